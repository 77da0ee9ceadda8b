/*
 * Adapts UseCaseModule2.createFormPreview into a Provider<FormTask>. The constructor, or create,
 * stores the module and three providers. Each get() reads a FormRepository, a TaskExecutor and an
 * app.task.Provider from them and hands them to the static provideFormPreview, which calls the
 * module and throws NullPointerException on a null result.
 */
package app.di2;

import app.prefs.FormRepository;
import app.task.TaskExecutor;
import app.tasks.FormTask;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the FormTask that UseCaseModule2.createFormPreview builds from a FormRepository, an
 * executor and a Provider.
 */
public final class ServiceFactory implements Provider<FormTask> {
  private final UseCaseModule2 module;

  private final Provider<FormRepository> formRepositoryProvider;

  private final Provider<TaskExecutor> executorProvider;

  /**
   * This is the app's own Provider type, written in full because the simple name Provider refers
   * to javax.inject.Provider in this file.
   */
  private final Provider<app.task.Provider> handlerProvider;

  public ServiceFactory(UseCaseModule2 module, Provider<FormRepository> formRepositoryProvider,
      Provider<TaskExecutor> executorProvider, Provider<app.task.Provider> handlerProvider) {
    this.module = module;
    this.formRepositoryProvider = formRepositoryProvider;
    this.executorProvider = executorProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ServiceFactory create(UseCaseModule2 module, Provider<FormRepository> formRepositoryProvider,
      Provider<TaskExecutor> executorProvider, Provider<app.task.Provider> handlerProvider) {
    return new ServiceFactory(module, formRepositoryProvider, executorProvider, handlerProvider);
  }

  /**
   * Being static, this lets the module be invoked with values already in hand, without building a
   * factory. It is also the single place that enforces the non-null rule.
   */
  public static FormTask provideFormPreview(UseCaseModule2 module, FormRepository formRepository,
      TaskExecutor taskExecutor, app.task.Provider provider) {
    return Preconditions.checkNotNullFromProvides(module.createFormPreview(formRepository, taskExecutor, provider));
  }

  @Override
  public FormTask get() {
    return provideFormPreview(module, formRepositoryProvider.get(), executorProvider.get(), handlerProvider.get());
  }
}
