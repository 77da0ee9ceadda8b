/*
 * Injection provider that builds a new UserListTask on each get() from providers of the executor,
 * the app Provider and RemoteFormApi. create and newInstance give the same construction directly.
 */
package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.Provider;
import app.task.TaskExecutor;

public final class TemplateSaveTaskProvider implements javax.inject.Provider {
  private final javax.inject.Provider<TaskExecutor> contextProvider;

  private final javax.inject.Provider<Provider> configProvider;

  private final javax.inject.Provider<RemoteFormApi> repoProvider;

  /**
   * Stores the three providers without querying them.
   */
  public TemplateSaveTaskProvider(
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider,
      javax.inject.Provider<RemoteFormApi> repoProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.repoProvider = repoProvider;
  }

  public static TemplateSaveTaskProvider create(
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider,
      javax.inject.Provider<RemoteFormApi> repoProvider) {
    return new TemplateSaveTaskProvider(contextProvider, configProvider, repoProvider);
  }

  /**
   * Passes its arguments to the UserListTask constructor in the order received.
   */
  public static UserListTask newInstance(TaskExecutor context,
      Provider config,
      RemoteFormApi repo) {
    return new UserListTask(context, config, repo);
  }

  /**
   * Resolves all three providers on every call; nothing is cached.
   */
  @Override
  public UserListTask get() {
    return newInstance(contextProvider.get(), configProvider.get(), repoProvider.get());
  }
}
