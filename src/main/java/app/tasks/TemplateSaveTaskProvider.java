package app.tasks;

import app.prefs.RemoteFormApi;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Holds one supplier per dependency and builds a fresh task on every get, so no two callers share
 * a task.
 */
public final class TemplateSaveTaskProvider implements c7.a_2 {
  private final c7.a_2<TaskExecutor> contextProvider;

  private final c7.a_2<Provider> configProvider;

  private final c7.a_2<RemoteFormApi> repoProvider;

  public TemplateSaveTaskProvider(
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider,
      c7.a_2<RemoteFormApi> repoProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.repoProvider = repoProvider;
  }

  public static TemplateSaveTaskProvider create(
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider,
      c7.a_2<RemoteFormApi> repoProvider) {
    return new TemplateSaveTaskProvider(contextProvider, configProvider, repoProvider);
  }

  public static UserListTask newInstance(TaskExecutor context,
      Provider config,
      RemoteFormApi repo) {
    return new UserListTask(context, config, repo);
  }

  /**
   * Each dependency is fetched at call time and passed in the order executor, provider, remote
   * source.
   */
  @Override
  public UserListTask get() {
    return newInstance(contextProvider.get(), configProvider.get(), repoProvider.get());
  }
}
