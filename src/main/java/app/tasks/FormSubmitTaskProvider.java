/*
 * Supplies a new FormSubmitTask2 on each get call by taking a NowMruSource, scheduler and executor
 * from its providers and passing them to newTask. The repository comes first in every signature
 * here, matching the task constructor. The unqualified Provider is app.task.Provider, a separate
 * type from the javax.inject one used for the fields.
 */
package app.tasks;

import app.prefs.NowMruSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class FormSubmitTaskProvider implements javax.inject.Provider<FormSubmitTask2> {
  private final javax.inject.Provider<NowMruSource> formRepositoryProvider;

  private final javax.inject.Provider<TaskExecutor> schedulerProvider;

  private final javax.inject.Provider<Provider> executorProvider;

  public FormSubmitTaskProvider(javax.inject.Provider<NowMruSource> formRepositoryProvider,
      javax.inject.Provider<TaskExecutor> schedulerProvider, javax.inject.Provider<Provider> executorProvider) {
    this.formRepositoryProvider = formRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
  }

  public static FormSubmitTaskProvider create(
      javax.inject.Provider<NowMruSource> formRepositoryProvider,
      javax.inject.Provider<TaskExecutor> schedulerProvider, javax.inject.Provider<Provider> executorProvider) {
    return new FormSubmitTaskProvider(formRepositoryProvider, schedulerProvider, executorProvider);
  }

  public static FormSubmitTask2 newTask(NowMruSource formRepository, TaskExecutor scheduler,
      Provider executor) {
    return new FormSubmitTask2(formRepository, scheduler, executor);
  }

  @Override
  public FormSubmitTask2 get() {
    // Nothing is cached, so the form and id set on one task never reach another task.
    return newTask(formRepositoryProvider.get(), schedulerProvider.get(), executorProvider.get());
  }
}
