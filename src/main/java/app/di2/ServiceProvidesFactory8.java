package app.di2;

import app.prefs.ItemRepository;
import app.task.PostExecutionThread;
import app.task.TaskExecutor;
import app.tasks.ListAttachmentsTask;

/**
 * Supplies a ListAttachmentsTask through UseCaseModule2.createReportFilter. The module method is
 * not named after the type it returns.
 */
public final class ServiceProvidesFactory8 implements c7.a_2<ListAttachmentsTask> {
    private final UseCaseModule2 module;
    private final c7.a_2<ItemRepository> itemRepositoryProvider;
    private final c7.a_2<TaskExecutor> taskExecutorProvider;
    private final c7.a_2<PostExecutionThread> postExecutionThreadProvider;

    public ServiceProvidesFactory8(UseCaseModule2 module, c7.a_2<ItemRepository> itemRepositoryProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.itemRepositoryProvider = itemRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public static ServiceProvidesFactory8 create(UseCaseModule2 module, c7.a_2<ItemRepository> itemRepositoryProvider,
            c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<PostExecutionThread> postExecutionThreadProvider) {
        return new ServiceProvidesFactory8(module, itemRepositoryProvider, taskExecutorProvider, postExecutionThreadProvider);
    }

    public static ListAttachmentsTask provide(UseCaseModule2 module, ItemRepository itemRepository, TaskExecutor taskExecutor, PostExecutionThread postExecutionThread) {
        // ItemRepository, executor and thread are passed positionally. The module signature,
        // provide and get() must stay aligned.
        return r6.b.d(module.createReportFilter(itemRepository, taskExecutor, postExecutionThread));
    }

    @Override
    public ListAttachmentsTask get() {
        // Resolves the three providers left to right on every call. No ListAttachmentsTask is kept
        // between calls.
        return provide(module, itemRepositoryProvider.get(), taskExecutorProvider.get(), postExecutionThreadProvider.get());
    }
}
