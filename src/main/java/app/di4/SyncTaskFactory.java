/*
 * Supplies the ReadRepository used for task sync. get() draws nine dependencies from their
 * providers and hands them, with the AppComponent, to createSyncTask, which builds a
 * TaskSyncRepository. The static provideSyncTask does the same for a caller that already holds the
 * values. Each get() call queries every provider once and yields a new repository.
 */
package app.di4;

import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.entity.mapper.TaskResultToEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.FileUtils;
import com.google.gson.Gson;

import app.core.TaskSynchronizer;
import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.ReadRepository;
import app.repository.TaskDataManager;

public final class SyncTaskFactory implements javax.inject.Provider {
  private final AppComponent module;

  /**
   * Holds the TaskDataManager provider; its value becomes the first createSyncTask argument,
   * localCache.
   */
  private final javax.inject.Provider<TaskDataManager> contextHolderProvider;

  private final javax.inject.Provider<Preferences> preferenceStoreProvider;

  private final javax.inject.Provider<ApiServiceFactory> serviceProvider;

  private final javax.inject.Provider<TaskResultToEntityMapper> resultMapperProvider;

  /**
   * Yields the TaskSynchronizer that is passed to createSyncTask as dataSource.
   */
  private final javax.inject.Provider<TaskSynchronizer> taskStoreProvider;

  /**
   * Yields the app.prefs.FormRepository passed as repository; createTaskStore takes the same type
   * to build a TaskSynchronizer.
   */
  private final javax.inject.Provider<FormRepository> taskRepositoryProvider;

  private final javax.inject.Provider<TaskEntityDataMapper> taskMapperProvider;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<FileUtils> utilsProvider;

  /**
   * The constructor's parameter order mirrors createSyncTask's argument order after the module,
   * which keeps get() a straight positional pass-through.
   */
  public SyncTaskFactory(AppComponent module, javax.inject.Provider<TaskDataManager> contextHolderProvider,
      javax.inject.Provider<Preferences> preferenceStoreProvider,
      javax.inject.Provider<ApiServiceFactory> serviceProvider,
      javax.inject.Provider<TaskResultToEntityMapper> resultMapperProvider,
      javax.inject.Provider<TaskSynchronizer> taskStoreProvider,
      javax.inject.Provider<FormRepository> taskRepositoryProvider,
      javax.inject.Provider<TaskEntityDataMapper> taskMapperProvider, javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<FileUtils> utilsProvider) {
    this.module = module;
    this.contextHolderProvider = contextHolderProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.serviceProvider = serviceProvider;
    this.resultMapperProvider = resultMapperProvider;
    this.taskStoreProvider = taskStoreProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.taskMapperProvider = taskMapperProvider;
    this.gsonProvider = gsonProvider;
    this.utilsProvider = utilsProvider;
  }

  public static SyncTaskFactory create(AppComponent module,
      javax.inject.Provider<TaskDataManager> contextHolderProvider,
      javax.inject.Provider<Preferences> preferenceStoreProvider,
      javax.inject.Provider<ApiServiceFactory> serviceProvider,
      javax.inject.Provider<TaskResultToEntityMapper> resultMapperProvider,
      javax.inject.Provider<TaskSynchronizer> taskStoreProvider,
      javax.inject.Provider<FormRepository> taskRepositoryProvider,
      javax.inject.Provider<TaskEntityDataMapper> taskMapperProvider, javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<FileUtils> utilsProvider) {
    return new SyncTaskFactory(module, contextHolderProvider, preferenceStoreProvider, serviceProvider, resultMapperProvider, taskStoreProvider, taskRepositoryProvider, taskMapperProvider, gsonProvider, utilsProvider);
  }

  public static ReadRepository provideSyncTask(AppComponent module,
      TaskDataManager localCache, Preferences preferenceStore, ApiServiceFactory serviceFactory,
      TaskResultToEntityMapper mapper, TaskSynchronizer dataSource, FormRepository repository,
      TaskEntityDataMapper taskEntityDataMapper, Gson gson, FileUtils storage) {
    // Arguments are forwarded in exactly the order createSyncTask declares them. A null result
    // throws NullPointerException rather than being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSyncTask(localCache, preferenceStore, serviceFactory, mapper, dataSource, repository, taskEntityDataMapper, gson, storage));
  }

  @Override
  public ReadRepository get() {
    // Providers are invoked left to right, so any construction they trigger runs in that order.
    // Each call produces a fresh TaskSyncRepository because createSyncTask uses new.
    return provideSyncTask(module, contextHolderProvider.get(), preferenceStoreProvider.get(), serviceProvider.get(), resultMapperProvider.get(), taskStoreProvider.get(), taskRepositoryProvider.get(), taskMapperProvider.get(), gsonProvider.get(), utilsProvider.get());
  }
}
