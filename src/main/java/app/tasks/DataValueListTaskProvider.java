/*
 * Supplies DataValueListTask instances. On every call, get takes a scheduler, executor and
 * RemoteFormApi from its three providers and builds a new task through newTask, so each caller
 * gets its own paging and filter state.
 */
package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.Provider;
import app.task.TaskExecutor;

public final class DataValueListTaskProvider implements javax.inject.Provider<DataValueListTask> {
  private final javax.inject.Provider<TaskExecutor> schedulerProvider;

  private final javax.inject.Provider<Provider> executorProvider;

  private final javax.inject.Provider<RemoteFormApi> dataRepositoryProvider;

  /**
   * The argument order is scheduler, executor, repository, matching the task constructor; create
   * and newTask are static shortcuts for building the factory or a task directly.
   */
  public DataValueListTaskProvider(javax.inject.Provider<TaskExecutor> schedulerProvider,
      javax.inject.Provider<Provider> executorProvider, javax.inject.Provider<RemoteFormApi> dataRepositoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static DataValueListTaskProvider create(javax.inject.Provider<TaskExecutor> schedulerProvider,
      javax.inject.Provider<Provider> executorProvider, javax.inject.Provider<RemoteFormApi> dataRepositoryProvider) {
    return new DataValueListTaskProvider(schedulerProvider, executorProvider,
        dataRepositoryProvider);
  }

  public static DataValueListTask newTask(TaskExecutor scheduler, Provider executor,
      RemoteFormApi dataRepository) {
    return new DataValueListTask(scheduler, executor, dataRepository);
  }

  /**
   * No caching takes place: two get calls give two separate tasks.
   */
  @Override
  public DataValueListTask get() {
    return newTask(schedulerProvider.get(), executorProvider.get(), dataRepositoryProvider.get());
  }
}
