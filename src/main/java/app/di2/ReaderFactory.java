/*
 * Supplies an app.task.Provider, written with its full name to avoid the imported
 * javax.inject.Provider. On each get() it passes a HandlerSource from its provider to
 * AppModule.bindSessionCallback.
 */
package app.di2;

import app.handler.HandlerSource;
import javax.inject.Provider;

public final class ReaderFactory implements Provider<app.task.Provider> {
  private final AppModule module;

  private final Provider<HandlerSource> firstProvider;

  public ReaderFactory(AppModule module, Provider<HandlerSource> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ReaderFactory create(AppModule module, Provider<HandlerSource> firstProvider) {
    return new ReaderFactory(module, firstProvider);
  }

  public static app.task.Provider provideReader(AppModule module,
      HandlerSource configManager) {
    // Throws NullPointerException if bindSessionCallback returns null, so the failure surfaces at
    // this point.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindSessionCallback(configManager));
  }

  @Override
  public app.task.Provider get() {
    return provideReader(module, this.firstProvider.get());
  }
}
