/*
 * Injection factory for DualFlagTask. Each get() draws a new mode repository, executor and task
 * provider and builds a fresh task. The field names follow roles: contextProvider yields the
 * TaskExecutor and sessionProvider the app.task.Provider.
 */
package app.tasks;

import javax.inject.Provider;
import app.prefs.ModeRepository;
import app.task.TaskExecutor;

public final class DualFlagTaskProvider implements Provider<DualFlagTask> {
  private final Provider<ModeRepository> modeRepositoryProvider;
  private final Provider<TaskExecutor> contextProvider;
  private final Provider<app.task.Provider> sessionProvider;

  public DualFlagTaskProvider(Provider<ModeRepository> modeRepositoryProvider, Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider) {
    this.modeRepositoryProvider = modeRepositoryProvider;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public DualFlagTask get() {
    // Values are drawn in the constructor's order, repository first.
    return newDualFlagTask(modeRepositoryProvider.get(), contextProvider.get(), sessionProvider.get());
  }

  public static DualFlagTaskProvider create(Provider<ModeRepository> modeRepositoryProvider, Provider<TaskExecutor> contextProvider, Provider<app.task.Provider> sessionProvider) {
    return new DualFlagTaskProvider(modeRepositoryProvider, contextProvider, sessionProvider);
  }

  /**
   * Plain constructor wrapper usable without a provider instance.
   */
  public static DualFlagTask newDualFlagTask(ModeRepository repository, TaskExecutor executor, app.task.Provider provider) {
    return new DualFlagTask(repository, executor, provider);
  }
}
