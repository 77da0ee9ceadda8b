/*
 * Injection factory that builds ApprovalDetailTask. Each get() draws a fresh approval source,
 * executor and task provider and creates a new task. contextProvider supplies the TaskExecutor and
 * sessionProvider the app.task.Provider.
 */
package app.tasks;

import javax.inject.Provider;
import app.prefs.ApprovalTaskSource;
import app.task.TaskExecutor;

public final class LocationTaskProvider2 implements Provider<ApprovalDetailTask> {
  private final Provider<ApprovalTaskSource> repositoryProvider;
  private final Provider<TaskExecutor> contextProvider;
  private final Provider<app.task.Provider> sessionProvider;

  public LocationTaskProvider2(Provider<ApprovalTaskSource> repositoryProvider, Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ApprovalDetailTask get() {
    // A new task per call keeps the approval key and comment set on one instance separate from
    // every other instance.
    return newApprovalDetailTask(repositoryProvider.get(), contextProvider.get(), sessionProvider.get());
  }

  public static LocationTaskProvider2 create(Provider<ApprovalTaskSource> repositoryProvider, Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider) {
    return new LocationTaskProvider2(repositoryProvider, contextProvider, sessionProvider);
  }

  /**
   * Constructor wrapper callable without a provider instance.
   */
  public static ApprovalDetailTask newApprovalDetailTask(ApprovalTaskSource repository, TaskExecutor executor, app.task.Provider provider) {
    return new ApprovalDetailTask(repository, executor, provider);
  }
}
