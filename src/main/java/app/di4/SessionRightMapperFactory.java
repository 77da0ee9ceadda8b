package app.di4;

import com.brilatro.android.data.entity.mapper.SessionRightMapper;

public final class SessionRightMapperFactory implements c7.a_2 {
  private final AppComponent module;

  public SessionRightMapperFactory(AppComponent module) {
    this.module = module;
  }

  public static SessionRightMapperFactory create(AppComponent module) {
    return new SessionRightMapperFactory(module);
  }

  public static SessionRightMapper provideSessionRightMapper(AppComponent module) {
    return r6.b.d(module.createSessionRightMapper());
  }

  @Override
  public SessionRightMapper get() {
    return provideSessionRightMapper(module);
  }
}
