/*
 * Supplies a FormEntityMapper by resolving a Gson instance and passing it to
 * AppModule.provideFormEntityMapper; get() repeats the resolution on every call.
 */
package app.di2;

import com.brilatro.android.data.entity.mapper.FormEntityMapper;

public final class FormEntityMapperFactory implements javax.inject.Provider<FormEntityMapper> {
  private final AppModule module;

  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

  public FormEntityMapperFactory(AppModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static FormEntityMapperFactory create(AppModule module,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
    return new FormEntityMapperFactory(module, gsonProvider);
  }

  public static FormEntityMapper provideFormEntityMapper(AppModule module, com.google.gson.Gson gson) {
    // A null from the module method makes checkNotNullFromProvides throw NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFormEntityMapper(gson));
  }

  @Override
  public FormEntityMapper get() {
    return provideFormEntityMapper(module, gsonProvider.get());
  }
}
