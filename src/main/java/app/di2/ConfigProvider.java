/*
 * Builds SyncTask objects for injection by passing six dependencies, each resolved from its own
 * provider, to AppModule's provideSearchRepository. get() is the instance path: it calls every
 * provider once and delegates to the static provideConfig. The static create and provideConfig let
 * callers wire or invoke it without holding an instance. No result is cached, so each get() asks
 * the module again.
 */
package app.di2;

import android.content.Context;
import app.prefs.CacheProvider;
import app.prefs.Preferences;
import app.prefs.SyncTask;
import app.prefs.TaskLocalDataSource;
import app.repository.TaskDataManager;
import com.brilatro.android.data.services.ApiServiceFactory;

public final class ConfigProvider implements javax.inject.Provider<SyncTask> {
    private final AppModule module;
    private final javax.inject.Provider<TaskDataManager> prefsSource;
    private final javax.inject.Provider<Preferences> repoSource;
    private final javax.inject.Provider<ApiServiceFactory> apiSource;
    private final javax.inject.Provider<CacheProvider> rawSource;
    private final javax.inject.Provider<TaskLocalDataSource> dbSource;
    private final javax.inject.Provider<Context> contextSource;
    /**
     * Stores the providers without calling them, so no dependency is resolved until get() runs.
     */
    public ConfigProvider(AppModule module, javax.inject.Provider<TaskDataManager> prefsSource, javax.inject.Provider<Preferences> repoSource, javax.inject.Provider<ApiServiceFactory> apiSource, javax.inject.Provider<CacheProvider> rawSource, javax.inject.Provider<TaskLocalDataSource> dbSource, javax.inject.Provider<Context> contextSource) {
        this.module = module;
        this.prefsSource = prefsSource;
        this.repoSource = repoSource;
        this.apiSource = apiSource;
        this.rawSource = rawSource;
        this.dbSource = dbSource;
        this.contextSource = contextSource;
    }
    public static ConfigProvider create(AppModule module, javax.inject.Provider<TaskDataManager> prefsSource,
                                        javax.inject.Provider<Preferences> repoSource, javax.inject.Provider<ApiServiceFactory> apiSource,
                                        javax.inject.Provider<CacheProvider> rawSource, javax.inject.Provider<TaskLocalDataSource> dbSource,
                                        javax.inject.Provider<Context> contextSource) {
        return new ConfigProvider(module, prefsSource, repoSource,
                apiSource, rawSource, dbSource, contextSource);
    }
    /**
     * Arguments reach the module in this order: task data manager, preferences, API factory, cache
     * provider, local data source, context. A null return from the module is turned into a
     * NullPointerException by checkNotNullFromProvides.
     */
    public static SyncTask provideConfig(AppModule module, TaskDataManager prefsSource,
                                         Preferences repoSource, ApiServiceFactory apiSource,
                                         CacheProvider rawSource, TaskLocalDataSource dbSource,
                                         Context contextSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSearchRepository(prefsSource, repoSource,
                apiSource, rawSource, dbSource, contextSource));
    }
    /**
     * Each provider, including the Context one, is asked in field order on every call. The module
     * is called again each time, and whether it returns the same SyncTask is up to the module.
     */
    @Override
    public SyncTask get() {
        return provideConfig(module, prefsSource.get(), repoSource.get(),
                apiSource.get(), rawSource.get(), dbSource.get(), contextSource.get());
    }
}
