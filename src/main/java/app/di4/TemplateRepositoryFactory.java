/*
 * Supplies a SyncTask built by the component's createLocalSync from a TaskDataManager,
 * Preferences, an ApiServiceFactory, a CacheProvider, a TaskLocalDataSource and a Context. get()
 * resolves the six providers in that order. The static provideTemplateRepository forwards the
 * values and throws a NullPointerException if the component returns null. TaskDataManager is the
 * type that MainRepositoryFactory produces.
 */
package app.di4;

import android.content.Context;

import app.prefs.CacheProvider;
import app.prefs.Preferences;
import app.prefs.SyncTask;
import app.prefs.TaskLocalDataSource;
import app.repository.TaskDataManager;

import javax.inject.Provider;

import com.brilatro.android.data.services.ApiServiceFactory;

public final class TemplateRepositoryFactory implements Provider {
    /**
     * Receiver of createLocalSync. It is shared by every get() call.
     */
    private final AppComponent component;

    private final Provider<TaskDataManager> appRepositoryProvider;

    private final Provider<Preferences> dataSourceProvider;

    private final Provider<ApiServiceFactory> apiServiceProvider;

    /**
     * This is a Provider of a CacheProvider. get() unwraps one level and passes the CacheProvider
     * itself to createLocalSync.
     */
    private final Provider<CacheProvider> cacheProviderProvider;

    private final Provider<TaskLocalDataSource> cacheStoreProvider;

    /**
     * The Context comes last here and is also passed last to createLocalSync, while the other
     * factories in this package that take a Context take it first.
     */
    private final Provider<Context> contextProvider;

    public TemplateRepositoryFactory(AppComponent component,
                                     Provider<TaskDataManager> appRepositoryProvider,
                                     Provider<Preferences> dataSourceProvider,
                                     Provider<ApiServiceFactory> apiServiceProvider,
                                     Provider<CacheProvider> cacheProviderProvider,
                                     Provider<TaskLocalDataSource> cacheStoreProvider,
                                     Provider<Context> contextProvider) {
        // Stores providers only. Nothing is resolved until get().
        this.component = component;
        this.appRepositoryProvider = appRepositoryProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.cacheProviderProvider = cacheProviderProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.contextProvider = contextProvider;
    }

    public static TemplateRepositoryFactory create(AppComponent component,
                                                   Provider<TaskDataManager> appRepositoryProvider,
                                                   Provider<Preferences> dataSourceProvider,
                                                   Provider<ApiServiceFactory> apiServiceProvider,
                                                   Provider<CacheProvider> cacheProviderProvider,
                                                   Provider<TaskLocalDataSource> cacheStoreProvider,
                                                   Provider<Context> contextProvider) {
        return new TemplateRepositoryFactory(component, appRepositoryProvider, dataSourceProvider, apiServiceProvider, cacheProviderProvider, cacheStoreProvider, contextProvider);
    }

    /**
     * The component is only the receiver. The six dependencies pass through in the order received.
     */
    public static SyncTask provideTemplateRepository(AppComponent component,
                                                     TaskDataManager appRepository,
                                                     Preferences dataSource,
                                                     ApiServiceFactory apiService,
                                                     CacheProvider cacheProvider,
                                                     TaskLocalDataSource cacheStore,
                                                     Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                component.createLocalSync(appRepository, dataSource, apiService, cacheProvider, cacheStore, context));
    }

    @Override
    public SyncTask get() {
        // The TaskDataManager is resolved first, so its construction, with all its own
        // dependencies, runs before the other five providers are asked.
        return provideTemplateRepository(component, appRepositoryProvider.get(), dataSourceProvider.get(), apiServiceProvider.get(), cacheProviderProvider.get(), cacheStoreProvider.get(), contextProvider.get());
    }
}
