package app.tasks;

import app.prefs.RemoteFormApi;
import app.prefs.TaskLocalDataSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Builds a new TemplateSaveTask on each get. That task keeps ids and name in fields, so a fresh
 * instance per call keeps callers from overwriting each other's inputs.
 */
public final class TemplateTaskProvider implements c7.a_2 {
  private final c7.a_2<TaskExecutor> contextProvider;

  private final c7.a_2<Provider> configProvider;

  private final c7.a_2<RemoteFormApi> repoProvider;

  private final c7.a_2<TaskLocalDataSource> formRepoProvider;

  public TemplateTaskProvider(
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider,
      c7.a_2<RemoteFormApi> repoProvider,
      c7.a_2<TaskLocalDataSource> formRepoProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.repoProvider = repoProvider;
    this.formRepoProvider = formRepoProvider;
  }

  public static TemplateTaskProvider create(
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider,
      c7.a_2<RemoteFormApi> repoProvider,
      c7.a_2<TaskLocalDataSource> formRepoProvider) {
    return new TemplateTaskProvider(contextProvider, configProvider, repoProvider, formRepoProvider);
  }

  public static TemplateSaveTask newInstance(TaskExecutor context, Provider config,
      RemoteFormApi repo, TaskLocalDataSource formRepo) {
    return new TemplateSaveTask(context, config, repo, formRepo);
  }

  /**
   * Arguments go in the order executor, provider, remote source, local source, matching
   * TemplateSaveTask's constructor.
   */
  @Override
  public TemplateSaveTask get() {
    return newInstance(contextProvider.get(), configProvider.get(), repoProvider.get(), formRepoProvider.get());
  }
}
