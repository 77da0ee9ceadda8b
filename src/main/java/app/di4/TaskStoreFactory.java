/*
 * Supplies the TaskSynchronizer. get() draws a FormRepository and a TaskEntityDataMapper from
 * their providers and passes them to createTaskStore, which builds a new TaskSynchronizer from
 * them.
 */
package app.di4;

import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;

import app.core.TaskSynchronizer;
import app.prefs.FormRepository;

public final class TaskStoreFactory implements javax.inject.Provider {
  private final AppComponent module;

  /**
   * Its FormRepository is the app.prefs type that createSyncTask also takes, so the synchronizer
   * and the sync repository work over one repository only if that provider hands out a shared
   * instance.
   */
  private final javax.inject.Provider<FormRepository> taskRepositoryProvider;

  private final javax.inject.Provider<TaskEntityDataMapper> taskMapperProvider;

  public TaskStoreFactory(AppComponent module,
      javax.inject.Provider<FormRepository> taskRepositoryProvider,
      javax.inject.Provider<TaskEntityDataMapper> taskMapperProvider) {
    this.module = module;
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.taskMapperProvider = taskMapperProvider;
  }

  public static TaskStoreFactory create(AppComponent module,
      javax.inject.Provider<FormRepository> taskRepositoryProvider,
      javax.inject.Provider<TaskEntityDataMapper> taskMapperProvider) {
    return new TaskStoreFactory(module, taskRepositoryProvider, taskMapperProvider);
  }

  public static TaskSynchronizer provideTaskStore(AppComponent module, FormRepository repository,
      TaskEntityDataMapper mapper) {
    // A null result from createTaskStore throws NullPointerException rather than being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createTaskStore(repository, mapper));
  }

  @Override
  public TaskSynchronizer get() {
    return provideTaskStore(module, taskRepositoryProvider.get(), taskMapperProvider.get());
  }
}
