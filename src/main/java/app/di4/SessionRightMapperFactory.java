/*
 * Provides a SessionRightMapper with no dependencies. get() calls createSessionRightMapper, which
 * constructs a new mapper on each call, and the null check throws NullPointerException if none is
 * returned.
 */
package app.di4;

import com.brilatro.android.data.entity.mapper.SessionRightMapper;

public final class SessionRightMapperFactory implements javax.inject.Provider {
  private final AppComponent module;

  public SessionRightMapperFactory(AppComponent module) {
    this.module = module;
  }

  public static SessionRightMapperFactory create(AppComponent module) {
    return new SessionRightMapperFactory(module);
  }

  public static SessionRightMapper provideSessionRightMapper(AppComponent module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSessionRightMapper());
  }

  @Override
  public SessionRightMapper get() {
    return provideSessionRightMapper(module);
  }
}
