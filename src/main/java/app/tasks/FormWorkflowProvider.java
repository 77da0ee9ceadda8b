package app.tasks;

import app.prefs.NowMruSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Builds a new NowMruTask on each get. Nothing is cached, so separate callers never share one
 * task.
 */
public final class FormWorkflowProvider implements c7.a_2 {
  private final c7.a_2<NowMruSource> repoProvider;

  private final c7.a_2<TaskExecutor> contextProvider;

  private final c7.a_2<Provider> configProvider;

  public FormWorkflowProvider(
      c7.a_2<NowMruSource> repoProvider,
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static FormWorkflowProvider create(
      c7.a_2<NowMruSource> repoProvider,
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider) {
    return new FormWorkflowProvider(repoProvider, contextProvider, configProvider);
  }

  public static NowMruTask newInstance(NowMruSource repo,
      TaskExecutor context, Provider config) {
    return new NowMruTask(repo, context, config);
  }

  /**
   * Each supplier is queried at call time, in the order repository, executor, provider.
   */
  @Override
  public NowMruTask get() {
    return newInstance(repoProvider.get(), contextProvider.get(), configProvider.get());
  }
}
