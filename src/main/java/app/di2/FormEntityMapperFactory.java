package app.di2;

import com.brilatro.android.data.entity.mapper.FormEntityMapper;

/**
 * Supplies FormEntityMapper from the module, fetching a com.google.gson.b from its source on every
 * get(). Nothing is cached here.
 */
public final class FormEntityMapperFactory implements c7.a_2<FormEntityMapper> {
  private final AppModule module;

  private final c7.a_2<com.google.gson.b> gsonProvider;

  public FormEntityMapperFactory(AppModule module, c7.a_2<com.google.gson.b> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static FormEntityMapperFactory create(AppModule module,
      c7.a_2<com.google.gson.b> gsonProvider) {
    return new FormEntityMapperFactory(module, gsonProvider);
  }

  public static FormEntityMapper provideFormEntityMapper(AppModule module, com.google.gson.b gson) {
    return r6.b.d(module.provideFormEntityMapper(gson));
  }

  @Override
  public FormEntityMapper get() {
    return provideFormEntityMapper(module, gsonProvider.get());
  }
}
