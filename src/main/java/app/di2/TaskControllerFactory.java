/*
 * Provides a FormRepository by collecting a Context, FileUtils, a TaskDataManager, a task entity
 * mapper, Preferences and a custom attribute mapper from six injected providers and handing them
 * to AppModule.provideTaskEntityRepository. The constructor and createTaskControllerFactory only
 * store the providers, while the static provideTaskController builds from values already in hand.
 * get joins the two by resolving every provider on each call, so a repository is requested from
 * the module every time unless the module itself reuses one.
 */
package app.di2;

import android.content.Context;

import app.prefs.Preferences;
import app.repository.TaskDataManager;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.utils.FileUtils;
import app.prefs.FormRepository;

public final class TaskControllerFactory implements javax.inject.Provider<FormRepository> {
  /**
   * Module whose provideTaskEntityRepository builds the repository. It is the only collaborator
   * this class calls apart from the providers.
   */
  private final AppModule component;
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<FileUtils> utilsProvider;
  /**
   * Supplies the TaskDataManager, which goes to the module third, after the context and the file
   * utilities.
   */
  private final javax.inject.Provider<TaskDataManager> sessionProvider;
  private final javax.inject.Provider<TaskEntityDataMapper> taskMapperProvider;
  private final javax.inject.Provider<Preferences> configProvider;
  private final javax.inject.Provider<TaskCustomAttributeEntityMapper> customAttributeMapperProvider;

  public TaskControllerFactory(AppModule component, javax.inject.Provider<Context> contextProvider,
                               javax.inject.Provider<FileUtils> utilsProvider, javax.inject.Provider<TaskDataManager> sessionProvider,
                               javax.inject.Provider<TaskEntityDataMapper> taskMapperProvider,
                               javax.inject.Provider<Preferences> configProvider,
                               javax.inject.Provider<TaskCustomAttributeEntityMapper> customAttributeMapperProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.utilsProvider = utilsProvider;
    this.sessionProvider = sessionProvider;
    this.taskMapperProvider = taskMapperProvider;
    this.configProvider = configProvider;
    this.customAttributeMapperProvider = customAttributeMapperProvider;
  }

  public static TaskControllerFactory createTaskControllerFactory(AppModule component,
                                                                  javax.inject.Provider<Context> contextProvider, javax.inject.Provider<FileUtils> utilsProvider,
                                                                  javax.inject.Provider<TaskDataManager> sessionProvider,
                                                                  javax.inject.Provider<TaskEntityDataMapper> taskMapperProvider,
                                                                  javax.inject.Provider<Preferences> configProvider,
                                                                  javax.inject.Provider<TaskCustomAttributeEntityMapper> customAttributeMapperProvider) {
    return new TaskControllerFactory(component, contextProvider, utilsProvider,
      sessionProvider, taskMapperProvider, configProvider, customAttributeMapperProvider);
  }

  /**
   * Passes its arguments straight to the module in the order context, utils, session, task mapper,
   * config and custom attribute mapper. The result goes through Dagger's non-null check, which
   * throws a NullPointerException instead of returning null.
   */
  public static FormRepository provideTaskController(AppModule component,
                                                     Context context, FileUtils utils, TaskDataManager session,
                                                     TaskEntityDataMapper taskMapper, Preferences config,
                                                     TaskCustomAttributeEntityMapper customAttributeMapper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideTaskEntityRepository(context, utils, session, taskMapper,
      config, customAttributeMapper));
  }

  @Override
  public FormRepository get() {
    // Providers are read in the same order as the module parameters, once for each get call.
    return provideTaskController(component, contextProvider.get(), utilsProvider.get(),
      sessionProvider.get(), taskMapperProvider.get(), configProvider.get(),
      customAttributeMapperProvider.get());
  }
}
