/*
 * Builds FileGuidApprovalTask instances from javax.inject providers for the approval document
 * source, the task executor and the app.task.Provider. get resolves all three on each call and
 * passes them to newInstance, which calls the task constructor with the source first. create
 * builds the factory from the same providers.
 */
package app.tasks;

import app.prefs.ApprovalDocumentSource;
import app.task.TaskExecutor;

public final class FileGuidApprovalTaskFactory implements javax.inject.Provider<FileGuidApprovalTask> {
    private final javax.inject.Provider<ApprovalDocumentSource> fileRepositoryProvider;
    private final javax.inject.Provider<TaskExecutor> contextProvider;
    private final javax.inject.Provider<app.task.Provider> schedulersProvider;

    public FileGuidApprovalTaskFactory(javax.inject.Provider<ApprovalDocumentSource> fileRepositoryProvider, javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<app.task.Provider> schedulersProvider) {
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
    }

    public static FileGuidApprovalTaskFactory create(javax.inject.Provider<ApprovalDocumentSource> fileRepositoryProvider, javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<app.task.Provider> schedulersProvider) {
        return new FileGuidApprovalTaskFactory(fileRepositoryProvider, contextProvider, schedulersProvider);
    }

    public static FileGuidApprovalTask newInstance(ApprovalDocumentSource fileRepository, TaskExecutor context, app.task.Provider provider) {
        return new FileGuidApprovalTask(fileRepository, context, provider);
    }

    @Override
    public FileGuidApprovalTask get() {
        // A new task is built per call, so approval values set on one task are never seen by
        // another.
        return newInstance(fileRepositoryProvider.get(), contextProvider.get(), schedulersProvider.get());
    }
}
