package app.di2;

import app.prefs.JobRepository;
import app.repository.TaskDataManager;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.NotificationHelper;

/**
 * Supplies a JobRepository through AppModule.provideNotificationService. The factory holds only
 * providers, so each get() pulls a data manager, an API service factory and a notification helper.
 */
public final class ServiceFactory2 implements c7.a_2<JobRepository> {
  private final AppModule module;

  private final c7.a_2<TaskDataManager> taskDataManagerProvider;

  private final c7.a_2<ApiServiceFactory> apiServiceFactoryProvider;

  private final c7.a_2<NotificationHelper> notificationHelperProvider;

  public ServiceFactory2(AppModule module, c7.a_2<TaskDataManager> taskDataManagerProvider,
      c7.a_2<ApiServiceFactory> apiServiceFactoryProvider,
      c7.a_2<NotificationHelper> notificationHelperProvider) {
    this.module = module;
    this.taskDataManagerProvider = taskDataManagerProvider;
    this.apiServiceFactoryProvider = apiServiceFactoryProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public JobRepository get() {
    // Providers are resolved left to right. If one throws, the later providers and the module
    // method are skipped.
    return provideService(module, taskDataManagerProvider.get(), apiServiceFactoryProvider.get(), notificationHelperProvider.get());
  }

  public static ServiceFactory2 create(AppModule module,
      c7.a_2<TaskDataManager> taskDataManagerProvider,
      c7.a_2<ApiServiceFactory> apiServiceFactoryProvider,
      c7.a_2<NotificationHelper> notificationHelperProvider) {
    return new ServiceFactory2(module, taskDataManagerProvider, apiServiceFactoryProvider, notificationHelperProvider);
  }

  public static JobRepository provideService(AppModule instance, TaskDataManager taskDataManager,
      ApiServiceFactory apiServiceFactory, NotificationHelper notificationHelper) {
    // The result goes through r6.b.d before it is returned.
    return r6.b.d(instance.provideNotificationService(taskDataManager, apiServiceFactory, notificationHelper));
  }
}
