package app.tasks;

import app.prefs.ItemRepository;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Builds a new GuidLookupTask on each get. Nothing is cached here, so each caller owns its own
 * instance.
 */
public final class TemplateListProvider implements c7.a_2 {
  private final c7.a_2<ItemRepository> repoProvider;

  private final c7.a_2<TaskExecutor> contextProvider;

  private final c7.a_2<Provider> configProvider;

  public TemplateListProvider(
      c7.a_2<ItemRepository> repoProvider,
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static TemplateListProvider create(
      c7.a_2<ItemRepository> repoProvider,
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider) {
    return new TemplateListProvider(repoProvider, contextProvider, configProvider);
  }

  public static GuidLookupTask newInstance(ItemRepository repo, TaskExecutor context,
      Provider config) {
    return new GuidLookupTask(repo, context, config);
  }

  /**
   * Each dependency is pulled from its supplier at call time, in the order repository, executor,
   * provider.
   */
  @Override
  public GuidLookupTask get() {
    return newInstance(repoProvider.get(), contextProvider.get(), configProvider.get());
  }
}
