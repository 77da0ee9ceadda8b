package app.di4;

import android.content.Context;

import app.prefs.Preferences;
import app.prefs.TaskRepository;
import app.repository.TaskDataManager;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.utils.FileUtils;

/**
 * Supplies TaskRepository through AppModule2.createTaskSessionStore, taking its six dependencies
 * from provider fields.
 */
public final class TaskRepositoryFactory implements c7.a_2<TaskRepository> {
  private final AppModule2 module;

  private final c7.a_2<Context> contextProvider;

  private final c7.a_2<FileUtils> fileStorageProvider;

  private final c7.a_2<TaskDataManager> sessionManagerProvider;

  private final c7.a_2<TaskEntityDataMapper> taskEntityMapperProvider;

  private final c7.a_2<Preferences> settingsProvider;

  private final c7.a_2<TaskCustomAttributeEntityMapper> customAttributeMapperProvider;

  /**
   * Only stores the providers. None of them is called until get().
   */
  public TaskRepositoryFactory(AppModule2 module, c7.a_2<Context> contextProvider,
      c7.a_2<FileUtils> fileStorageProvider, c7.a_2<TaskDataManager> sessionManagerProvider,
      c7.a_2<TaskEntityDataMapper> taskEntityMapperProvider,
      c7.a_2<Preferences> settingsProvider,
      c7.a_2<TaskCustomAttributeEntityMapper> customAttributeMapperProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.taskEntityMapperProvider = taskEntityMapperProvider;
    this.settingsProvider = settingsProvider;
    this.customAttributeMapperProvider = customAttributeMapperProvider;
  }

  /**
   * Static twin of the constructor, with the same parameter order.
   */
  public static TaskRepositoryFactory create(AppModule2 module, c7.a_2<Context> contextProvider,
      c7.a_2<FileUtils> fileStorageProvider, c7.a_2<TaskDataManager> sessionManagerProvider,
      c7.a_2<TaskEntityDataMapper> taskEntityMapperProvider,
      c7.a_2<Preferences> settingsProvider,
      c7.a_2<TaskCustomAttributeEntityMapper> customAttributeMapperProvider) {
    return new TaskRepositoryFactory(module, contextProvider, fileStorageProvider, sessionManagerProvider, taskEntityMapperProvider, settingsProvider, customAttributeMapperProvider);
  }

  /**
   * Takes resolved instances instead of providers, in the order createTaskSessionStore expects.
   * The module result passes through r6.b.d before it is returned.
   */
  public static TaskRepository provideTaskStore(AppModule2 module, Context context,
      FileUtils fileStorage, TaskDataManager sessionManager, TaskEntityDataMapper mapper,
      Preferences settings, TaskCustomAttributeEntityMapper customAttributeEntityMapper) {
    return r6.b.d(module.createTaskSessionStore(context, fileStorage, sessionManager, mapper, settings, customAttributeEntityMapper));
  }

  /**
   * Every call resolves all six providers in argument order and asks the module again. This class
   * keeps no instance between calls.
   */
  @Override
  public TaskRepository get() {
    return provideTaskStore(module, contextProvider.get(), fileStorageProvider.get(), sessionManagerProvider.get(), taskEntityMapperProvider.get(), settingsProvider.get(), customAttributeMapperProvider.get());
  }
}
