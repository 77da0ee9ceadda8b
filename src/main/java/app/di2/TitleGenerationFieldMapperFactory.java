package app.di2;

import c7.a_2;
import com.brilatro.android.data.entity.mapper.TitleGenerationFieldMapper;
import r6.b;

/**
 * Exposes AppModule's TitleGenerationFieldMapper. It needs no dependencies, and every get() asks
 * the module again.
 */
public final class TitleGenerationFieldMapperFactory implements a_2<TitleGenerationFieldMapper> {
  private final AppModule component;

  public TitleGenerationFieldMapperFactory(AppModule component) {
    this.component = component;
  }

  public static TitleGenerationFieldMapperFactory create(AppModule component) {
    return new TitleGenerationFieldMapperFactory(component);
  }

  public static TitleGenerationFieldMapper provideTitleGenerationFieldMapper(AppModule component) {
    return b.d(component.provideTitleGenerationFieldMapper());
  }

  @Override
  public TitleGenerationFieldMapper get() {
    return provideTitleGenerationFieldMapper(component);
  }
}
