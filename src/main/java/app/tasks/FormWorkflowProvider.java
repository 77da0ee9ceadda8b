/*
 * Injection provider that builds a new NowMruTask on each get() from providers of NowMruSource,
 * the executor and the app Provider. create and newInstance build the provider or task directly.
 */
package app.tasks;

import app.prefs.NowMruSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class FormWorkflowProvider implements javax.inject.Provider {
  private final javax.inject.Provider<NowMruSource> repoProvider;

  private final javax.inject.Provider<TaskExecutor> contextProvider;

  private final javax.inject.Provider<Provider> configProvider;

  /**
   * Stores the three providers unresolved.
   */
  public FormWorkflowProvider(
      javax.inject.Provider<NowMruSource> repoProvider,
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static FormWorkflowProvider create(
      javax.inject.Provider<NowMruSource> repoProvider,
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider) {
    return new FormWorkflowProvider(repoProvider, contextProvider, configProvider);
  }

  /**
   * Arguments reach the NowMruTask constructor in the order source, executor, app Provider.
   */
  public static NowMruTask newInstance(NowMruSource repo,
      TaskExecutor context, Provider config) {
    return new NowMruTask(repo, context, config);
  }

  /**
   * Queries all three providers on every call and caches nothing.
   */
  @Override
  public NowMruTask get() {
    return newInstance(repoProvider.get(), contextProvider.get(), configProvider.get());
  }
}
