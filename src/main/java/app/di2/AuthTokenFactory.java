/*
 * Supplies a TaskExecutor by taking an AndroidExecutor from storeProvider and passing it to
 * AppModule.bindCallback; the static provideAuthToken makes that call and the null check, and
 * get() feeds it the provider's current value.
 */
package app.di2;

import app.task.TaskExecutor;
import javax.inject.Provider;
import executor.AndroidExecutor;
import dagger.internal.Preconditions;

public final class AuthTokenFactory implements Provider<TaskExecutor> {
  private final AppModule component;

  private final Provider<AndroidExecutor> storeProvider;

  public AuthTokenFactory(AppModule component, Provider<AndroidExecutor> storeProvider) {
    this.component = component;
    this.storeProvider = storeProvider;
  }

  public static AuthTokenFactory create(AppModule component,
      Provider<AndroidExecutor> storeProvider) {
    return new AuthTokenFactory(component, storeProvider);
  }

  public static TaskExecutor provideAuthToken(AppModule component,
      AndroidExecutor androidExecutor) {
    // A null result from bindCallback becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(component.bindCallback(androidExecutor));
  }

  @Override
  public TaskExecutor get() {
    return provideAuthToken(component, storeProvider.get());
  }
}
