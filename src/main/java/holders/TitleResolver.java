/*
 * Supplies TaskBuilder objects to the dependency graph: each get() pulls one value from each of
 * its four providers and passes them, in constructor order, to a new TaskBuilder. Nothing is
 * cached here, so whether two builders share a dependency is decided by the provider that supplies
 * it.
 */
package holders;

import javax.inject.Provider;

/**
 * Provider that builds a new TaskBuilder on every get().
 */
public final class TitleResolver implements Provider<mapper.TaskBuilder> {
  /**
   * Held unresolved and read only inside get(), so a dependency is not created until the first
   * builder is asked for.
   */
  private final Provider<holders.DialogFactory> prioritiesProvider;
  private final Provider<holders.ResultHolder> workflowsProvider;
  private final Provider<mapper.UserMapper> userMapperProvider;
  private final Provider<app.prefs.Preferences> preferencesProvider;

  public TitleResolver(Provider<holders.DialogFactory> prioritiesProvider, Provider<holders.ResultHolder> workflowsProvider, Provider<mapper.UserMapper> userMapperProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    this.prioritiesProvider = prioritiesProvider;
    this.workflowsProvider = workflowsProvider;
    this.userMapperProvider = userMapperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static TitleResolver create(Provider<holders.DialogFactory> prioritiesProvider, Provider<holders.ResultHolder> workflowsProvider, Provider<mapper.UserMapper> userMapperProvider, Provider<app.prefs.Preferences> preferencesProvider) {
    return new TitleResolver(prioritiesProvider, workflowsProvider, userMapperProvider, preferencesProvider);
  }

  /**
   * The argument order must stay matched to the TaskBuilder constructor's parameter order.
   */
  public static mapper.TaskBuilder newInstance(holders.DialogFactory priorities, holders.ResultHolder workflows, mapper.UserMapper userMapper, app.prefs.Preferences preferences) {
    return new mapper.TaskBuilder(priorities, workflows, userMapper, preferences);
  }

  @Override
  public mapper.TaskBuilder get() {
    return newInstance(prioritiesProvider.get(), workflowsProvider.get(), userMapperProvider.get(), preferencesProvider.get());
  }
}
