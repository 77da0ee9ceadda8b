package app.di2;

import app.prefs.CacheProvider;
import app.prefs.Preferences;
import app.repository.MruSearchRepository;

/**
 * Supplies a CacheProvider from AppModule.provideLocalRepository, fed by the MruSearchRepository
 * and Preferences.
 */
public final class RepositoryProvidesFactory1 implements c7.a_2<CacheProvider> {
    private final AppModule module;
    private final c7.a_2<MruSearchRepository> mruSearchRepositoryProvider;
    private final c7.a_2<Preferences> preferencesProvider;

    public RepositoryProvidesFactory1(
            AppModule module,
            c7.a_2<MruSearchRepository> mruSearchRepositoryProvider,
            c7.a_2<Preferences> preferencesProvider) {
        this.module = module;
        this.mruSearchRepositoryProvider = mruSearchRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static RepositoryProvidesFactory1 create(
            AppModule module,
            c7.a_2<MruSearchRepository> mruSearchRepositoryProvider,
            c7.a_2<Preferences> preferencesProvider) {
        return new RepositoryProvidesFactory1(module, mruSearchRepositoryProvider, preferencesProvider);
    }

    public static CacheProvider provide(
            AppModule module,
            MruSearchRepository mruSearchRepository,
            Preferences preferences) {
        // The repository goes in before the preferences, matching the module method's order.
        return r6.b.d(module.provideLocalRepository(mruSearchRepository, preferences));
    }

    @Override
    public CacheProvider get() {
        // Both providers are queried again on each call, the repository first.
        return provide(module, mruSearchRepositoryProvider.get(), preferencesProvider.get());
    }
}
