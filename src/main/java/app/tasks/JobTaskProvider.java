package app.tasks;

import app.prefs.JobRepository;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Each get() builds a new AttachmentDetailTask from dependencies fetched fresh from the providers.
 * Nothing is cached, so callers never share an instance.
 */
public final class JobTaskProvider implements c7.a_2<AttachmentDetailTask> {
  private final c7.a_2<JobRepository> jobRepositoryProvider;

  private final c7.a_2<TaskExecutor> schedulerProvider;

  private final c7.a_2<Provider> executorProvider;

  public JobTaskProvider(c7.a_2<JobRepository> jobRepositoryProvider,
      c7.a_2<TaskExecutor> schedulerProvider, c7.a_2<Provider> executorProvider) {
    this.jobRepositoryProvider = jobRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
  }

  public static JobTaskProvider create(c7.a_2<JobRepository> jobRepositoryProvider,
      c7.a_2<TaskExecutor> schedulerProvider, c7.a_2<Provider> executorProvider) {
    return new JobTaskProvider(jobRepositoryProvider, schedulerProvider, executorProvider);
  }

  /**
   * Static, so the task can be built from dependencies already at hand without going through the
   * provider fields.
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
