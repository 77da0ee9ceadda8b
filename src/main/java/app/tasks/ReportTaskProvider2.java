package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * get() returns a new TaskTypeReportTask each time, so report fields and log contents from one
 * instance are never shared with another caller.
 */
public final class ReportTaskProvider2 implements c7.a_2<TaskTypeReportTask> {
  private final c7.a_2<TaskExecutor> schedulerProvider;

  private final c7.a_2<Provider> executorProvider;

  private final c7.a_2<TaskLocalDataSource> preferencesRepositoryProvider;

  public ReportTaskProvider2(c7.a_2<TaskExecutor> schedulerProvider,
      c7.a_2<Provider> executorProvider,
      c7.a_2<TaskLocalDataSource> preferencesRepositoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static ReportTaskProvider2 create(c7.a_2<TaskExecutor> schedulerProvider,
      c7.a_2<Provider> executorProvider,
      c7.a_2<TaskLocalDataSource> preferencesRepositoryProvider) {
    return new ReportTaskProvider2(schedulerProvider, executorProvider,
        preferencesRepositoryProvider);
  }

  /**
   * Static, so callers holding the dependencies can build the task. The order is scheduler,
   * executor, then local store, matching the constructor.
   */
  public static TaskTypeReportTask newTask(TaskExecutor scheduler, Provider executor,
      TaskLocalDataSource preferencesRepository) {
    return new TaskTypeReportTask(scheduler, executor, preferencesRepository);
  }

  @Override
  public TaskTypeReportTask get() {
    return newTask(schedulerProvider.get(), executorProvider.get(),
        preferencesRepositoryProvider.get());
  }
}
