/*
 * Supplies a ListApprovalsTask by resolving an ApprovalTaskSource, a TaskExecutor and an
 * app.task.Provider listener. It passes them to UseCaseFactoryBuilder.newUseCase, which constructs
 * the task with new. ApprovalTaskSource is the type SessionManagerFactory2 builds, but this class
 * only receives a provider for it. Construction resolves nothing, and each get resolves all three
 * providers and calls the static provide.
 */
package app.di2;

import app.prefs.ApprovalTaskSource;
import app.task.TaskExecutor;
import app.tasks.ListApprovalsTask;
import javax.inject.Provider;

public final class UseCaseProviderFactory implements Provider {
    private final UseCaseFactoryBuilder builder;
    private final Provider<ApprovalTaskSource> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    private final Provider<app.task.Provider> listenerProvider;

    public UseCaseProviderFactory(UseCaseFactoryBuilder useCaseFactoryBuilder, Provider<ApprovalTaskSource> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.builder = useCaseFactoryBuilder;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static UseCaseProviderFactory create(UseCaseFactoryBuilder useCaseFactoryBuilder, Provider<ApprovalTaskSource> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new UseCaseProviderFactory(useCaseFactoryBuilder, provider, provider2, provider3);
    }

    public static ListApprovalsTask provide(UseCaseFactoryBuilder useCaseFactoryBuilder, ApprovalTaskSource approvalTaskSource, TaskExecutor taskExecutor, app.task.Provider listener) {
        // A null from newUseCase is turned into a NullPointerException; the builder's other two
        // methods are not reached from here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(useCaseFactoryBuilder.newUseCase(approvalTaskSource, taskExecutor, listener));
    }

    @Override
    public ListApprovalsTask get() {
        return provide(builder, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
