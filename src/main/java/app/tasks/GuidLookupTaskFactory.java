/*
 * Injection provider that builds a new GuidLookupTask on each get() from providers of
 * ItemRepository, the executor and the app Provider. create and newInstance offer the same
 * construction without injection.
 */
package app.tasks;

import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public final class GuidLookupTaskFactory implements javax.inject.Provider {
  private final javax.inject.Provider<ItemRepository> repoProvider;

  private final javax.inject.Provider<TaskExecutor> contextProvider;

  private final javax.inject.Provider<Provider> configProvider;

  /**
   * Keeps the three providers until get() asks them.
   */
  public GuidLookupTaskFactory(
      javax.inject.Provider<ItemRepository> repoProvider,
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static GuidLookupTaskFactory create(
      javax.inject.Provider<ItemRepository> repoProvider,
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider) {
    return new GuidLookupTaskFactory(repoProvider, contextProvider, configProvider);
  }

  /**
   * Passes repository, executor and app Provider to the GuidLookupTask constructor in that order.
   */
  public static GuidLookupTask newInstance(ItemRepository repo, TaskExecutor context,
      Provider config) {
    return new GuidLookupTask(repo, context, config);
  }

  /**
   * Resolves every provider on each call, so each caller gets a separate task.
   */
  @Override
  public GuidLookupTask get() {
    return newInstance(repoProvider.get(), contextProvider.get(), configProvider.get());
  }
}
