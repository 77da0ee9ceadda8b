/*
 * Supplies a PriorityRemoteSource by passing a Context and Preferences to
 * AppModule.provideAuthRepository, reading both from two providers on every get().
 */
package app.di2;

import android.content.Context;
import app.prefs.Preferences;
import app.remote.PriorityRemoteSource;
import javax.inject.Provider;

public final class ManagerFactory implements Provider<PriorityRemoteSource> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Preferences> settingsProvider;

  /**
   * Only stores the module and providers, and no dependency is resolved until get().
   */
  public ManagerFactory(AppModule module, Provider<Context> contextProvider,
      Provider<Preferences> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ManagerFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<Preferences> settingsProvider) {
    return new ManagerFactory(module, contextProvider, settingsProvider);
  }

  public static PriorityRemoteSource provideManager(AppModule module, Context context,
      Preferences dataSource) {
    // A null from provideAuthRepository throws NullPointerException, so a null is never injected
    // from here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAuthRepository(context, dataSource));
  }

  @Override
  public PriorityRemoteSource get() {
    // No result is kept, so each call goes back to the module.
    return provideManager(module, this.contextProvider.get(), this.settingsProvider.get());
  }
}
