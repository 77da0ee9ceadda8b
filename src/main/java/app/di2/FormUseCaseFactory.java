package app.di2;

import c7.a_2;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.FileApprovalTask;

/**
 * Supplies a FileApprovalTask from ObjectFactory.newClientStore, fed by a TaskLocalDataSource, an
 * executor and a task provider.
 */
public final class FormUseCaseFactory implements a_2<FileApprovalTask> {
    private final ObjectFactory module;

    private final a_2<TaskLocalDataSource> primaryProvider;

    private final a_2<TaskExecutor> secondaryProvider;

    private final a_2<app.task.Provider> tertiaryProvider;

    public FormUseCaseFactory(ObjectFactory module, a_2<TaskLocalDataSource> primaryProvider, a_2<TaskExecutor> secondaryProvider, a_2<app.task.Provider> tertiaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    @Override
    public FileApprovalTask get() {
        // Every call queries all three providers in field order and builds through the module
        // again. No instance is kept.
        return provideFormUseCase(module, primaryProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
    }

    public static FormUseCaseFactory create(ObjectFactory module, a_2<TaskLocalDataSource> primaryProvider, a_2<TaskExecutor> secondaryProvider, a_2<app.task.Provider> tertiaryProvider) {
        return new FormUseCaseFactory(module, primaryProvider, secondaryProvider, tertiaryProvider);
    }

    /**
     * Argument order must match newClientStore. The result passes through r6.b.d before it is
     * returned.
     */
    public static FileApprovalTask provideFormUseCase(ObjectFactory module, TaskLocalDataSource primaryArg, TaskExecutor secondaryArg, app.task.Provider tertiaryArg) {
        return r6.b.d(module.newClientStore(primaryArg, secondaryArg, tertiaryArg));
    }
}
