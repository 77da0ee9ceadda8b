package app.tasks;

import javax.inject.Provider;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

/**
 * Factory for LocalDataTask; each get() pulls a fresh executor, task provider and local data
 * source and builds a new task.
 */
public final class LocalDataTaskProvider implements Provider<LocalDataTask> {
  private final Provider<TaskExecutor> firstProvider;
  private final Provider<app.task.Provider> secondProvider;
  private final Provider<TaskLocalDataSource> thirdProvider;

  public LocalDataTaskProvider(Provider<TaskExecutor> firstProvider, Provider<app.task.Provider> secondProvider, Provider<TaskLocalDataSource> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public LocalDataTask get() {
    return newTask(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static LocalDataTaskProvider create(Provider<TaskExecutor> firstProvider, Provider<app.task.Provider> secondProvider, Provider<TaskLocalDataSource> thirdProvider) {
    return new LocalDataTaskProvider(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Arguments pass through in the order the LocalDataTask constructor takes them.
   */
  public static LocalDataTask newTask(TaskExecutor executor, app.task.Provider provider, TaskLocalDataSource repository) {
    return new LocalDataTask(executor, provider, repository);
  }
}
