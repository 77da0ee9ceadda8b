/*
 * Builds a GatewayVersionSource through AppModule.provideUploadRepository from an
 * ApiServiceFactory, a TaskDataManager and Preferences. SessionManagerFactory2 and
 * SessionStateFactory take the TaskDataManager provider first, but this constructor takes the API
 * factory provider first. get keeps that order when resolving. The static provide applies the
 * non-null check to whatever the module returns.
 */
package app.di2;

import app.prefs.GatewayVersionSource;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import javax.inject.Provider;
import com.brilatro.android.data.services.ApiServiceFactory;

public final class SessionRepositoryFactory implements Provider {
    private final AppModule module;
    private final Provider<ApiServiceFactory> apiServiceProvider;
    private final Provider<TaskDataManager> sessionProvider;
    private final Provider<Preferences> mapperProvider;

    /**
     * The parameter named module shadows the field, which is why the assignment needs the explicit
     * this.
     */
    public SessionRepositoryFactory(AppModule module, Provider<ApiServiceFactory> provider, Provider<TaskDataManager> provider2, Provider<Preferences> provider3) {
        this.module = module;
        this.apiServiceProvider = provider;
        this.sessionProvider = provider2;
        this.mapperProvider = provider3;
    }

    public static SessionRepositoryFactory create(AppModule appModule, Provider<ApiServiceFactory> provider, Provider<TaskDataManager> provider2, Provider<Preferences> provider3) {
        return new SessionRepositoryFactory(appModule, provider, provider2, provider3);
    }

    public static GatewayVersionSource provide(AppModule appModule, ApiServiceFactory apiServiceFactory, TaskDataManager sessionStore, Preferences sharedPrefsHelper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(appModule.provideUploadRepository(apiServiceFactory, sessionStore, sharedPrefsHelper));
    }

    @Override
    public GatewayVersionSource get() {
        // Each call resolves all three providers anew, and the factory keeps no result.
        return provide(module, apiServiceProvider.get(), sessionProvider.get(), mapperProvider.get());
    }
}
