package app.di2;

import android.content.Context;
import app.prefs.Preferences;
import app.prefs.WorkflowDataSource;
import app.repository.TaskDataManager;
import com.brilatro.android.data.utils.FileUtils;

/**
 * Supplies a WorkflowDataSource through AppModule.provideCacheService. The factory holds only
 * providers, never a Context or Preferences instance itself.
 */
public final class SessionStoreFactory3 implements c7.a_2<WorkflowDataSource> {
  private final AppModule module;

  private final c7.a_2<Context> contextProvider;

  private final c7.a_2<TaskDataManager> taskDataManagerProvider;

  private final c7.a_2<FileUtils> fileUtilsProvider;

  private final c7.a_2<Preferences> preferencesProvider;

  public SessionStoreFactory3(AppModule module, c7.a_2<Context> contextProvider,
      c7.a_2<TaskDataManager> taskDataManagerProvider, c7.a_2<FileUtils> fileUtilsProvider,
      c7.a_2<Preferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.taskDataManagerProvider = taskDataManagerProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public WorkflowDataSource get() {
    // All four dependencies are fetched on every call, in parameter order. If the context provider
    // throws, the data manager, file utilities and preferences are never requested.
    return provideSessionStore(module, contextProvider.get(), taskDataManagerProvider.get(), fileUtilsProvider.get(), preferencesProvider.get());
  }

  public static SessionStoreFactory3 create(AppModule module, c7.a_2<Context> contextProvider,
      c7.a_2<TaskDataManager> taskDataManagerProvider, c7.a_2<FileUtils> fileUtilsProvider,
      c7.a_2<Preferences> preferencesProvider) {
    return new SessionStoreFactory3(module, contextProvider, taskDataManagerProvider, fileUtilsProvider, preferencesProvider);
  }

  public static WorkflowDataSource provideSessionStore(AppModule instance, Context context,
      TaskDataManager taskDataManager, FileUtils fileUtils, Preferences preferences) {
    // The result goes through r6.b.d before it is returned.
    return r6.b.d(instance.provideCacheService(context, taskDataManager, fileUtils, preferences));
  }
}
