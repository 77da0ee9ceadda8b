package app.di2;

import android.content.Context;
import app.prefs.Preferences;
import app.remote.PriorityRemoteSource;
import c7.a_2;

/**
 * Supplies a PriorityRemoteSource through AppModule.provideAuthRepository, using a Context and
 * Preferences.
 */
public final class ManagerFactory implements a_2<PriorityRemoteSource> {
  private final AppModule module;

  private final a_2<Context> contextProvider;

  private final a_2<Preferences> settingsProvider;

  public ManagerFactory(AppModule module, a_2<Context> contextProvider,
      a_2<Preferences> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ManagerFactory create(AppModule module, a_2<Context> contextProvider,
      a_2<Preferences> settingsProvider) {
    return new ManagerFactory(module, contextProvider, settingsProvider);
  }

  /**
   * Context goes first and Preferences second, matching provideAuthRepository.
   */
  public static PriorityRemoteSource provideManager(AppModule module, Context context,
      Preferences dataSource) {
    return r6.b.d(module.provideAuthRepository(context, dataSource));
  }

  @Override
  public PriorityRemoteSource get() {
    // Both inputs are fetched again on each call.
    return provideManager(module, this.contextProvider.get(), this.settingsProvider.get());
  }
}
