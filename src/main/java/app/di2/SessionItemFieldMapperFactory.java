package app.di2;

import c7.a_2;
import com.brilatro.android.data.entity.mapper.SessionItemFieldMapper;
import r6.b;

/**
 * Exposes AppModule's SessionItemFieldMapper. It has no dependencies of its own, and each get()
 * asks the module again.
 */
public final class SessionItemFieldMapperFactory implements a_2<SessionItemFieldMapper> {
  private final AppModule component;

  public SessionItemFieldMapperFactory(AppModule component) {
    this.component = component;
  }

  public static SessionItemFieldMapperFactory create(AppModule component) {
    return new SessionItemFieldMapperFactory(component);
  }

  public static SessionItemFieldMapper provideSessionItemFieldMapper(AppModule component) {
    return b.d(component.provideSessionItemFieldMapper());
  }

  @Override
  public SessionItemFieldMapper get() {
    return provideSessionItemFieldMapper(component);
  }
}
