/*
 * Adapts ObjectFactory.newOrderStore into a Provider<SubmitAttachmentsTask>. Each get() draws a
 * WorkflowDataSource, a TaskExecutor and an app.task.Provider from the three stored providers, in
 * that order. It passes them to the static provideItemRepository, which calls the module and
 * throws NullPointerException on a null result. Nothing is cached in this class.
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.WorkflowDataSource;
import app.task.TaskExecutor;
import app.tasks.SubmitAttachmentsTask;

/**
 * Supplies the SubmitAttachmentsTask that ObjectFactory.newOrderStore builds over the attachment
 * data source.
 */
public final class ItemRepositoryFactory implements Provider<SubmitAttachmentsTask> {
    private final ObjectFactory module;

    private final Provider<WorkflowDataSource> primaryProvider;

    private final Provider<TaskExecutor> secondaryProvider;

    /**
     * This is the app's own Provider type, written fully qualified because the simple name
     * Provider refers to the imported javax.inject.Provider in this file.
     */
    private final Provider<app.task.Provider> tertiaryProvider;

    public ItemRepositoryFactory(ObjectFactory module, Provider<WorkflowDataSource> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    @Override
    public SubmitAttachmentsTask get() {
        return provideItemRepository(module, primaryProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
    }

    public static ItemRepositoryFactory create(ObjectFactory module, Provider<WorkflowDataSource> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        return new ItemRepositoryFactory(module, primaryProvider, secondaryProvider, tertiaryProvider);
    }

    public static SubmitAttachmentsTask provideItemRepository(ObjectFactory module, WorkflowDataSource primaryArg, TaskExecutor secondaryArg, app.task.Provider tertiaryArg) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.newOrderStore(primaryArg, secondaryArg, tertiaryArg));
    }
}
