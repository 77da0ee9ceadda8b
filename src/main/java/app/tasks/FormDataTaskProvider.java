/*
 * Injection provider that builds a new FormDataTask on each get(), taking the FormRepository,
 * executor and app Provider from nested providers in that order. create and newInstance offer the
 * same construction without get().
 */
package app.tasks;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public final class FormDataTaskProvider implements javax.inject.Provider {
  private final javax.inject.Provider<FormRepository> formRepositoryProvider;

  private final javax.inject.Provider<TaskExecutor> contextProvider;

  private final javax.inject.Provider<Provider> configProvider;

  /**
   * Stores the providers; nothing is resolved until get().
   */
  public FormDataTaskProvider(
      javax.inject.Provider<FormRepository> formRepositoryProvider,
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider) {
    this.formRepositoryProvider = formRepositoryProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static FormDataTaskProvider create(
      javax.inject.Provider<FormRepository> formRepositoryProvider,
      javax.inject.Provider<TaskExecutor> contextProvider,
      javax.inject.Provider<Provider> configProvider) {
    return new FormDataTaskProvider(formRepositoryProvider, contextProvider, configProvider);
  }

  public static FormDataTask newInstance(FormRepository formRepository, TaskExecutor context,
      Provider config) {
    return new FormDataTask(formRepository, context, config);
  }

  /**
   * No instance is cached, so each call yields a task with its own form id and params.
   */
  @Override
  public FormDataTask get() {
    return newInstance(formRepositoryProvider.get(), contextProvider.get(), configProvider.get());
  }
}
