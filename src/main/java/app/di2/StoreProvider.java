/*
 * Supplies ItemDetailTask objects from the same four dependency types as SessionProvider, but
 * obtains them through ScreenModule's createCacheScreen instead of a FeatureModule. get() resolves
 * each provider on every call and delegates to the static provideStore. The static create and
 * provideStore allow wiring or direct use without an instance. No result is cached.
 */
package app.di2;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.ItemDetailTask;

public final class StoreProvider implements javax.inject.Provider<ItemDetailTask> {
    private final ScreenModule module;
    private final javax.inject.Provider<SessionSource> settingsSource;
    private final javax.inject.Provider<TaskLocalDataSource> txSource;
    private final javax.inject.Provider<TaskExecutor> keySource;
    private final javax.inject.Provider<app.task.Provider> ctxSource;
    public StoreProvider(ScreenModule module, javax.inject.Provider<SessionSource> settingsSource, javax.inject.Provider<TaskLocalDataSource> txSource, javax.inject.Provider<TaskExecutor> keySource, javax.inject.Provider<app.task.Provider> ctxSource) {
        this.module = module;
        this.settingsSource = settingsSource;
        this.txSource = txSource;
        this.keySource = keySource;
        this.ctxSource = ctxSource;
    }
    public static StoreProvider create(ScreenModule module,
                                       javax.inject.Provider<SessionSource> settingsSource, javax.inject.Provider<TaskLocalDataSource> txSource,
                                       javax.inject.Provider<TaskExecutor> keySource, javax.inject.Provider<app.task.Provider> ctxSource) {
        return new StoreProvider(module, settingsSource, txSource, keySource,
                ctxSource);
    }
    /**
     * A null returned by createCacheScreen is turned into a NullPointerException by
     * checkNotNullFromProvides rather than passed to the caller.
     */
    public static ItemDetailTask provideStore(ScreenModule module, SessionSource settingsSource,
                                              TaskLocalDataSource txSource, TaskExecutor keySource,
                                              app.task.Provider ctxSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createCacheScreen(settingsSource, txSource, keySource,
                ctxSource));
    }
    /**
     * Providers are resolved in field order on each call, so the module is called every time.
     */
    @Override
    public ItemDetailTask get() {
        return provideStore(module, settingsSource.get(), txSource.get(), keySource.get(),
                ctxSource.get());
    }
}
