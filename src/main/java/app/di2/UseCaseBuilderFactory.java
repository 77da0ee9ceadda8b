/*
 * Supplies an ApprovalAttachmentTask by resolving an ApprovalDocumentSource, a TaskExecutor and an
 * app.task.Provider listener. It passes them to UseCaseBuilder.newUseCase, which constructs the
 * task with a plain new. The builder instance plays the part a module plays in the other
 * factories. get resolves the three providers on every call, and the shown newUseCase constructs a
 * new task each time.
 */
package app.di2;

import app.prefs.ApprovalDocumentSource;
import app.task.TaskExecutor;
import app.tasks.ApprovalAttachmentTask;
import javax.inject.Provider;

public final class UseCaseBuilderFactory implements Provider {
    private final UseCaseBuilder builder;
    private final Provider<ApprovalDocumentSource> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    private final Provider<app.task.Provider> listenerProvider;

    public UseCaseBuilderFactory(UseCaseBuilder useCaseBuilder, Provider<ApprovalDocumentSource> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.builder = useCaseBuilder;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static UseCaseBuilderFactory create(UseCaseBuilder useCaseBuilder, Provider<ApprovalDocumentSource> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new UseCaseBuilderFactory(useCaseBuilder, provider, provider2, provider3);
    }

    public static ApprovalAttachmentTask provide(UseCaseBuilder useCaseBuilder, ApprovalDocumentSource approvalDocumentSource, TaskExecutor taskExecutor, app.task.Provider listener) {
        // The non-null check still runs, even though the shown newUseCase returns a freshly
        // constructed object.
        return dagger.internal.Preconditions.checkNotNullFromProvides(useCaseBuilder.newUseCase(approvalDocumentSource, taskExecutor, listener));
    }

    @Override
    public ApprovalAttachmentTask get() {
        return provide(builder, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
