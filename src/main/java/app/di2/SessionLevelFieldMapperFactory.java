/*
 * Provides the SessionLevelFieldMapper produced by AppModule.provideSessionLevelFieldMapper, which
 * takes no inputs. Each get call asks the module again and throws if it returns null.
 */
package app.di2;

import com.brilatro.android.data.entity.mapper.SessionLevelFieldMapper;

public final class SessionLevelFieldMapperFactory implements javax.inject.Provider<SessionLevelFieldMapper> {
  private final AppModule component;

  public SessionLevelFieldMapperFactory(AppModule component) {
    this.component = component;
  }

  public static SessionLevelFieldMapperFactory createSessionLevelFieldMapperFactory(
      AppModule component) {
    return new SessionLevelFieldMapperFactory(component);
  }

  /**
   * Static variant for callers that hold only the module.
   */
  public static SessionLevelFieldMapper provideSessionLevelFieldMapper(AppModule component) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideSessionLevelFieldMapper());
  }

  @Override
  public SessionLevelFieldMapper get() {
    return provideSessionLevelFieldMapper(component);
  }
}
