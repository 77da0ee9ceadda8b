/*
 * Supplies a FileRepository through AppModule.provideTaskRepository, which constructs a new
 * TaskSender from seven inputs. These are a Context, TaskDataManager, FileUtils, Preferences,
 * ApiServiceFactory, FederatedTaskMapper and UploadProgress. get() resolves the seven providers in
 * that order and hands them to the static provideTaskSource, which rejects a null result. The
 * module method calls new on each request, so every get() yields a distinct TaskSender even when
 * the providers return shared inputs.
 */
package app.di4;

import android.content.Context;

import app.mapper.FederatedTaskMapper;
import app.prefs.FileRepository;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.UploadProgress;

public final class TaskSourceFactory implements javax.inject.Provider<FileRepository> {
  private final AppModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<TaskDataManager> taskDataManagerProvider;

  private final javax.inject.Provider<FileUtils> fileUtilsProvider;

  /**
   * Supplies Preferences. It is named storage in provideTaskSource and settings in the module
   * method, and fills the same position in both.
   */
  private final javax.inject.Provider<Preferences> preferencesProvider;

  private final javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider;

  private final javax.inject.Provider<FederatedTaskMapper> federatedTaskMapperProvider;

  /**
   * Supplies UploadProgress, the last argument of the TaskSender constructor.
   */
  private final javax.inject.Provider<UploadProgress> uploadProgressProvider;

  public TaskSourceFactory(AppModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<TaskDataManager> taskDataManagerProvider, javax.inject.Provider<FileUtils> fileUtilsProvider,
      javax.inject.Provider<Preferences> preferencesProvider,
      javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider,
      javax.inject.Provider<FederatedTaskMapper> federatedTaskMapperProvider,
      javax.inject.Provider<UploadProgress> uploadProgressProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.taskDataManagerProvider = taskDataManagerProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiServiceFactoryProvider = apiServiceFactoryProvider;
    this.federatedTaskMapperProvider = federatedTaskMapperProvider;
    this.uploadProgressProvider = uploadProgressProvider;
  }

  public static TaskSourceFactory create(AppModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<TaskDataManager> taskDataManagerProvider, javax.inject.Provider<FileUtils> fileUtilsProvider,
      javax.inject.Provider<Preferences> preferencesProvider,
      javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider,
      javax.inject.Provider<FederatedTaskMapper> federatedTaskMapperProvider,
      javax.inject.Provider<UploadProgress> uploadProgressProvider) {
    return new TaskSourceFactory(module, contextProvider, taskDataManagerProvider, fileUtilsProvider, preferencesProvider, apiServiceFactoryProvider, federatedTaskMapperProvider, uploadProgressProvider);
  }

  /**
   * The static entry is named provideTaskSource, while the module method it calls is
   * provideTaskRepository; both take the same seven inputs in the same order.
   */
  public static FileRepository provideTaskSource(AppModule module, Context context,
      TaskDataManager dataManager, FileUtils utils, Preferences storage,
      ApiServiceFactory dataService, FederatedTaskMapper mapper,
      UploadProgress uploadProgress) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTaskRepository(context, dataManager, utils, storage, dataService, mapper, uploadProgress));
  }

  @Override
  public FileRepository get() {
    // All seven providers are resolved on every call, in argument order.
    return provideTaskSource(module, contextProvider.get(), taskDataManagerProvider.get(), fileUtilsProvider.get(), preferencesProvider.get(), apiServiceFactoryProvider.get(), federatedTaskMapperProvider.get(), uploadProgressProvider.get());
  }
}
