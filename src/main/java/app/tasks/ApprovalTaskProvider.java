/*
 * Injection factory for ApprovalActionTask. It holds three providers, and on each get() it draws a
 * fresh source, executor and task provider and builds a new task from them. The field names follow
 * roles rather than types: sessionProvider supplies the TaskExecutor.
 */
package app.tasks;

import javax.inject.Provider;
import app.prefs.ApprovalTaskSource;
import app.task.TaskExecutor;

public final class ApprovalTaskProvider implements Provider<ApprovalActionTask> {
  private final Provider<ApprovalTaskSource> repositoryProvider;
  private final Provider<TaskExecutor> sessionProvider;
  private final Provider<app.task.Provider> provider;

  public ApprovalTaskProvider(Provider<ApprovalTaskSource> repositoryProvider, Provider<TaskExecutor> sessionProvider, Provider<app.task.Provider> provider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.provider = provider;
  }

  @Override
  public ApprovalActionTask get() {
    // Each call makes a new task, so setters called on one instance never affect another.
    return newApprovalTask(repositoryProvider.get(), sessionProvider.get(), provider.get());
  }

  public static ApprovalTaskProvider create(Provider<ApprovalTaskSource> repositoryProvider, Provider<TaskExecutor> sessionProvider, Provider<app.task.Provider> provider) {
    return new ApprovalTaskProvider(repositoryProvider, sessionProvider, provider);
  }

  /**
   * Arguments go straight to the constructor in the same order.
   */
  public static ApprovalActionTask newApprovalTask(ApprovalTaskSource repository, TaskExecutor executor, app.task.Provider provider) {
    return new ApprovalActionTask(repository, executor, provider);
  }
}
