package app.di4;

import app.prefs.ModeRepository;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.repository.SessionRepository;

import c7.a_2;

import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import com.brilatro.android.data.entity.mapper.SessionRightMapper;
import com.brilatro.android.data.services.ApiServiceFactory;

/**
 * Supplies the ModeRepository made by AppComponent.createSessionRepository. Its seven inputs come
 * from providers, and they are resolved when get() runs, not when the factory is built.
 */
public final class SessionUseCaseFactory implements a_2 {
    private final AppComponent component;

    private final a_2<SessionRepository> sessionSourceProvider;

    private final a_2<Preferences> dataSourceProvider;

    private final a_2<ApiServiceFactory> apiServiceProvider;

    private final a_2<SessionEntityMapper> sessionMapperProvider;

    private final a_2<SessionRightMapper> sessionRightMapperProvider;

    private final a_2<TaskLocalDataSource> cacheProvider;

    private final a_2<com.google.gson.b> gsonProvider;

    /**
     * Only stores the providers. None of them is called here, so building this factory never
     * builds any of its inputs.
     */
    public SessionUseCaseFactory(AppComponent component,
                                 a_2<SessionRepository> sessionSourceProvider,
                                 a_2<Preferences> dataSourceProvider,
                                 a_2<ApiServiceFactory> apiServiceProvider,
                                 a_2<SessionEntityMapper> sessionMapperProvider,
                                 a_2<SessionRightMapper> sessionRightMapperProvider,
                                 a_2<TaskLocalDataSource> cacheProvider,
                                 a_2<com.google.gson.b> gsonProvider) {
        this.component = component;
        this.sessionSourceProvider = sessionSourceProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.sessionMapperProvider = sessionMapperProvider;
        this.sessionRightMapperProvider = sessionRightMapperProvider;
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Static counterpart of the constructor, taking the same parameters in the same order.
     */
    public static SessionUseCaseFactory create(AppComponent component,
                                               a_2<SessionRepository> sessionSourceProvider,
                                               a_2<Preferences> dataSourceProvider,
                                               a_2<ApiServiceFactory> apiServiceProvider,
                                               a_2<SessionEntityMapper> sessionMapperProvider,
                                               a_2<SessionRightMapper> sessionRightMapperProvider,
                                               a_2<TaskLocalDataSource> cacheProvider,
                                               a_2<com.google.gson.b> gsonProvider) {
        return new SessionUseCaseFactory(component, sessionSourceProvider, dataSourceProvider, apiServiceProvider, sessionMapperProvider, sessionRightMapperProvider, cacheProvider, gsonProvider);
    }

    /**
     * Lets a caller that already holds the inputs build the repository without a factory. The
     * arguments reach createSessionRepository in the order received, and the result passes through
     * r6.b.d before it is returned.
     */
    public static ModeRepository provideSessionRepository(AppComponent component,
                                                          SessionRepository sessionSource,
                                                          Preferences dataSource,
                                                          ApiServiceFactory apiService,
                                                          SessionEntityMapper sessionMapper,
                                                          SessionRightMapper sessionRightMapper,
                                                          TaskLocalDataSource cache,
                                                          com.google.gson.b gson) {
        return r6.b.d(
                component.createSessionRepository(sessionSource, dataSource, apiService, sessionMapper, sessionRightMapper, cache, gson));
    }

    /**
     * Every call resolves all seven providers, left to right in argument order, and calls the
     * component again. This class keeps no instance between calls.
     */
    @Override
    public ModeRepository get() {
        return provideSessionRepository(component, sessionSourceProvider.get(), dataSourceProvider.get(), apiServiceProvider.get(), sessionMapperProvider.get(), sessionRightMapperProvider.get(), cacheProvider.get(), gsonProvider.get());
    }
}
