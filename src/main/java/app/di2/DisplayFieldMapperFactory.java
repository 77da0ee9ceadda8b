package app.di2;

import com.brilatro.android.data.entity.mapper.DisplayFieldMapper;
import c7.a_2;

/**
 * Takes no providers because provideDisplayFieldMapper needs only the module. Each get() call asks
 * the module again.
 */
public final class DisplayFieldMapperFactory implements a_2<DisplayFieldMapper> {
  private final AppModule module;

  public DisplayFieldMapperFactory(AppModule module) {
    this.module = module;
  }

  public static DisplayFieldMapperFactory create(AppModule module) {
    return new DisplayFieldMapperFactory(module);
  }

  public static DisplayFieldMapper provideDisplayFieldMapper(AppModule module) {
    return r6.b.d(module.provideDisplayFieldMapper());
  }

  @Override
  public DisplayFieldMapper get() {
    return provideDisplayFieldMapper(module);
  }
}
