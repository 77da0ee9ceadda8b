package app.di2;

import app.prefs.FormSource;
import app.task.TaskExecutor;
import app.tasks.GetSourceUseCase;
import c7.a_2;

/**
 * Supplies a GetSourceUseCase through RequestBindings.buildGetSourceUseCase, which always creates
 * a new instance.
 */
public final class RequestFactory implements a_2<GetSourceUseCase> {
  private final RequestBindings module;

  private final a_2<FormSource> firstProvider;

  private final a_2<TaskExecutor> secondProvider;

  private final a_2<app.task.Provider> thirdProvider;

  public RequestFactory(RequestBindings module, a_2<FormSource> firstProvider,
      a_2<TaskExecutor> secondProvider, a_2<app.task.Provider> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static RequestFactory create(RequestBindings module,
      a_2<FormSource> firstProvider, a_2<TaskExecutor> secondProvider,
      a_2<app.task.Provider> thirdProvider) {
    return new RequestFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Each call therefore returns a distinct use case, even for identical FormSource, TaskExecutor
   * and app.task.Provider inputs.
   */
  public static GetSourceUseCase provideRequest(RequestBindings module, FormSource formSource,
      TaskExecutor postExecutionThread, app.task.Provider threadFactory) {
    return r6.b.d(module.buildGetSourceUseCase(formSource, postExecutionThread, threadFactory));
  }

  @Override
  public GetSourceUseCase get() {
    // The three inputs are fetched again on each call.
    return provideRequest(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
  }
}
