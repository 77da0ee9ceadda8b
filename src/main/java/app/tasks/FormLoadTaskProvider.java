package app.tasks;

import app.prefs.NowMruSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Builds a new FormLoadTask on each get, so each caller has its own formId.
 */
public final class FormLoadTaskProvider implements c7.a_2 {
  private final c7.a_2<NowMruSource> nowMruSourceProvider;

  private final c7.a_2<TaskExecutor> contextProvider;

  private final c7.a_2<Provider> configProvider;

  public FormLoadTaskProvider(c7.a_2<NowMruSource> nowMruSourceProvider,
      c7.a_2<TaskExecutor> contextProvider, c7.a_2<Provider> configProvider) {
    this.nowMruSourceProvider = nowMruSourceProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static FormLoadTaskProvider create(
      c7.a_2<NowMruSource> nowMruSourceProvider,
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider) {
    return new FormLoadTaskProvider(nowMruSourceProvider, contextProvider, configProvider);
  }

  public static FormLoadTask newInstance(NowMruSource repo, TaskExecutor context,
      Provider config) {
    return new FormLoadTask(repo, context, config);
  }

  /**
   * Suppliers are queried at call time in the order repository, executor, provider, matching
   * FormLoadTask's constructor.
   */
  @Override
  public FormLoadTask get() {
    return newInstance(nowMruSourceProvider.get(), contextProvider.get(), configProvider.get());
  }
}
