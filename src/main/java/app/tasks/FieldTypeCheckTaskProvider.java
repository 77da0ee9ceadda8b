package app.tasks;

import app.prefs.CacheProvider;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Each get() returns a new FieldTypeCheckTask, so the fieldId and fieldType set on one instance
 * are never shared with another caller.
 */
public final class FieldTypeCheckTaskProvider implements c7.a_2<FieldTypeCheckTask> {
  private final c7.a_2<TaskExecutor> schedulerProvider;

  private final c7.a_2<Provider> executorProvider;

  private final c7.a_2<CacheProvider> fieldRepositoryProvider;

  public FieldTypeCheckTaskProvider(c7.a_2<TaskExecutor> schedulerProvider,
      c7.a_2<Provider> executorProvider, c7.a_2<CacheProvider> fieldRepositoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
    this.fieldRepositoryProvider = fieldRepositoryProvider;
  }

  public static FieldTypeCheckTaskProvider create(c7.a_2<TaskExecutor> schedulerProvider,
      c7.a_2<Provider> executorProvider,
      c7.a_2<CacheProvider> fieldRepositoryProvider) {
    return new FieldTypeCheckTaskProvider(schedulerProvider, executorProvider,
        fieldRepositoryProvider);
  }

  /**
   * Static, so callers already holding the dependencies can build the task. The order is
   * scheduler, executor, repository, matching the constructor.
   */
  public static FieldTypeCheckTask newTask(TaskExecutor scheduler,
      Provider executor, CacheProvider fieldRepository) {
    return new FieldTypeCheckTask(scheduler, executor, fieldRepository);
  }

  @Override
  public FieldTypeCheckTask get() {
    return newTask(schedulerProvider.get(), executorProvider.get(), fieldRepositoryProvider.get());
  }
}
