/*
 * Builds a SessionRepository through AppModule.provideSessionStore from a SessionItemRepository
 * and a SessionEntityMapper, each taken from its own provider. get resolves the repository first,
 * then the mapper, and passes both to the static provide, which rejects a null result. The factory
 * holds no instance between calls.
 */
package app.di2;

import app.repository.SessionItemRepository;
import app.repository.SessionRepository;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import javax.inject.Provider;

public final class SessionEntityFactory implements Provider {
    private final AppModule module;
    private final Provider<SessionItemRepository> paramProvider;
    private final Provider<SessionEntityMapper> mapperProvider;

    public SessionEntityFactory(AppModule appModule, Provider<SessionItemRepository> provider, Provider<SessionEntityMapper> provider2) {
        this.module = appModule;
        this.paramProvider = provider;
        this.mapperProvider = provider2;
    }

    public static SessionEntityFactory create(AppModule appModule, Provider<SessionItemRepository> provider, Provider<SessionEntityMapper> provider2) {
        return new SessionEntityFactory(appModule, provider, provider2);
    }

    public static SessionRepository provide(AppModule appModule, SessionItemRepository sessionEntityStore, SessionEntityMapper sessionEntityMapper) {
        // Both arguments go to the module in the order store, mapper, matching the provider
        // fields.
        return dagger.internal.Preconditions.checkNotNullFromProvides(appModule.provideSessionStore(sessionEntityStore, sessionEntityMapper));
    }

    @Override
    public SessionRepository get() {
        return provide(module, paramProvider.get(), mapperProvider.get());
    }
}
