/*
 * Supplies a ListAttachmentsTask from UseCaseModule2's createReportFilter, which is fed an
 * ItemRepository, a TaskExecutor and an app.task.Provider. get() resolves these and the static
 * provide rejects a null from the module.
 */
package app.di2;

import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ListAttachmentsTask;

public final class ServiceProvidesFactory8 implements javax.inject.Provider<ListAttachmentsTask> {
    /**
     * UseCaseModule2 is the same module type that UseCaseProvidesFactory uses for
     * createDashboardUseCase.
     */
    private final UseCaseModule2 module;
    private final javax.inject.Provider<ItemRepository> itemRepositoryProvider;
    private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;
    /**
     * Holds javax.inject providers of app.task.Provider values, the post-execution handle.
     */
    private final javax.inject.Provider<Provider> postExecutionThreadProvider;

    public ServiceProvidesFactory8(UseCaseModule2 module, javax.inject.Provider<ItemRepository> itemRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> postExecutionThreadProvider) {
        this.module = module;
        this.itemRepositoryProvider = itemRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory8 create(UseCaseModule2 module, javax.inject.Provider<ItemRepository> itemRepositoryProvider,
            javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> postExecutionThreadProvider) {
        return new ServiceProvidesFactory8(module, itemRepositoryProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static ListAttachmentsTask provide(UseCaseModule2 module, ItemRepository itemRepository, TaskExecutor taskExecutor, Provider postExecutionThread) {
        // The module method createReportFilter returns the ListAttachmentsTask, and a
        // NullPointerException follows if it returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createReportFilter(itemRepository, taskExecutor, postExecutionThread));
    }

    @Override
    public ListAttachmentsTask get() {
        // All three inputs are fetched again on each call, in field order.
        return provide(module, itemRepositoryProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
