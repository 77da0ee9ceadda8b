/*
 * Supplies AttachmentDetailTask instances built from a JobRepository, a scheduler and an executor.
 * On every call, get pulls one of each from the held providers and constructs a new task through
 * newTask, so no task is shared.
 */
package app.tasks;

import app.prefs.JobRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public final class JobTaskProvider implements javax.inject.Provider<AttachmentDetailTask> {
  /**
   * The field types spell out javax.inject.Provider because the bare Provider refers to
   * app.task.Provider.
   */
  private final javax.inject.Provider<JobRepository> jobRepositoryProvider;

  private final javax.inject.Provider<TaskExecutor> schedulerProvider;

  private final javax.inject.Provider<Provider> executorProvider;

  public JobTaskProvider(javax.inject.Provider<JobRepository> jobRepositoryProvider,
      javax.inject.Provider<TaskExecutor> schedulerProvider, javax.inject.Provider<Provider> executorProvider) {
    this.jobRepositoryProvider = jobRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
  }

  public static JobTaskProvider create(javax.inject.Provider<JobRepository> jobRepositoryProvider,
      javax.inject.Provider<TaskExecutor> schedulerProvider, javax.inject.Provider<Provider> executorProvider) {
    return new JobTaskProvider(jobRepositoryProvider, schedulerProvider, executorProvider);
  }

  /**
   * Builds a task without the factory, taking arguments in the constructor's order with the
   * repository first.
   */
  public static AttachmentDetailTask newTask(JobRepository jobRepository,
      TaskExecutor scheduler, Provider executor) {
    return new AttachmentDetailTask(jobRepository, scheduler, executor);
  }

  @Override
  public AttachmentDetailTask get() {
    return newTask(jobRepositoryProvider.get(), schedulerProvider.get(), executorProvider.get());
  }
}
