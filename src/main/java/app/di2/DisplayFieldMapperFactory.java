/*
 * Supplies a DisplayFieldMapper straight from AppModule.provideDisplayFieldMapper, which takes no
 * dependencies, so the factory holds only the module.
 */
package app.di2;

import com.brilatro.android.data.entity.mapper.DisplayFieldMapper;
import javax.inject.Provider;

public final class DisplayFieldMapperFactory implements Provider<DisplayFieldMapper> {
  private final AppModule module;

  public DisplayFieldMapperFactory(AppModule module) {
    this.module = module;
  }

  public static DisplayFieldMapperFactory create(AppModule module) {
    return new DisplayFieldMapperFactory(module);
  }

  public static DisplayFieldMapper provideDisplayFieldMapper(AppModule module) {
    // Each call asks the module again, and a null return throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDisplayFieldMapper());
  }

  @Override
  public DisplayFieldMapper get() {
    return provideDisplayFieldMapper(module);
  }
}
