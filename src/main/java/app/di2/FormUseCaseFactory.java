/*
 * Supplies a FileApprovalTask by passing a TaskLocalDataSource, a TaskExecutor and an
 * app.task.Provider to ObjectFactory.newClientStore. get() resolves all three through javax.inject
 * providers on each call and forwards to the static provideFormUseCase; nothing is cached.
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.FileApprovalTask;

public final class FormUseCaseFactory implements Provider<FileApprovalTask> {
    private final ObjectFactory module;

    private final Provider<TaskLocalDataSource> primaryProvider;

    private final Provider<TaskExecutor> secondaryProvider;

    /**
     * Holds the app.task.Provider type, which is a different type from the javax.inject.Provider
     * that wraps it.
     */
    private final Provider<app.task.Provider> tertiaryProvider;

    public FormUseCaseFactory(ObjectFactory module, Provider<TaskLocalDataSource> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    @Override
    public FileApprovalTask get() {
        // Arguments resolve left to right: data source, executor, then app.task.Provider.
        return provideFormUseCase(module, primaryProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
    }

    public static FormUseCaseFactory create(ObjectFactory module, Provider<TaskLocalDataSource> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        return new FormUseCaseFactory(module, primaryProvider, secondaryProvider, tertiaryProvider);
    }

    public static FileApprovalTask provideFormUseCase(ObjectFactory module, TaskLocalDataSource primaryArg, TaskExecutor secondaryArg, app.task.Provider tertiaryArg) {
        // A null result from newClientStore throws NullPointerException instead of reaching the
        // injection site.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.newClientStore(primaryArg, secondaryArg, tertiaryArg));
    }
}
