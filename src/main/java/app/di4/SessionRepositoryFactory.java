package app.di4;

import app.repository.SessionItemRepository;
import app.repository.SessionRepository;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;

/**
 * Supplies SessionRepository through AppModule2.createSessionEntityStore. Its two inputs are the
 * types that SessionSourceFactory and SessionMapperFactory supply.
 */
public final class SessionRepositoryFactory implements c7.a_2<SessionRepository> {
  private final AppModule2 module;

  private final c7.a_2<SessionItemRepository> sessionItemRepositoryProvider;

  private final c7.a_2<SessionEntityMapper> sessionEntityMapperProvider;

  public SessionRepositoryFactory(AppModule2 module,
      c7.a_2<SessionItemRepository> sessionItemRepositoryProvider,
      c7.a_2<SessionEntityMapper> sessionEntityMapperProvider) {

    this.module = module;
    this.sessionItemRepositoryProvider = sessionItemRepositoryProvider;
    this.sessionEntityMapperProvider = sessionEntityMapperProvider;
  }

  public static SessionRepositoryFactory create(AppModule2 module,
      c7.a_2<SessionItemRepository> sessionItemRepositoryProvider,
      c7.a_2<SessionEntityMapper> sessionEntityMapperProvider) {
    return new SessionRepositoryFactory(module, sessionItemRepositoryProvider, sessionEntityMapperProvider);
  }

  /**
   * Takes resolved instances directly. The module result passes through r6.b.d before it is
   * returned.
   */
  public static SessionRepository provideSessionRepository(AppModule2 module,
      SessionItemRepository sessionItemRepository, SessionEntityMapper sessionEntityMapper) {
    return r6.b.d(module.createSessionEntityStore(sessionItemRepository, sessionEntityMapper));
  }

  /**
   * Every call resolves the item repository before the mapper.
   */
  @Override
  public SessionRepository get() {
    return provideSessionRepository(module, sessionItemRepositoryProvider.get(), sessionEntityMapperProvider.get());
  }
}
