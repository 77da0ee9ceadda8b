package app.di2;

import app.repository.SessionItemRepository;
import app.repository.SessionRepository;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import c7.a_2;

/**
 * Supplies SessionRepository by combining a SessionItemRepository with a SessionEntityMapper
 * through AppModule.provideSessionStore.
 */
public final class SessionEntityFactory implements a_2 {
    private final AppModule module;
    private final a_2<SessionItemRepository> paramProvider;
    private final a_2<SessionEntityMapper> mapperProvider;

    public SessionEntityFactory(AppModule appModule, a_2<SessionItemRepository> provider, a_2<SessionEntityMapper> provider2) {
        this.module = appModule;
        this.paramProvider = provider;
        this.mapperProvider = provider2;
    }

    public static SessionEntityFactory create(AppModule appModule, a_2<SessionItemRepository> provider, a_2<SessionEntityMapper> provider2) {
        return new SessionEntityFactory(appModule, provider, provider2);
    }

    public static SessionRepository provide(AppModule appModule, SessionItemRepository sessionEntityStore, SessionEntityMapper sessionEntityMapper) {
        return r6.b.d(appModule.provideSessionStore(sessionEntityStore, sessionEntityMapper));
    }

    @Override
    public SessionRepository get() {
        // Both providers are read on each call, the repository first and then the mapper.
        return provide(module, paramProvider.get(), mapperProvider.get());
    }
}
