/*
 * Injection provider that builds a new TemplateSaveTask on each get() from four nested providers:
 * executor, app Provider, RemoteFormApi and TaskLocalDataSource. create and newInstance build the
 * provider or the task directly.
 */
package app.tasks;

import app.prefs.RemoteFormApi;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class TemplateTaskProvider implements javax.inject.Provider {
  private final javax.inject.Provider<TaskExecutor> contextProvider;

  private final javax.inject.Provider<Provider> configProvider;

  private final javax.inject.Provider<RemoteFormApi> repoProvider;

  private final javax.inject.Provider<TaskLocalDataSource> formRepoProvider;

  /**
   * Only keeps the four providers; they are asked for values in get().
   */
  public TemplateTaskProvider(
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider,
      javax.inject.Provider<RemoteFormApi> repoProvider,
      javax.inject.Provider<TaskLocalDataSource> formRepoProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.repoProvider = repoProvider;
    this.formRepoProvider = formRepoProvider;
  }

  public static TemplateTaskProvider create(
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider,
      javax.inject.Provider<RemoteFormApi> repoProvider,
      javax.inject.Provider<TaskLocalDataSource> formRepoProvider) {
    return new TemplateTaskProvider(contextProvider, configProvider, repoProvider, formRepoProvider);
  }

  /**
   * Arguments go to the TemplateSaveTask constructor in the order executor, app Provider, remote
   * API, local data source, the same order its constructor declares.
   */
  public static TemplateSaveTask newInstance(TaskExecutor context, Provider config,
      RemoteFormApi repo, TaskLocalDataSource formRepo) {
    return new TemplateSaveTask(context, config, repo, formRepo);
  }

  /**
   * Queries all four providers anew each call, so every task has its own ids and name.
   */
  @Override
  public TemplateSaveTask get() {
    return newInstance(contextProvider.get(), configProvider.get(), repoProvider.get(), formRepoProvider.get());
  }
}
