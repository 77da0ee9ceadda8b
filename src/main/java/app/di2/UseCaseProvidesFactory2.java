/*
 * Produces a ProfilingListener through the module's provideTaskRepository from an
 * ApiServiceFactory, a TaskDataManager, Preferences, a CacheProvider, a TaskLocalDataSource and a
 * Context. get() resolves the six providers in that order and the static provide checks the
 * module's result for null. Two of the input types have builders in this package: TaskDataManager
 * comes from PresenterProvidesFactory and CacheProvider from RepositoryProvidesFactory1.
 */
package app.di2;

import android.content.Context;
import app.core.ProfilingListener;
import app.prefs.CacheProvider;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.repository.TaskDataManager;
import com.brilatro.android.data.services.ApiServiceFactory;

public final class UseCaseProvidesFactory2 implements javax.inject.Provider<ProfilingListener> {
    private final AppModule module;
    private final javax.inject.Provider<ApiServiceFactory> servicesProvider;
    /**
     * When this provider is backed by PresenterProvidesFactory, resolving it walks the
     * seventeen-input graph behind TaskDataManager.
     */
    private final javax.inject.Provider<TaskDataManager> taskDataManagerProvider;
    private final javax.inject.Provider<Preferences> preferencesProvider;
    private final javax.inject.Provider<CacheProvider> cacheProviderProvider;
    private final javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;
    /**
     * The Context comes last here, unlike in PresenterProvidesFactory where it comes first, and
     * the order must match the module method.
     */
    private final javax.inject.Provider<Context> contextProvider;

    /**
     * Only stores the providers; no dependency is created until get().
     */
    public UseCaseProvidesFactory2(
            AppModule module,
            javax.inject.Provider<ApiServiceFactory> servicesProvider,
            javax.inject.Provider<TaskDataManager> taskDataManagerProvider,
            javax.inject.Provider<Preferences> preferencesProvider,
            javax.inject.Provider<CacheProvider> cacheProviderProvider,
            javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider,
            javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.servicesProvider = servicesProvider;
        this.taskDataManagerProvider = taskDataManagerProvider;
        this.preferencesProvider = preferencesProvider;
        this.cacheProviderProvider = cacheProviderProvider;
        this.taskLocalDataSourceProvider = taskLocalDataSourceProvider;
        this.contextProvider = contextProvider;
    }

    public static UseCaseProvidesFactory2 create(
            AppModule module,
            javax.inject.Provider<ApiServiceFactory> servicesProvider,
            javax.inject.Provider<TaskDataManager> taskDataManagerProvider,
            javax.inject.Provider<Preferences> preferencesProvider,
            javax.inject.Provider<CacheProvider> cacheProviderProvider,
            javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider,
            javax.inject.Provider<Context> contextProvider) {
        return new UseCaseProvidesFactory2(module, servicesProvider, taskDataManagerProvider, preferencesProvider, cacheProviderProvider, taskLocalDataSourceProvider, contextProvider);
    }

    public static ProfilingListener provide(
            AppModule module,
            ApiServiceFactory services,
            TaskDataManager taskDataManager,
            Preferences preferences,
            CacheProvider cacheProvider,
            TaskLocalDataSource taskLocalDataSource,
            Context context) {
        // Throws a NullPointerException if provideTaskRepository returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTaskRepository(services, taskDataManager, preferences, cacheProvider, taskLocalDataSource, context));
    }

    @Override
    public ProfilingListener get() {
        // Every call resolves all six providers again, services first and context last, and
        // nothing is cached in this class.
        return provide(module, servicesProvider.get(), taskDataManagerProvider.get(), preferencesProvider.get(), cacheProviderProvider.get(), taskLocalDataSourceProvider.get(), contextProvider.get());
    }
}
