/*
 * Supplies a SessionRepository built by AppComponent.createSessionEntityStore from a
 * SessionItemRepository and a SessionEntityMapper. Both inputs are held as providers and resolved
 * on each get(). The static provideSessionRepository does the same work for callers that already
 * hold both objects, and rejects a null result. The two input types are the ones
 * SessionSourceFactory and SessionMapperFactory supply.
 */
package app.di4;

import app.repository.SessionItemRepository;
import app.repository.SessionRepository;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;

public final class SessionRepositoryFactory implements javax.inject.Provider<SessionRepository> {
  private final AppComponent module;

  private final javax.inject.Provider<SessionItemRepository> sessionItemRepositoryProvider;

  private final javax.inject.Provider<SessionEntityMapper> sessionEntityMapperProvider;

  public SessionRepositoryFactory(AppComponent module,
      javax.inject.Provider<SessionItemRepository> sessionItemRepositoryProvider,
      javax.inject.Provider<SessionEntityMapper> sessionEntityMapperProvider) {

    this.module = module;
    this.sessionItemRepositoryProvider = sessionItemRepositoryProvider;
    this.sessionEntityMapperProvider = sessionEntityMapperProvider;
  }

  public static SessionRepositoryFactory create(AppComponent module,
      javax.inject.Provider<SessionItemRepository> sessionItemRepositoryProvider,
      javax.inject.Provider<SessionEntityMapper> sessionEntityMapperProvider) {
    return new SessionRepositoryFactory(module, sessionItemRepositoryProvider, sessionEntityMapperProvider);
  }

  public static SessionRepository provideSessionRepository(AppComponent module,
      SessionItemRepository sessionItemRepository, SessionEntityMapper sessionEntityMapper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSessionEntityStore(sessionItemRepository, sessionEntityMapper));
  }

  @Override
  public SessionRepository get() {
    // The item source is resolved before the mapper, so an exception from the source provider
    // means the mapper is never requested.
    return provideSessionRepository(module, sessionItemRepositoryProvider.get(), sessionEntityMapperProvider.get());
  }
}
