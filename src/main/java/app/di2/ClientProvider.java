/*
 * Builds FileApprovalTask objects for injection by handing a module's createSubmitTask four
 * dependencies, each taken from its own provider. The instance path is get(), which resolves all
 * four providers and delegates to the static provideClient. The static create and provideClient
 * let callers build the provider, or run the module call, without holding an instance. Nothing is
 * cached, so each get() makes a fresh module call.
 */
package app.di2;

import app.prefs.FormRepository;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.FileApprovalTask;

public final class ClientProvider implements javax.inject.Provider<FileApprovalTask> {
    private final UseCaseModule2 module;
    private final javax.inject.Provider<FormRepository> settingsSource;
    private final javax.inject.Provider<TaskLocalDataSource> txSource;
    private final javax.inject.Provider<TaskExecutor> keySource;
    private final javax.inject.Provider<app.task.Provider> ctxSource;
    public ClientProvider(UseCaseModule2 module, javax.inject.Provider<FormRepository> settingsSource, javax.inject.Provider<TaskLocalDataSource> txSource, javax.inject.Provider<TaskExecutor> keySource, javax.inject.Provider<app.task.Provider> ctxSource) {
        this.module = module;
        this.settingsSource = settingsSource;
        this.txSource = txSource;
        this.keySource = keySource;
        this.ctxSource = ctxSource;
    }
    public static ClientProvider create(UseCaseModule2 module,
                                        javax.inject.Provider<FormRepository> settingsSource, javax.inject.Provider<TaskLocalDataSource> txSource,
                                        javax.inject.Provider<TaskExecutor> keySource, javax.inject.Provider<app.task.Provider> ctxSource) {
        return new ClientProvider(module, settingsSource, txSource,
                keySource, ctxSource);
    }
    /**
     * checkNotNullFromProvides throws a NullPointerException if createSubmitTask returns null, so
     * callers never receive a null task.
     */
    public static FileApprovalTask provideClient(UseCaseModule2 module, FormRepository settingsSource,
                                                 TaskLocalDataSource txSource, TaskExecutor keySource, app.task.Provider ctxSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSubmitTask(settingsSource, txSource, keySource,
                ctxSource));
    }
    /**
     * Resolves the providers in field order on every call; whether dependencies are shared between
     * tasks is up to those providers.
     */
    @Override
    public FileApprovalTask get() {
        return provideClient(module, settingsSource.get(), txSource.get(),
                keySource.get(), ctxSource.get());
    }
}
