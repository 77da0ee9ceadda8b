package app.di2;

import app.prefs.FormRepository;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.FileApprovalTask;

/**
 * Produces a FileApprovalTask through UseCaseModule2.createSubmitTask.
 * ObjectFactory.newClientStore instead calls the constructor directly.
 */
public final class ClientProvider implements c7.a_2<FileApprovalTask> {
    private final UseCaseModule2 module;
    private final c7.a_2<FormRepository> settingsSource;
    private final c7.a_2<TaskLocalDataSource> txSource;
    private final c7.a_2<TaskExecutor> keySource;
    private final c7.a_2<app.task.Provider> ctxSource;
    public ClientProvider(UseCaseModule2 module, c7.a_2<FormRepository> settingsSource, c7.a_2<TaskLocalDataSource> txSource, c7.a_2<TaskExecutor> keySource, c7.a_2<app.task.Provider> ctxSource) {
        this.module = module;
        this.settingsSource = settingsSource;
        this.txSource = txSource;
        this.keySource = keySource;
        this.ctxSource = ctxSource;
    }
    public static ClientProvider create(UseCaseModule2 module,
                                        c7.a_2<FormRepository> settingsSource, c7.a_2<TaskLocalDataSource> txSource,
                                        c7.a_2<TaskExecutor> keySource, c7.a_2<app.task.Provider> ctxSource) {
        return new ClientProvider(module, settingsSource, txSource,
                keySource, ctxSource);
    }
    /**
     * Static form for callers that already hold the form repository, data source, executor and
     * provider.
     */
    public static FileApprovalTask provideClient(UseCaseModule2 module, FormRepository settingsSource,
                                                 TaskLocalDataSource txSource, TaskExecutor keySource, app.task.Provider ctxSource) {
        return r6.b.d(module.createSubmitTask(settingsSource, txSource, keySource,
                ctxSource));
    }
    @Override
    public FileApprovalTask get() {
        return provideClient(module, settingsSource.get(), txSource.get(),
                keySource.get(), ctxSource.get());
    }
}
