/*
 * Supplies a GetSourceUseCase by reading a form source, an executor and an app.task.Provider from
 * three providers and passing them to RequestBindings.buildGetSourceUseCase. That builder uses
 * new, so each get() returns a separate use case. Only the collaborators may be shared, depending
 * on their own providers.
 */
package app.di2;

import app.prefs.FormSource;
import app.task.TaskExecutor;
import app.tasks.GetSourceUseCase;
import javax.inject.Provider;

public final class RequestFactory implements Provider<GetSourceUseCase> {
  private final RequestBindings module;

  private final Provider<FormSource> firstProvider;

  private final Provider<TaskExecutor> secondProvider;

  private final Provider<app.task.Provider> thirdProvider;

  public RequestFactory(RequestBindings module, Provider<FormSource> firstProvider,
      Provider<TaskExecutor> secondProvider, Provider<app.task.Provider> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static RequestFactory create(RequestBindings module,
      Provider<FormSource> firstProvider, Provider<TaskExecutor> secondProvider,
      Provider<app.task.Provider> thirdProvider) {
    return new RequestFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  public static GetSourceUseCase provideRequest(RequestBindings module, FormSource formSource,
      TaskExecutor postExecutionThread, app.task.Provider threadFactory) {
    // A null from the builder would throw NullPointerException; the shown builder constructs a new
    // object on every call.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.buildGetSourceUseCase(formSource, postExecutionThread, threadFactory));
  }

  @Override
  public GetSourceUseCase get() {
    // Providers are queried left to right on every call.
    return provideRequest(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
  }
}
