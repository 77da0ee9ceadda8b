/*
 * Builds FieldTypeCheckTask instances for injection. Each get call pulls a fresh scheduler,
 * executor and CacheProvider from the three held providers and passes them through the static
 * newTask, which calls the constructor. Every get call therefore yields a new task, so the field
 * type and id set on one task stay with that task.
 */
package app.tasks;

import app.prefs.CacheProvider;
import app.task.Provider;
import app.task.TaskExecutor;

public final class CacheTaskFactory implements javax.inject.Provider<FieldTypeCheckTask> {
  /**
   * The bare Provider type is the imported app.task.Provider, so the injection provider type has
   * to be written out in full.
   */
  private final javax.inject.Provider<TaskExecutor> schedulerProvider;

  private final javax.inject.Provider<Provider> executorProvider;

  private final javax.inject.Provider<CacheProvider> fieldRepositoryProvider;

  public CacheTaskFactory(javax.inject.Provider<TaskExecutor> schedulerProvider,
      javax.inject.Provider<Provider> executorProvider, javax.inject.Provider<CacheProvider> fieldRepositoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
    this.fieldRepositoryProvider = fieldRepositoryProvider;
  }

  public static CacheTaskFactory create(javax.inject.Provider<TaskExecutor> schedulerProvider,
      javax.inject.Provider<Provider> executorProvider,
      javax.inject.Provider<CacheProvider> fieldRepositoryProvider) {
    return new CacheTaskFactory(schedulerProvider, executorProvider,
        fieldRepositoryProvider);
  }

  public static FieldTypeCheckTask newTask(TaskExecutor scheduler,
      Provider executor, CacheProvider fieldRepository) {
    return new FieldTypeCheckTask(scheduler, executor, fieldRepository);
  }

  @Override
  public FieldTypeCheckTask get() {
    return newTask(schedulerProvider.get(), executorProvider.get(), fieldRepositoryProvider.get());
  }
}
