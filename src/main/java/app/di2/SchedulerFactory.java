/*
 * Produces a RoutingTask via UseCaseModule2.createBillingUseCase, combining a TaskExecutor and an
 * app.task.Provider with two other tasks, a PriorityLoadTask and a WorkflowTask2. All four
 * providers are read on each get(), so whether those inner tasks are shared across calls depends
 * on their own providers. A null result from the module becomes a NullPointerException.
 */
package app.di2;

import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.PriorityLoadTask;
import app.tasks.RoutingTask;
import app.tasks.WorkflowTask2;

public final class SchedulerFactory implements javax.inject.Provider<RoutingTask> {
  private final UseCaseModule2 module;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  /**
   * Supplies a PriorityLoadTask that is passed into the RoutingTask as a dependency.
   */
  private final javax.inject.Provider<PriorityLoadTask> priorityLoadTaskProvider;

  private final javax.inject.Provider<WorkflowTask2> workflowTask2Provider;

  public SchedulerFactory(UseCaseModule2 module, javax.inject.Provider<TaskExecutor> taskExecutorProvider,
      javax.inject.Provider<Provider> handlerProvider, javax.inject.Provider<PriorityLoadTask> priorityLoadTaskProvider,
      javax.inject.Provider<WorkflowTask2> workflowTask2Provider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
    this.priorityLoadTaskProvider = priorityLoadTaskProvider;
    this.workflowTask2Provider = workflowTask2Provider;
  }

  @Override
  public RoutingTask get() {
    // Providers are asked left to right; a failure in one skips the rest and the module call.
    return provideScheduler(module, taskExecutorProvider.get(), handlerProvider.get(), priorityLoadTaskProvider.get(), workflowTask2Provider.get());
  }

  public static SchedulerFactory create(UseCaseModule2 module,
      javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider,
      javax.inject.Provider<PriorityLoadTask> priorityLoadTaskProvider,
      javax.inject.Provider<WorkflowTask2> workflowTask2Provider) {
    return new SchedulerFactory(module, taskExecutorProvider, handlerProvider, priorityLoadTaskProvider, workflowTask2Provider);
  }

  /**
   * Static form for resolved dependencies; argument order matches createBillingUseCase's
   * parameters.
   */
  public static RoutingTask provideScheduler(UseCaseModule2 instance, TaskExecutor taskExecutor,
      Provider handler, PriorityLoadTask priorityLoadTask, WorkflowTask2 workflowTask2) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createBillingUseCase(taskExecutor, handler, priorityLoadTask, workflowTask2));
  }
}
