/*
 * Supplies a SettingsDataSource by handing a Preferences instance from the injected provider to
 * AppModule.provideCredentialsRepository. The static provideConfig can also be called directly
 * with a Preferences value, without going through the provider.
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.Preferences;
import app.prefs.SettingsDataSource;

public final class ConfigFactory implements Provider<SettingsDataSource> {
    private final AppModule module;
    private final Provider<Preferences> primaryProvider;

    public ConfigFactory(AppModule module, Provider<Preferences> primaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
    }

    @Override
    public SettingsDataSource get() {
        return provideConfig(module, primaryProvider.get());
    }

    public static ConfigFactory create(AppModule module, Provider<Preferences> primaryProvider) {
        return new ConfigFactory(module, primaryProvider);
    }

    public static SettingsDataSource provideConfig(AppModule module, Preferences primaryArg) {
        // If the module returns null, Dagger's check throws NullPointerException rather than
        // handing null to the caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCredentialsRepository(primaryArg));
    }
}
