/*
 * Supplies a TitleGenerationFieldMapper from AppModule.provideTitleGenerationFieldMapper, which
 * takes no arguments, so no other provider is wrapped. get() calls the module method on every
 * request and throws NullPointerException if it returns null; whether one mapper is reused is up
 * to the module.
 */
package app.di2;

import javax.inject.Provider;
import com.brilatro.android.data.entity.mapper.TitleGenerationFieldMapper;
import dagger.internal.Preconditions;

public final class TitleGenerationFieldMapperFactory implements Provider<TitleGenerationFieldMapper> {
  private final AppModule component;

  public TitleGenerationFieldMapperFactory(AppModule component) {
    this.component = component;
  }

  public static TitleGenerationFieldMapperFactory create(AppModule component) {
    return new TitleGenerationFieldMapperFactory(component);
  }

  public static TitleGenerationFieldMapper provideTitleGenerationFieldMapper(AppModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideTitleGenerationFieldMapper());
  }

  @Override
  public TitleGenerationFieldMapper get() {
    return provideTitleGenerationFieldMapper(component);
  }
}
