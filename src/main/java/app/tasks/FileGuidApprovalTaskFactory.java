package app.tasks;

import app.prefs.ApprovalDocumentSource;
import app.task.TaskExecutor;

/**
 * Builds a new FileGuidApprovalTask on every get() from an approval document source, an executor
 * and a provider.
 */
public final class FileGuidApprovalTaskFactory implements c7.a_2<FileGuidApprovalTask> {
    private final c7.a_2<ApprovalDocumentSource> fileRepositoryProvider;
    private final c7.a_2<TaskExecutor> contextProvider;
    private final c7.a_2<app.task.Provider> schedulersProvider;

    public FileGuidApprovalTaskFactory(c7.a_2<ApprovalDocumentSource> fileRepositoryProvider, c7.a_2<TaskExecutor> contextProvider, c7.a_2<app.task.Provider> schedulersProvider) {
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
    }

    public static FileGuidApprovalTaskFactory create(c7.a_2<ApprovalDocumentSource> fileRepositoryProvider, c7.a_2<TaskExecutor> contextProvider, c7.a_2<app.task.Provider> schedulersProvider) {
        return new FileGuidApprovalTaskFactory(fileRepositoryProvider, contextProvider, schedulersProvider);
    }

    /**
     * The repository comes first, the order the FileGuidApprovalTask constructor takes.
     */
    public static FileGuidApprovalTask newInstance(ApprovalDocumentSource fileRepository, TaskExecutor context, app.task.Provider provider) {
        return new FileGuidApprovalTask(fileRepository, context, provider);
    }

    @Override
    public FileGuidApprovalTask get() {
        return newInstance(fileRepositoryProvider.get(), contextProvider.get(), schedulersProvider.get());
    }
}
