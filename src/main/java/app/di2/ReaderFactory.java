package app.di2;

import app.session.SessionCallback;
import c7.a_2;

/**
 * Supplies the app.task.Provider that the task builders in this package take alongside
 * TaskExecutor. It is built from a SessionCallback.
 */
public final class ReaderFactory implements a_2<app.task.Provider> {
  private final AppModule module;

  private final a_2<SessionCallback> firstProvider;

  public ReaderFactory(AppModule module, a_2<SessionCallback> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ReaderFactory create(AppModule module, a_2<SessionCallback> firstProvider) {
    return new ReaderFactory(module, firstProvider);
  }

  public static app.task.Provider provideReader(AppModule module,
      SessionCallback configManager) {
    // The SessionCallback is passed straight to bindSessionCallback.
    return r6.b.d(module.bindSessionCallback(configManager));
  }

  @Override
  public app.task.Provider get() {
    return provideReader(module, this.firstProvider.get());
  }
}
