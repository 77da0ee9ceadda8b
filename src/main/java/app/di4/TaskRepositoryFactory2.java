/*
 * Supplies the app.prefs.FormRepository through AppModule.provideTaskStore. get() draws a Context,
 * FileUtils, TaskDataManager, TaskEntityDataMapper, Preferences and
 * TaskCustomAttributeEntityMapper from six providers and passes them in that order. The result is
 * checked for null before it is returned. AppComponent.createTaskSessionStore takes the same six
 * types in the same order and builds a TaskRepositoryImpl, so the two modules offer parallel
 * routes to the same interface.
 */
package app.di4;

import android.content.Context;

import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.utils.FileUtils;

import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.repository.TaskDataManager;

public final class TaskRepositoryFactory2 implements javax.inject.Provider {
  private final AppModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<FileUtils> utilsProvider;

  /**
   * Yields the TaskDataManager, which is passed to the module as store.
   */
  private final javax.inject.Provider<TaskDataManager> taskManagerProvider;

  private final javax.inject.Provider<TaskEntityDataMapper> taskMapperProvider;

  /**
   * Yields the Preferences, which is passed to the module as sessionStore.
   */
  private final javax.inject.Provider<Preferences> sessionStoreProvider;

  private final javax.inject.Provider<TaskCustomAttributeEntityMapper> customAttributeMapperProvider;

  public TaskRepositoryFactory2(AppModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<FileUtils> utilsProvider, javax.inject.Provider<TaskDataManager> taskManagerProvider,
      javax.inject.Provider<TaskEntityDataMapper> taskMapperProvider, javax.inject.Provider<Preferences> sessionStoreProvider,
      javax.inject.Provider<TaskCustomAttributeEntityMapper> customAttributeMapperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.utilsProvider = utilsProvider;
    this.taskManagerProvider = taskManagerProvider;
    this.taskMapperProvider = taskMapperProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.customAttributeMapperProvider = customAttributeMapperProvider;
  }

  public static TaskRepositoryFactory2 create(AppModule module,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<FileUtils> utilsProvider,
      javax.inject.Provider<TaskDataManager> taskManagerProvider,
      javax.inject.Provider<TaskEntityDataMapper> taskMapperProvider,
      javax.inject.Provider<Preferences> sessionStoreProvider,
      javax.inject.Provider<TaskCustomAttributeEntityMapper> customAttributeMapperProvider) {
    return new TaskRepositoryFactory2(module, contextProvider, utilsProvider, taskManagerProvider, taskMapperProvider, sessionStoreProvider, customAttributeMapperProvider);
  }

  public static FormRepository provideTaskRepository(AppModule module, Context context,
      FileUtils storage, TaskDataManager store, TaskEntityDataMapper mapper,
      Preferences sessionStore, TaskCustomAttributeEntityMapper customAttributeDataMapper) {
    // A null result from provideTaskStore throws NullPointerException here, so consumers never
    // receive null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTaskStore(context, storage, store, mapper, sessionStore, customAttributeDataMapper));
  }

  @Override
  public FormRepository get() {
    // Each get() asks all six providers once, in declaration order, and returns whatever
    // provideTaskStore builds for that call.
    return provideTaskRepository(module, contextProvider.get(), utilsProvider.get(), taskManagerProvider.get(), taskMapperProvider.get(), sessionStoreProvider.get(), customAttributeMapperProvider.get());
  }
}
