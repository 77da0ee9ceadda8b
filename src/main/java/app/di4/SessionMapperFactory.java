/*
 * Supplies a SessionEntityMapper by calling the no-argument AppComponent.createSessionEntityMapper
 * on every get(), and rejects a null result. Its output is the mapper type that
 * SessionRepositoryFactory consumes.
 */
package app.di4;

import com.brilatro.android.data.entity.mapper.SessionEntityMapper;

public final class SessionMapperFactory implements javax.inject.Provider<SessionEntityMapper> {
  private final AppComponent module;

  public SessionMapperFactory(AppComponent module) {

    this.module = module;
  }

  public static SessionMapperFactory create(AppComponent module) {
    return new SessionMapperFactory(module);
  }

  public static SessionEntityMapper provideSessionMapper(AppComponent module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSessionEntityMapper());
  }

  @Override
  public SessionEntityMapper get() {
    return provideSessionMapper(module);
  }
}
