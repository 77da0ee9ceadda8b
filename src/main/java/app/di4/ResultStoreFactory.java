/*
 * Supplies the CacheProvider. get() draws an MruSearchRepository and a Preferences from their
 * providers and passes them to createResultStore, which wraps both in a SearchHistoryRepository.
 */
package app.di4;

import app.prefs.CacheProvider;
import app.prefs.Preferences;
import app.repository.MruSearchRepository;

public final class ResultStoreFactory implements javax.inject.Provider {
  private final AppComponent module;

  private final javax.inject.Provider<MruSearchRepository> sessionStoreProvider;

  private final javax.inject.Provider<Preferences> preferenceStoreProvider;

  public ResultStoreFactory(AppComponent module,
      javax.inject.Provider<MruSearchRepository> sessionStoreProvider,
      javax.inject.Provider<Preferences> preferenceStoreProvider) {
    this.module = module;
    this.sessionStoreProvider = sessionStoreProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ResultStoreFactory create(AppComponent module,
      javax.inject.Provider<MruSearchRepository> sessionStoreProvider,
      javax.inject.Provider<Preferences> preferenceStoreProvider) {
    return new ResultStoreFactory(module, sessionStoreProvider, preferenceStoreProvider);
  }

  public static CacheProvider provideResultStore(AppComponent module,
      MruSearchRepository sessionStoreImpl, Preferences preferenceStore) {
    // The static form lets a caller that already holds both dependencies skip the provider. A null
    // return from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createResultStore(sessionStoreImpl, preferenceStore));
  }

  @Override
  public CacheProvider get() {
    // Every get() builds a new SearchHistoryRepository, so separate consumers get separate
    // instances unless this provider sits behind a caching one.
    return provideResultStore(module, sessionStoreProvider.get(), preferenceStoreProvider.get());
  }
}
