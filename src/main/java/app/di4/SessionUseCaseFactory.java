/*
 * Supplies a ModeRepository built by the component's createSessionRepository from seven
 * dependencies: a SessionRepository, Preferences, an ApiServiceFactory, two mappers, a
 * TaskLocalDataSource and a Gson instance. The constructor keeps one Provider per dependency.
 * get() resolves them all in declaration order and passes the values to the static
 * provideSessionRepository. That method forwards them in the same order and throws a
 * NullPointerException if the component returns null. Callers that already hold the values can
 * call the static method and skip the providers.
 */
package app.di4;

import app.prefs.ModeRepository;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.repository.SessionRepository;

import javax.inject.Provider;

import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import com.brilatro.android.data.entity.mapper.SessionRightMapper;
import com.brilatro.android.data.services.ApiServiceFactory;

public final class SessionUseCaseFactory implements Provider {
    /**
     * Performs the actual construction. It is held directly, so every get() uses the same
     * component.
     */
    private final AppComponent component;

    private final Provider<SessionRepository> sessionSourceProvider;

    private final Provider<Preferences> dataSourceProvider;

    private final Provider<ApiServiceFactory> apiServiceProvider;

    /**
     * One of two separate mapper providers. Their types differ, so the compiler keeps them from
     * being swapped in the argument lists.
     */
    private final Provider<SessionEntityMapper> sessionMapperProvider;

    private final Provider<SessionRightMapper> sessionRightMapperProvider;

    private final Provider<TaskLocalDataSource> cacheProvider;

    /**
     * Gson is injected rather than created here, so the repository gets whatever Gson instance the
     * graph binds.
     */
    private final Provider<com.google.gson.Gson> gsonProvider;

    public SessionUseCaseFactory(AppComponent component,
                                 Provider<SessionRepository> sessionSourceProvider,
                                 Provider<Preferences> dataSourceProvider,
                                 Provider<ApiServiceFactory> apiServiceProvider,
                                 Provider<SessionEntityMapper> sessionMapperProvider,
                                 Provider<SessionRightMapper> sessionRightMapperProvider,
                                 Provider<TaskLocalDataSource> cacheProvider,
                                 Provider<com.google.gson.Gson> gsonProvider) {
        // Stores providers only. No dependency is resolved until get().
        this.component = component;
        this.sessionSourceProvider = sessionSourceProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.sessionMapperProvider = sessionMapperProvider;
        this.sessionRightMapperProvider = sessionRightMapperProvider;
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
    }

    public static SessionUseCaseFactory create(AppComponent component,
                                               Provider<SessionRepository> sessionSourceProvider,
                                               Provider<Preferences> dataSourceProvider,
                                               Provider<ApiServiceFactory> apiServiceProvider,
                                               Provider<SessionEntityMapper> sessionMapperProvider,
                                               Provider<SessionRightMapper> sessionRightMapperProvider,
                                               Provider<TaskLocalDataSource> cacheProvider,
                                               Provider<com.google.gson.Gson> gsonProvider) {
        return new SessionUseCaseFactory(component, sessionSourceProvider, dataSourceProvider, apiServiceProvider, sessionMapperProvider, sessionRightMapperProvider, cacheProvider, gsonProvider);
    }

    /**
     * The component is used only as the receiver. The other seven arguments pass through in the
     * order received.
     */
    public static ModeRepository provideSessionRepository(AppComponent component,
                                                          SessionRepository sessionSource,
                                                          Preferences dataSource,
                                                          ApiServiceFactory apiService,
                                                          SessionEntityMapper sessionMapper,
                                                          SessionRightMapper sessionRightMapper,
                                                          TaskLocalDataSource cache,
                                                          com.google.gson.Gson gson) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                component.createSessionRepository(sessionSource, dataSource, apiService, sessionMapper, sessionRightMapper, cache, gson));
    }

    @Override
    public ModeRepository get() {
        // Each call pulls a fresh set of values from the providers and caches nothing. Repeated
        // calls therefore build a new repository unless the component itself returns a shared one.
        return provideSessionRepository(component, sessionSourceProvider.get(), dataSourceProvider.get(), apiServiceProvider.get(), sessionMapperProvider.get(), sessionRightMapperProvider.get(), cacheProvider.get(), gsonProvider.get());
    }
}
