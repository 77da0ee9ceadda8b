package app.tasks;

import javax.inject.Provider;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

/**
 * Factory for UploadLogTask; each get() pulls a fresh executor, task provider and local data
 * source and builds a new task.
 */
public final class LocalDataTaskProvider implements Provider<UploadLogTask> {
  private final Provider<TaskExecutor> firstProvider;
  private final Provider<app.task.Provider> secondProvider;
  private final Provider<TaskLocalDataSource> thirdProvider;

  public LocalDataTaskProvider(Provider<TaskExecutor> firstProvider, Provider<app.task.Provider> secondProvider, Provider<TaskLocalDataSource> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public UploadLogTask get() {
    return newTask(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static LocalDataTaskProvider create(Provider<TaskExecutor> firstProvider, Provider<app.task.Provider> secondProvider, Provider<TaskLocalDataSource> thirdProvider) {
    return new LocalDataTaskProvider(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Arguments pass through in the order the UploadLogTask constructor takes them.
   */
  public static UploadLogTask newTask(TaskExecutor executor, app.task.Provider provider, TaskLocalDataSource repository) {
    return new UploadLogTask(executor, provider, repository);
  }
}
