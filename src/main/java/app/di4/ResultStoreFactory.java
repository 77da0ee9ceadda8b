package app.di4;

import app.prefs.CacheProvider;
import app.prefs.Preferences;
import app.repository.MruSearchRepository;

public final class ResultStoreFactory implements c7.a_2 {
  private final AppComponent module;

  private final c7.a_2<MruSearchRepository> sessionStoreProvider;

  private final c7.a_2<Preferences> preferenceStoreProvider;

  public ResultStoreFactory(AppComponent module,
      c7.a_2<MruSearchRepository> sessionStoreProvider,
      c7.a_2<Preferences> preferenceStoreProvider) {
    this.module = module;
    this.sessionStoreProvider = sessionStoreProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ResultStoreFactory create(AppComponent module,
      c7.a_2<MruSearchRepository> sessionStoreProvider,
      c7.a_2<Preferences> preferenceStoreProvider) {
    return new ResultStoreFactory(module, sessionStoreProvider, preferenceStoreProvider);
  }

  /**
   * createResultStore builds a SearchHistoryRepository. sessionStoreProvider supplies the
   * MruSearchRepository and preferenceStoreProvider the Preferences, in that order.
   */
  public static CacheProvider provideResultStore(AppComponent module,
      MruSearchRepository sessionStoreImpl, Preferences preferenceStore) {
    return r6.b.d(module.createResultStore(sessionStoreImpl, preferenceStore));
  }

  @Override
  public CacheProvider get() {
    // Both providers are resolved on each call, the MRU store first.
    return provideResultStore(module, sessionStoreProvider.get(), preferenceStoreProvider.get());
  }
}
