package app.di2;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.ItemDetailTask;

/**
 * Same inputs and result type as SessionProvider, but built through
 * ScreenModule.createCacheScreen.
 */
public final class StoreProvider implements c7.a_2<ItemDetailTask> {
    private final ScreenModule module;
    private final c7.a_2<SessionSource> settingsSource;
    private final c7.a_2<TaskLocalDataSource> txSource;
    private final c7.a_2<TaskExecutor> keySource;
    private final c7.a_2<app.task.Provider> ctxSource;
    public StoreProvider(ScreenModule module, c7.a_2<SessionSource> settingsSource, c7.a_2<TaskLocalDataSource> txSource, c7.a_2<TaskExecutor> keySource, c7.a_2<app.task.Provider> ctxSource) {
        this.module = module;
        this.settingsSource = settingsSource;
        this.txSource = txSource;
        this.keySource = keySource;
        this.ctxSource = ctxSource;
    }
    /**
     * Stores the sources without reading them, so the order in which they become ready does not
     * matter here.
     */
    public static StoreProvider create(ScreenModule module,
                                       c7.a_2<SessionSource> settingsSource, c7.a_2<TaskLocalDataSource> txSource,
                                       c7.a_2<TaskExecutor> keySource, c7.a_2<app.task.Provider> ctxSource) {
        return new StoreProvider(module, settingsSource, txSource, keySource,
                ctxSource);
    }
    public static ItemDetailTask provideStore(ScreenModule module, SessionSource settingsSource,
                                              TaskLocalDataSource txSource, TaskExecutor keySource,
                                              app.task.Provider ctxSource) {
        return r6.b.d(module.createCacheScreen(settingsSource, txSource, keySource,
                ctxSource));
    }
    @Override
    public ItemDetailTask get() {
        return provideStore(module, settingsSource.get(), txSource.get(), keySource.get(),
                ctxSource.get());
    }
}
