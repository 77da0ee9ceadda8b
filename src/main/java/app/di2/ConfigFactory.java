package app.di2;

import c7.a_2;
import app.prefs.Preferences;
import app.prefs.SettingsDataSource;

/**
 * Supplies a SettingsDataSource built from Preferences through
 * AppModule.provideCredentialsRepository.
 */
public final class ConfigFactory implements a_2<SettingsDataSource> {
    private final AppModule module;
    private final a_2<Preferences> primaryProvider;

    public ConfigFactory(AppModule module, a_2<Preferences> primaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
    }

    @Override
    public SettingsDataSource get() {
        // Preferences are fetched from the provider on every call, and the module builds a new
        // result each time.
        return provideConfig(module, primaryProvider.get());
    }

    public static ConfigFactory create(AppModule module, a_2<Preferences> primaryProvider) {
        return new ConfigFactory(module, primaryProvider);
    }

    public static SettingsDataSource provideConfig(AppModule module, Preferences primaryArg) {
        return r6.b.d(module.provideCredentialsRepository(primaryArg));
    }
}
