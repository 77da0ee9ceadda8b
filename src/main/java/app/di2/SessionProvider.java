/*
 * Supplies ItemDetailTask objects by passing a session source, a local data source, a TaskExecutor
 * and an app.task.Provider to FeatureModule's createFeedUseCase; each dependency is resolved from
 * its own provider. get() resolves all four on every call and delegates to the static
 * provideSession. The static create and provideSession allow wiring or direct use without an
 * instance. Nothing is cached between calls.
 */
package app.di2;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.ItemDetailTask;

public final class SessionProvider implements javax.inject.Provider<ItemDetailTask> {
    private final FeatureModule module;
    private final javax.inject.Provider<SessionSource> settingsSource;
    private final javax.inject.Provider<TaskLocalDataSource> txSource;
    private final javax.inject.Provider<TaskExecutor> keySource;
    private final javax.inject.Provider<app.task.Provider> ctxSource;
    public SessionProvider(FeatureModule module, javax.inject.Provider<SessionSource> settingsSource, javax.inject.Provider<TaskLocalDataSource> txSource, javax.inject.Provider<TaskExecutor> keySource, javax.inject.Provider<app.task.Provider> ctxSource) {
        this.module = module;
        this.settingsSource = settingsSource;
        this.txSource = txSource;
        this.keySource = keySource;
        this.ctxSource = ctxSource;
    }
    public static SessionProvider create(FeatureModule module,
                                         javax.inject.Provider<SessionSource> settingsSource, javax.inject.Provider<TaskLocalDataSource> txSource,
                                         javax.inject.Provider<TaskExecutor> keySource, javax.inject.Provider<app.task.Provider> ctxSource) {
        return new SessionProvider(module, settingsSource, txSource,
                keySource, ctxSource);
    }
    /**
     * checkNotNullFromProvides turns a null result from createFeedUseCase into a
     * NullPointerException, so this method never returns null.
     */
    public static ItemDetailTask provideSession(FeatureModule module, SessionSource settingsSource,
                                                TaskLocalDataSource txSource, TaskExecutor keySource,
                                                app.task.Provider ctxSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createFeedUseCase(settingsSource, txSource, keySource,
                ctxSource));
    }
    /**
     * Every call resolves the providers afresh in field order; those providers decide whether
     * dependencies are shared.
     */
    @Override
    public ItemDetailTask get() {
        return provideSession(module, settingsSource.get(), txSource.get(),
                keySource.get(), ctxSource.get());
    }
}
