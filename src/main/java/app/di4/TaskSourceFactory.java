package app.di4;

import android.content.Context;

import app.mapper.FederatedTaskMapper;
import app.prefs.FileRepository;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.UploadProgress;

/**
 * Supplies FileRepository through AppModule.provideTaskRepository, which builds a new TaskSender
 * from seven resolved dependencies.
 */
public final class TaskSourceFactory implements c7.a_2<FileRepository> {
  private final AppModule module;

  private final c7.a_2<Context> contextProvider;

  private final c7.a_2<TaskDataManager> taskDataManagerProvider;

  private final c7.a_2<FileUtils> fileUtilsProvider;

  private final c7.a_2<Preferences> preferencesProvider;

  private final c7.a_2<ApiServiceFactory> apiServiceFactoryProvider;

  private final c7.a_2<FederatedTaskMapper> federatedTaskMapperProvider;

  private final c7.a_2<UploadProgress> uploadProgressProvider;

  /**
   * Only stores the providers. None of them is called until get().
   */
  public TaskSourceFactory(AppModule module, c7.a_2<Context> contextProvider,
      c7.a_2<TaskDataManager> taskDataManagerProvider, c7.a_2<FileUtils> fileUtilsProvider,
      c7.a_2<Preferences> preferencesProvider,
      c7.a_2<ApiServiceFactory> apiServiceFactoryProvider,
      c7.a_2<FederatedTaskMapper> federatedTaskMapperProvider,
      c7.a_2<UploadProgress> uploadProgressProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.taskDataManagerProvider = taskDataManagerProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiServiceFactoryProvider = apiServiceFactoryProvider;
    this.federatedTaskMapperProvider = federatedTaskMapperProvider;
    this.uploadProgressProvider = uploadProgressProvider;
  }

  public static TaskSourceFactory create(AppModule module, c7.a_2<Context> contextProvider,
      c7.a_2<TaskDataManager> taskDataManagerProvider, c7.a_2<FileUtils> fileUtilsProvider,
      c7.a_2<Preferences> preferencesProvider,
      c7.a_2<ApiServiceFactory> apiServiceFactoryProvider,
      c7.a_2<FederatedTaskMapper> federatedTaskMapperProvider,
      c7.a_2<UploadProgress> uploadProgressProvider) {
    return new TaskSourceFactory(module, contextProvider, taskDataManagerProvider, fileUtilsProvider, preferencesProvider, apiServiceFactoryProvider, federatedTaskMapperProvider, uploadProgressProvider);
  }

  /**
   * Here storage is the Preferences instance. The order matches both
   * AppModule.provideTaskRepository and the TaskSender constructor, so no reordering happens on
   * the way.
   */
  public static FileRepository provideTaskSource(AppModule module, Context context,
      TaskDataManager dataManager, FileUtils utils, Preferences storage,
      ApiServiceFactory dataService, FederatedTaskMapper mapper,
      UploadProgress uploadProgress) {
    return r6.b.d(module.provideTaskRepository(context, dataManager, utils, storage, dataService, mapper, uploadProgress));
  }

  /**
   * Every call resolves all seven providers left to right. Each get() therefore has the module
   * construct another TaskSender, and this class holds none between calls.
   */
  @Override
  public FileRepository get() {
    return provideTaskSource(module, contextProvider.get(), taskDataManagerProvider.get(), fileUtilsProvider.get(), preferencesProvider.get(), apiServiceFactoryProvider.get(), federatedTaskMapperProvider.get(), uploadProgressProvider.get());
  }
}
