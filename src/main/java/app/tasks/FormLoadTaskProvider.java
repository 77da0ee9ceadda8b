/*
 * Injection provider that builds a new FormLoadTask on each get() from providers of NowMruSource,
 * the executor and the app Provider. create and newInstance give the same construction for callers
 * outside injection.
 */
package app.tasks;

import app.prefs.NowMruSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class FormLoadTaskProvider implements javax.inject.Provider {
  private final javax.inject.Provider<NowMruSource> nowMruSourceProvider;

  private final javax.inject.Provider<TaskExecutor> contextProvider;

  private final javax.inject.Provider<Provider> configProvider;

  /**
   * Holds the three providers without querying them.
   */
  public FormLoadTaskProvider(javax.inject.Provider<NowMruSource> nowMruSourceProvider,
      javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<Provider> configProvider) {
    this.nowMruSourceProvider = nowMruSourceProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static FormLoadTaskProvider create(
      javax.inject.Provider<NowMruSource> nowMruSourceProvider,
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider) {
    return new FormLoadTaskProvider(nowMruSourceProvider, contextProvider, configProvider);
  }

  public static FormLoadTask newInstance(NowMruSource repo, TaskExecutor context,
      Provider config) {
    return new FormLoadTask(repo, context, config);
  }

  /**
   * Resolves all three providers on every call, so each FormLoadTask has its own form id.
   */
  @Override
  public FormLoadTask get() {
    return newInstance(nowMruSourceProvider.get(), contextProvider.get(), configProvider.get());
  }
}
