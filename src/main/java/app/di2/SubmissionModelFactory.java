/*
 * Supplies a DeleteItemTask by resolving a FormRepository, a TaskExecutor and an app.task.Provider
 * and passing them to SubmissionModule.createSubmissionModel, which constructs a new task each
 * time. get() fetches every provider on each call, so each call returns a fresh DeleteItemTask. In
 * this file the simple name Provider means app.task.Provider, and the injection wrapper is written
 * out as javax.inject.Provider.
 */
package app.di2;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.DeleteItemTask;

public final class SubmissionModelFactory implements javax.inject.Provider<DeleteItemTask> {
    private final SubmissionModule module;
    private final javax.inject.Provider<FormRepository> formRepositoryProvider;
    private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;
    /**
     * Supplies the app.task.Provider that is handed to the task.
     */
    private final javax.inject.Provider<Provider> providerProvider;

    public SubmissionModelFactory(SubmissionModule module, javax.inject.Provider<FormRepository> formRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> providerProvider) {
        this.module = module;
        this.formRepositoryProvider = formRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.providerProvider = providerProvider;
    }

    public static SubmissionModelFactory create(SubmissionModule module,
            javax.inject.Provider<FormRepository> formRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> providerProvider) {
        return new SubmissionModelFactory(module, formRepositoryProvider, taskExecutorProvider, providerProvider);
    }

    @Override
    public DeleteItemTask get() {
        // Providers resolve left to right: repository, executor, then app.task.Provider.
        return provideSubmissionModel(module, formRepositoryProvider.get(), taskExecutorProvider.get(), providerProvider.get());
    }

    public static DeleteItemTask provideSubmissionModel(SubmissionModule module,
                                                       FormRepository formRepository,
                                                       TaskExecutor taskExecutor,
                                                       Provider provider){
        // Calls the package-private createSubmissionModel, which is reachable because both classes
        // are in app.di2; a null result would throw NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.createSubmissionModel(formRepository,taskExecutor,provider));
    }
}
