package app.tasks;

import app.prefs.FormRepository;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Builds a new FormDataTask on each get, so formId and params set by one caller never reach
 * another.
 */
public final class FormDataTaskProvider implements c7.a_2 {
  private final c7.a_2<FormRepository> formRepositoryProvider;

  private final c7.a_2<TaskExecutor> contextProvider;

  private final c7.a_2<Provider> configProvider;

  public FormDataTaskProvider(
      c7.a_2<FormRepository> formRepositoryProvider,
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider) {
    this.formRepositoryProvider = formRepositoryProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static FormDataTaskProvider create(
      c7.a_2<FormRepository> formRepositoryProvider,
      c7.a_2<TaskExecutor> contextProvider,
      c7.a_2<Provider> configProvider) {
    return new FormDataTaskProvider(formRepositoryProvider, contextProvider, configProvider);
  }

  public static FormDataTask newInstance(FormRepository formRepository, TaskExecutor context,
      Provider config) {
    return new FormDataTask(formRepository, context, config);
  }

  /**
   * Suppliers are read at call time in the order repository, executor, provider, matching
   * FormDataTask's constructor.
   */
  @Override
  public FormDataTask get() {
    return newInstance(formRepositoryProvider.get(), contextProvider.get(), configProvider.get());
  }
}
