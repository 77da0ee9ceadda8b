/*
 * Supplies a SessionEntityMapper by calling AppModule.provideSessionEntityMapper with no arguments
 * on each get(), rejecting a null result with NullPointerException.
 */
package app.di2;

import com.brilatro.android.data.entity.mapper.SessionEntityMapper;

public final class SessionEntityMapperFactory implements javax.inject.Provider<SessionEntityMapper> {
  private final AppModule module;

  public SessionEntityMapperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SessionEntityMapper get() {
    return provideSessionEntityMapper(module);
  }

  public static SessionEntityMapperFactory create(AppModule module) {
    return new SessionEntityMapperFactory(module);
  }

  /**
   * Needs only the module, so it can be called without constructing a factory.
   */
  public static SessionEntityMapper provideSessionEntityMapper(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSessionEntityMapper());
  }
}
