/*
 * Supplies ServerUrlTask instances built from a GatewayVersionSource, a scheduler and an executor.
 * On every call, get draws one of each from the held providers and passes them to newTask, which
 * constructs a new task, so nothing is cached or shared.
 */
package app.tasks;

import app.prefs.GatewayVersionSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class ServiceTaskProvider implements javax.inject.Provider<ServerUrlTask> {
  /**
   * The type is spelled javax.inject.Provider because the bare Provider is the imported
   * app.task.Provider.
   */
  private final javax.inject.Provider<GatewayVersionSource> syncRepositoryProvider;

  private final javax.inject.Provider<TaskExecutor> schedulerProvider;

  private final javax.inject.Provider<Provider> executorProvider;

  public ServiceTaskProvider(javax.inject.Provider<GatewayVersionSource> syncRepositoryProvider,
      javax.inject.Provider<TaskExecutor> schedulerProvider, javax.inject.Provider<Provider> executorProvider) {
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
  }

  public static ServiceTaskProvider create(
      javax.inject.Provider<GatewayVersionSource> syncRepositoryProvider,
      javax.inject.Provider<TaskExecutor> schedulerProvider, javax.inject.Provider<Provider> executorProvider) {
    return new ServiceTaskProvider(syncRepositoryProvider, schedulerProvider, executorProvider);
  }

  /**
   * Takes the repository first, then the scheduler and executor, matching the ServerUrlTask
   * constructor call.
   */
  public static ServerUrlTask newTask(GatewayVersionSource syncRepository,
      TaskExecutor scheduler, Provider executor) {
    return new ServerUrlTask(syncRepository, scheduler, executor);
  }

  @Override
  public ServerUrlTask get() {
    return newTask(syncRepositoryProvider.get(), schedulerProvider.get(), executorProvider.get());
  }
}
