package app.di4;

import android.content.Context;

import app.prefs.Preferences;
import app.repository.TaskDataManager;
import com.brilatro.android.data.entity.mapper.TaskResultToEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.sync.SyncHelper;

/**
 * Supplies SyncHelper through AppModule2.createSyncClient. Its six dependencies come from provider
 * fields, one of which yields com.google.gson.b.
 */
public final class SyncServiceFactory implements c7.a_2<SyncHelper> {
  private final AppModule2 module;

  private final c7.a_2<Context> contextProvider;

  private final c7.a_2<ApiServiceFactory> apiServiceFactoryProvider;

  private final c7.a_2<Preferences> preferencesProvider;

  private final c7.a_2<TaskDataManager> taskDataManagerProvider;

  private final c7.a_2<TaskResultToEntityMapper> taskResultToEntityMapperProvider;

  private final c7.a_2<com.google.gson.b> gsonProvider;

  /**
   * Only stores the providers. None of them is called until get().
   */
  public SyncServiceFactory(AppModule2 module, c7.a_2<Context> contextProvider,
      c7.a_2<ApiServiceFactory> apiServiceFactoryProvider,
      c7.a_2<Preferences> preferencesProvider,
      c7.a_2<TaskDataManager> taskDataManagerProvider,
      c7.a_2<TaskResultToEntityMapper> taskResultToEntityMapperProvider,
      c7.a_2<com.google.gson.b> gsonProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceFactoryProvider = apiServiceFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.taskDataManagerProvider = taskDataManagerProvider;
    this.taskResultToEntityMapperProvider = taskResultToEntityMapperProvider;
    this.gsonProvider = gsonProvider;
  }

  public static SyncServiceFactory create(AppModule2 module, c7.a_2<Context> contextProvider,
      c7.a_2<ApiServiceFactory> apiServiceFactoryProvider,
      c7.a_2<Preferences> preferencesProvider,
      c7.a_2<TaskDataManager> taskDataManagerProvider,
      c7.a_2<TaskResultToEntityMapper> taskResultToEntityMapperProvider,
      c7.a_2<com.google.gson.b> gsonProvider) {
    return new SyncServiceFactory(module, contextProvider, apiServiceFactoryProvider, preferencesProvider, taskDataManagerProvider, taskResultToEntityMapperProvider, gsonProvider);
  }

  /**
   * The argument order matches createSyncClient, with the com.google.gson.b instance last. The
   * result passes through r6.b.d.
   */
  public static SyncHelper provideSyncService(AppModule2 module, Context context,
      ApiServiceFactory apiServiceFactory, Preferences preferences,
      TaskDataManager taskDataManager, TaskResultToEntityMapper taskResultToEntityMapper,
      com.google.gson.b gson) {
    return r6.b.d(module.createSyncClient(context, apiServiceFactory, preferences, taskDataManager, taskResultToEntityMapper, gson));
  }

  /**
   * Every call resolves all six providers left to right. Nothing is kept between calls.
   */
  @Override
  public SyncHelper get() {
    return provideSyncService(module, contextProvider.get(), apiServiceFactoryProvider.get(), preferencesProvider.get(), taskDataManagerProvider.get(), taskResultToEntityMapperProvider.get(), gsonProvider.get());
  }
}
