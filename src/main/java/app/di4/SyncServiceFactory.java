/*
 * Supplies a SyncHelper built by AppComponent.createSyncClient from six inputs: a Context,
 * ApiServiceFactory, Preferences, TaskDataManager, TaskResultToEntityMapper and a Gson instance.
 * get() resolves the six providers in that order and passes them through the static
 * provideSyncService. Callers that already hold the objects can call provideSyncService directly.
 * checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package app.di4;

import android.content.Context;

import app.prefs.Preferences;
import app.repository.TaskDataManager;
import com.brilatro.android.data.entity.mapper.TaskResultToEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.sync.SyncHelper;

public final class SyncServiceFactory implements javax.inject.Provider<SyncHelper> {
  private final AppComponent module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider;

  private final javax.inject.Provider<Preferences> preferencesProvider;

  /**
   * Supplies the TaskDataManager, the type SessionManagerFactory provides.
   */
  private final javax.inject.Provider<TaskDataManager> taskDataManagerProvider;

  private final javax.inject.Provider<TaskResultToEntityMapper> taskResultToEntityMapperProvider;

  /**
   * Supplies the Gson instance, named in full because Gson is not imported; it fills the last
   * createSyncClient argument.
   */
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

  public SyncServiceFactory(AppComponent module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider,
      javax.inject.Provider<Preferences> preferencesProvider,
      javax.inject.Provider<TaskDataManager> taskDataManagerProvider,
      javax.inject.Provider<TaskResultToEntityMapper> taskResultToEntityMapperProvider,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceFactoryProvider = apiServiceFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.taskDataManagerProvider = taskDataManagerProvider;
    this.taskResultToEntityMapperProvider = taskResultToEntityMapperProvider;
    this.gsonProvider = gsonProvider;
  }

  public static SyncServiceFactory create(AppComponent module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider,
      javax.inject.Provider<Preferences> preferencesProvider,
      javax.inject.Provider<TaskDataManager> taskDataManagerProvider,
      javax.inject.Provider<TaskResultToEntityMapper> taskResultToEntityMapperProvider,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
    return new SyncServiceFactory(module, contextProvider, apiServiceFactoryProvider, preferencesProvider, taskDataManagerProvider, taskResultToEntityMapperProvider, gsonProvider);
  }

  public static SyncHelper provideSyncService(AppComponent module, Context context,
      ApiServiceFactory apiServiceFactory, Preferences preferences,
      TaskDataManager taskDataManager, TaskResultToEntityMapper taskResultToEntityMapper,
      com.google.gson.Gson gson) {
    // The argument order must match createSyncClient exactly, because the method is called by
    // position.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSyncClient(context, apiServiceFactory, preferences, taskDataManager, taskResultToEntityMapper, gson));
  }

  @Override
  public SyncHelper get() {
    // Each call re-resolves all six providers in argument order, so whether instances are shared
    // is up to the providers.
    return provideSyncService(module, contextProvider.get(), apiServiceFactoryProvider.get(), preferencesProvider.get(), taskDataManagerProvider.get(), taskResultToEntityMapperProvider.get(), gsonProvider.get());
  }
}
