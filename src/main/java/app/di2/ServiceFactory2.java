/*
 * Returns a JobRepository built by AppModule.provideNotificationService from a TaskDataManager, an
 * ApiServiceFactory and a JobFileManager. Each get() reads the three providers in that order,
 * calls the module once and rejects a null result with NullPointerException.
 */
package app.di2;

import app.prefs.JobRepository;
import app.repository.TaskDataManager;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.JobFileManager;

public final class ServiceFactory2 implements javax.inject.Provider<JobRepository> {
  private final AppModule module;

  private final javax.inject.Provider<TaskDataManager> taskDataManagerProvider;

  private final javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider;

  /**
   * Supplies the JobFileManager, the third argument of provideNotificationService.
   */
  private final javax.inject.Provider<JobFileManager> notificationHelperProvider;

  public ServiceFactory2(AppModule module, javax.inject.Provider<TaskDataManager> taskDataManagerProvider,
      javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider,
      javax.inject.Provider<JobFileManager> notificationHelperProvider) {
    this.module = module;
    this.taskDataManagerProvider = taskDataManagerProvider;
    this.apiServiceFactoryProvider = apiServiceFactoryProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public JobRepository get() {
    // A failure in any provider stops the chain before the later providers and the module call.
    return provideService(module, taskDataManagerProvider.get(), apiServiceFactoryProvider.get(), notificationHelperProvider.get());
  }

  public static ServiceFactory2 create(AppModule module,
      javax.inject.Provider<TaskDataManager> taskDataManagerProvider,
      javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider,
      javax.inject.Provider<JobFileManager> notificationHelperProvider) {
    return new ServiceFactory2(module, taskDataManagerProvider, apiServiceFactoryProvider, notificationHelperProvider);
  }

  /**
   * Static form for already-resolved dependencies; they reach provideNotificationService unchanged
   * and in the same order.
   */
  public static JobRepository provideService(AppModule instance, TaskDataManager taskDataManager,
      ApiServiceFactory apiServiceFactory, JobFileManager notificationHelper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNotificationService(taskDataManager, apiServiceFactory, notificationHelper));
  }
}
