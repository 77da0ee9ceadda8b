/*
 * Supplies TaskTypeReportTask instances. Each get call takes a scheduler, executor and
 * TaskLocalDataSource from the held providers and builds a fresh task through newTask, so report
 * settings made on one task do not carry into another.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class ReportTaskProvider2 implements javax.inject.Provider<TaskTypeReportTask> {
  /**
   * The plain name Provider means the imported app.task.Provider here, so the injection providers
   * are named in full.
   */
  private final javax.inject.Provider<TaskExecutor> schedulerProvider;

  private final javax.inject.Provider<Provider> executorProvider;

  private final javax.inject.Provider<TaskLocalDataSource> preferencesRepositoryProvider;

  public ReportTaskProvider2(javax.inject.Provider<TaskExecutor> schedulerProvider,
      javax.inject.Provider<Provider> executorProvider,
      javax.inject.Provider<TaskLocalDataSource> preferencesRepositoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static ReportTaskProvider2 create(javax.inject.Provider<TaskExecutor> schedulerProvider,
      javax.inject.Provider<Provider> executorProvider,
      javax.inject.Provider<TaskLocalDataSource> preferencesRepositoryProvider) {
    return new ReportTaskProvider2(schedulerProvider, executorProvider,
        preferencesRepositoryProvider);
  }

  /**
   * The scheduler and executor come before the data source, the order the task constructor takes;
   * create builds the factory in the same order.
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
