/*
 * Supplies an app.prefs.FormRepository built by AppComponent.createTaskSessionStore from six
 * inputs. These are a Context, FileUtils, TaskDataManager, TaskEntityDataMapper, Preferences and
 * TaskCustomAttributeEntityMapper. The argument list mirrors AppModule.provideTaskStore, which
 * builds a TaskRepositoryImpl from the same six inputs in the same order. get() resolves each
 * provider in that order, and checkNotNullFromProvides rejects a null result.
 */
package app.di4;

import android.content.Context;

import app.prefs.Preferences;
import app.prefs.FormRepository;
import app.repository.TaskDataManager;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.utils.FileUtils;

/**
 * Its FormRepository is app.prefs.FormRepository, a different type from the
 * app.repository.FormRepository passed into TaskDataManager.
 */
public final class TaskRepositoryFactory implements javax.inject.Provider<FormRepository> {
  private final AppComponent module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<FileUtils> fileStorageProvider;

  /**
   * Supplies the TaskDataManager, passed as the sessionManager argument.
   */
  private final javax.inject.Provider<TaskDataManager> sessionManagerProvider;

  private final javax.inject.Provider<TaskEntityDataMapper> taskEntityMapperProvider;

  /**
   * Supplies Preferences. Its position, after the entity mapper and before the custom-attribute
   * mapper, must match createTaskSessionStore.
   */
  private final javax.inject.Provider<Preferences> settingsProvider;

  private final javax.inject.Provider<TaskCustomAttributeEntityMapper> customAttributeMapperProvider;

  public TaskRepositoryFactory(AppComponent module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<FileUtils> fileStorageProvider, javax.inject.Provider<TaskDataManager> sessionManagerProvider,
      javax.inject.Provider<TaskEntityDataMapper> taskEntityMapperProvider,
      javax.inject.Provider<Preferences> settingsProvider,
      javax.inject.Provider<TaskCustomAttributeEntityMapper> customAttributeMapperProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.taskEntityMapperProvider = taskEntityMapperProvider;
    this.settingsProvider = settingsProvider;
    this.customAttributeMapperProvider = customAttributeMapperProvider;
  }

  public static TaskRepositoryFactory create(AppComponent module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<FileUtils> fileStorageProvider, javax.inject.Provider<TaskDataManager> sessionManagerProvider,
      javax.inject.Provider<TaskEntityDataMapper> taskEntityMapperProvider,
      javax.inject.Provider<Preferences> settingsProvider,
      javax.inject.Provider<TaskCustomAttributeEntityMapper> customAttributeMapperProvider) {
    return new TaskRepositoryFactory(module, contextProvider, fileStorageProvider, sessionManagerProvider, taskEntityMapperProvider, settingsProvider, customAttributeMapperProvider);
  }

  public static FormRepository provideTaskStore(AppComponent module, Context context,
      FileUtils fileStorage, TaskDataManager sessionManager, TaskEntityDataMapper mapper,
      Preferences settings, TaskCustomAttributeEntityMapper customAttributeEntityMapper) {
    // Forwards the six arguments by position; checkNotNullFromProvides throws NullPointerException
    // if the component returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createTaskSessionStore(context, fileStorage, sessionManager, mapper, settings, customAttributeEntityMapper));
  }

  @Override
  public FormRepository get() {
    // Each get() resolves all six providers anew, in argument order.
    return provideTaskStore(module, contextProvider.get(), fileStorageProvider.get(), sessionManagerProvider.get(), taskEntityMapperProvider.get(), settingsProvider.get(), customAttributeMapperProvider.get());
  }
}
