/*
 * Creates a CacheProvider from an MruSearchRepository and Preferences through the module's
 * provideLocalRepository; get() resolves both providers and delegates to the static provide. The
 * MruSearchRepository is the type that DataSourceProvidesFactory yields.
 */
package app.di2;

import app.prefs.CacheProvider;
import app.prefs.Preferences;
import app.repository.MruSearchRepository;

public final class RepositoryProvidesFactory1 implements javax.inject.Provider<CacheProvider> {
    private final AppModule module;
    private final javax.inject.Provider<MruSearchRepository> mruSearchRepositoryProvider;
    private final javax.inject.Provider<Preferences> preferencesProvider;

    public RepositoryProvidesFactory1(
            AppModule module,
            javax.inject.Provider<MruSearchRepository> mruSearchRepositoryProvider,
            javax.inject.Provider<Preferences> preferencesProvider) {
        this.module = module;
        this.mruSearchRepositoryProvider = mruSearchRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static RepositoryProvidesFactory1 create(
            AppModule module,
            javax.inject.Provider<MruSearchRepository> mruSearchRepositoryProvider,
            javax.inject.Provider<Preferences> preferencesProvider) {
        return new RepositoryProvidesFactory1(module, mruSearchRepositoryProvider, preferencesProvider);
    }

    public static CacheProvider provide(
            AppModule module,
            MruSearchRepository mruSearchRepository,
            Preferences preferences) {
        // A null from the module becomes a NullPointerException here instead of being injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocalRepository(mruSearchRepository, preferences));
    }

    @Override
    public CacheProvider get() {
        // The repository is resolved before the preferences, and both are fetched anew on every
        // call because this class caches nothing.
        return provide(module, mruSearchRepositoryProvider.get(), preferencesProvider.get());
    }
}
