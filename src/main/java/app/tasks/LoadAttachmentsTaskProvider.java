/*
 * Injection factory for LoadAttachmentsTask. Every get() draws a fresh workflow source, executor
 * and task provider and returns a new task. Whatever their names suggest, contextProvider supplies
 * the TaskExecutor and sessionProvider the app.task.Provider.
 */
package app.tasks;

import javax.inject.Provider;
import app.prefs.WorkflowDataSource;
import app.task.TaskExecutor;

public final class LoadAttachmentsTaskProvider implements Provider<LoadAttachmentsTask> {
  private final Provider<WorkflowDataSource> workflowDataSourceProvider;
  private final Provider<TaskExecutor> contextProvider;
  private final Provider<app.task.Provider> sessionProvider;

  public LoadAttachmentsTaskProvider(Provider<WorkflowDataSource> workflowDataSourceProvider, Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider) {
    this.workflowDataSourceProvider = workflowDataSourceProvider;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public LoadAttachmentsTask get() {
    // A new task per call keeps the task id set on one task from reaching another.
    return newLoadAttachmentsTask(workflowDataSourceProvider.get(), contextProvider.get(), sessionProvider.get());
  }

  public static LoadAttachmentsTaskProvider create(Provider<WorkflowDataSource> workflowDataSourceProvider, Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider) {
    return new LoadAttachmentsTaskProvider(workflowDataSourceProvider, contextProvider, sessionProvider);
  }

  /**
   * Forwards its arguments in the constructor's order.
   */
  public static LoadAttachmentsTask newLoadAttachmentsTask(WorkflowDataSource repository, TaskExecutor executor, app.task.Provider provider) {
    return new LoadAttachmentsTask(repository, executor, provider);
  }
}
