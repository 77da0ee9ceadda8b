package app.di2;

import app.prefs.ApprovalTaskSource;
import app.task.TaskExecutor;
import app.tasks.ListApprovalsTask;
import c7.a_2;

/**
 * Builds ListApprovalsTask through UseCaseFactoryBuilder.newUseCase rather than a module. That
 * method creates a new task on each call.
 */
public final class UseCaseProviderFactory implements a_2 {
    private final UseCaseFactoryBuilder builder;
    private final a_2<ApprovalTaskSource> paramProvider;
    private final a_2<TaskExecutor> pipeProvider;
    private final a_2<app.task.Provider> listenerProvider;

    public UseCaseProviderFactory(UseCaseFactoryBuilder useCaseFactoryBuilder, a_2<ApprovalTaskSource> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        this.builder = useCaseFactoryBuilder;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static UseCaseProviderFactory create(UseCaseFactoryBuilder useCaseFactoryBuilder, a_2<ApprovalTaskSource> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        return new UseCaseProviderFactory(useCaseFactoryBuilder, provider, provider2, provider3);
    }

    /**
     * The ApprovalTaskSource argument is the same type SessionManagerFactory2 supplies. Argument
     * order matches newUseCase.
     */
    public static ListApprovalsTask provide(UseCaseFactoryBuilder useCaseFactoryBuilder, ApprovalTaskSource approvalTaskSource, TaskExecutor taskExecutor, app.task.Provider listener) {
        return r6.b.d(useCaseFactoryBuilder.newUseCase(approvalTaskSource, taskExecutor, listener));
    }

    @Override
    public ListApprovalsTask get() {
        // The providers are read left to right, so every get() returns a newly built task.
        return provide(builder, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
