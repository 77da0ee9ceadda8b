/*
 * Supplies a SessionItemFieldMapper straight from AppModule.provideSessionItemFieldMapper, which
 * takes no arguments, so no other provider is wrapped. Each get() calls the module method again
 * and turns a null result into NullPointerException; whether the same mapper comes back each time
 * is up to the module.
 */
package app.di2;

import javax.inject.Provider;
import com.brilatro.android.data.entity.mapper.SessionItemFieldMapper;
import dagger.internal.Preconditions;

public final class SessionItemFieldMapperFactory implements Provider<SessionItemFieldMapper> {
  private final AppModule component;

  public SessionItemFieldMapperFactory(AppModule component) {
    this.component = component;
  }

  public static SessionItemFieldMapperFactory create(AppModule component) {
    return new SessionItemFieldMapperFactory(component);
  }

  public static SessionItemFieldMapper provideSessionItemFieldMapper(AppModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideSessionItemFieldMapper());
  }

  @Override
  public SessionItemFieldMapper get() {
    return provideSessionItemFieldMapper(component);
  }
}
