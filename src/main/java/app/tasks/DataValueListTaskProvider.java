package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Parameters come in the order scheduler, executor, then repository, unlike providers that put the
 * repository first. This order matches the DataValueListTask constructor.
 */
public final class DataValueListTaskProvider implements c7.a_2<DataValueListTask> {
  private final c7.a_2<TaskExecutor> schedulerProvider;

  private final c7.a_2<Provider> executorProvider;

  private final c7.a_2<RemoteFormApi> dataRepositoryProvider;

  public DataValueListTaskProvider(c7.a_2<TaskExecutor> schedulerProvider,
      c7.a_2<Provider> executorProvider, c7.a_2<RemoteFormApi> dataRepositoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static DataValueListTaskProvider create(c7.a_2<TaskExecutor> schedulerProvider,
      c7.a_2<Provider> executorProvider, c7.a_2<RemoteFormApi> dataRepositoryProvider) {
    return new DataValueListTaskProvider(schedulerProvider, executorProvider,
        dataRepositoryProvider);
  }

  /**
   * Static, so callers holding the three dependencies can build the task without the provider
   * fields.
   */
  public static DataValueListTask newTask(TaskExecutor scheduler, Provider executor,
      RemoteFormApi dataRepository) {
    return new DataValueListTask(scheduler, executor, dataRepository);
  }

  @Override
  public DataValueListTask get() {
    // Every call fetches the dependencies again and returns a new task, so paging and filter
    // settings are never shared.
    return newTask(schedulerProvider.get(), executorProvider.get(), dataRepositoryProvider.get());
  }
}
