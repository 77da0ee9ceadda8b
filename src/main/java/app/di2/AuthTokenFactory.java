package app.di2;

import app.task.TaskExecutor;
import c7.a_2;
import executor.AndroidExecutor;
import r6.b;

/**
 * Supplies the TaskExecutor that AppModule.bindCallback derives from an AndroidExecutor, which
 * storeProvider holds. Each get() asks the module again.
 */
public final class AuthTokenFactory implements a_2<TaskExecutor> {
  private final AppModule component;

  private final a_2<AndroidExecutor> storeProvider;

  public AuthTokenFactory(AppModule component, a_2<AndroidExecutor> storeProvider) {
    this.component = component;
    this.storeProvider = storeProvider;
  }

  public static AuthTokenFactory create(AppModule component,
      a_2<AndroidExecutor> storeProvider) {
    return new AuthTokenFactory(component, storeProvider);
  }

  public static TaskExecutor provideAuthToken(AppModule component,
      AndroidExecutor androidExecutor) {
    return b.d(component.bindCallback(androidExecutor));
  }

  @Override
  public TaskExecutor get() {
    return provideAuthToken(component, storeProvider.get());
  }
}
