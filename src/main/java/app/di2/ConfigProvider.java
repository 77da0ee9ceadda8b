package app.di2;

import android.content.Context;
import app.prefs.CacheProvider;
import app.prefs.Preferences;
import app.prefs.SyncTask;
import app.prefs.TaskLocalDataSource;
import app.repository.TaskDataManager;
import com.brilatro.android.data.services.ApiServiceFactory;

/**
 * Yields a SyncTask through AppModule.provideSearchRepository. The field names do not describe
 * their types, so match by type when editing.
 */
public final class ConfigProvider implements c7.a_2<SyncTask> {
    private final AppModule module;
    private final c7.a_2<TaskDataManager> prefsSource;
    private final c7.a_2<Preferences> repoSource;
    private final c7.a_2<ApiServiceFactory> apiSource;
    private final c7.a_2<CacheProvider> rawSource;
    private final c7.a_2<TaskLocalDataSource> dbSource;
    private final c7.a_2<Context> contextSource;
    public ConfigProvider(AppModule module, c7.a_2<TaskDataManager> prefsSource, c7.a_2<Preferences> repoSource, c7.a_2<ApiServiceFactory> apiSource, c7.a_2<CacheProvider> rawSource, c7.a_2<TaskLocalDataSource> dbSource, c7.a_2<Context> contextSource) {
        this.module = module;
        this.prefsSource = prefsSource;
        this.repoSource = repoSource;
        this.apiSource = apiSource;
        this.rawSource = rawSource;
        this.dbSource = dbSource;
        this.contextSource = contextSource;
    }
    public static ConfigProvider create(AppModule module, c7.a_2<TaskDataManager> prefsSource,
                                        c7.a_2<Preferences> repoSource, c7.a_2<ApiServiceFactory> apiSource,
                                        c7.a_2<CacheProvider> rawSource, c7.a_2<TaskLocalDataSource> dbSource,
                                        c7.a_2<Context> contextSource) {
        return new ConfigProvider(module, prefsSource, repoSource,
                apiSource, rawSource, dbSource, contextSource);
    }
    /**
     * Keep the argument order as the module method takes it: data manager, preferences, API
     * factory, cache provider, local data source, context.
     */
    public static SyncTask provideConfig(AppModule module, TaskDataManager prefsSource,
                                         Preferences repoSource, ApiServiceFactory apiSource,
                                         CacheProvider rawSource, TaskLocalDataSource dbSource,
                                         Context contextSource) {
        return r6.b.d(module.provideSearchRepository(prefsSource, repoSource,
                apiSource, rawSource, dbSource, contextSource));
    }
    @Override
    public SyncTask get() {
        return provideConfig(module, prefsSource.get(), repoSource.get(),
                apiSource.get(), rawSource.get(), dbSource.get(), contextSource.get());
    }
}
