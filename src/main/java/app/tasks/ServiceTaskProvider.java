package app.tasks;

import app.prefs.GatewayVersionSource;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Each get() builds a new ServerUrlTask from dependencies fetched fresh from the three providers.
 * No instance is reused between calls.
 */
public final class ServiceTaskProvider implements c7.a_2<ServerUrlTask> {
  private final c7.a_2<GatewayVersionSource> syncRepositoryProvider;

  private final c7.a_2<TaskExecutor> schedulerProvider;

  private final c7.a_2<Provider> executorProvider;

  public ServiceTaskProvider(c7.a_2<GatewayVersionSource> syncRepositoryProvider,
      c7.a_2<TaskExecutor> schedulerProvider, c7.a_2<Provider> executorProvider) {
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
  }

  public static ServiceTaskProvider create(
      c7.a_2<GatewayVersionSource> syncRepositoryProvider,
      c7.a_2<TaskExecutor> schedulerProvider, c7.a_2<Provider> executorProvider) {
    return new ServiceTaskProvider(syncRepositoryProvider, schedulerProvider, executorProvider);
  }

  /**
   * Static, so a caller already holding the three dependencies can build the task without the
   * provider fields. The arguments pass through in this order.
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
