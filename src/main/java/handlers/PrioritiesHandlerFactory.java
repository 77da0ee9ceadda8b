/*
 * Builds PrioritiesHandler objects from Gson, a DomainPriorityListTask and a
 * holders.DialogFactory, the last being a synchronized list of DomainPriority items matched by
 * guid ignoring case. get() resolves the three providers in that order, and newInstance forwards
 * them by position.
 */
package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new PrioritiesHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class PrioritiesHandlerFactory implements Provider<app.web.PrioritiesHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<app.tasks.DomainPriorityListTask> priorityListTaskProvider;
  /**
   * If this provider is DialogHolder, each get() receives a new, empty DialogFactory, so
   * priorities put into one handler's store are not seen by a handler from another get() call.
   */
  private final Provider<holders.DialogFactory> prioritiesProvider;

  public PrioritiesHandlerFactory(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.DomainPriorityListTask> priorityListTaskProvider, Provider<holders.DialogFactory> prioritiesProvider) {
    this.gsonProvider = gsonProvider;
    this.priorityListTaskProvider = priorityListTaskProvider;
    this.prioritiesProvider = prioritiesProvider;
  }

  public static PrioritiesHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.DomainPriorityListTask> priorityListTaskProvider, Provider<holders.DialogFactory> prioritiesProvider) {
    return new PrioritiesHandlerFactory(gsonProvider, priorityListTaskProvider, prioritiesProvider);
  }

  public static app.web.PrioritiesHandler newInstance(com.google.gson.Gson gson, app.tasks.DomainPriorityListTask priorityListTask, holders.DialogFactory priorities) {
    return new app.web.PrioritiesHandler(gson, priorityListTask, priorities);
  }

  @Override
  public app.web.PrioritiesHandler get() {
    return newInstance(gsonProvider.get(), priorityListTaskProvider.get(), prioritiesProvider.get());
  }
}
