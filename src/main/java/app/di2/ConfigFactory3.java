/*
 * Supplies a KeyValueStore2 by passing a Preferences, fetched from the injected provider on each
 * get, to AppModule.provideKeyValueStore. get delegates to the static provide, so both routes
 * share one null check.
 */
package app.di2;

import app.prefs.KeyValueStore2;
import app.prefs.Preferences;
import javax.inject.Provider;

public final class ConfigFactory3 implements Provider {
    private final AppModule module;
    private final Provider<Preferences> paramProvider;

    public ConfigFactory3(AppModule appModule, Provider<Preferences> provider) {
        this.module = appModule;
        this.paramProvider = provider;
    }

    public static ConfigFactory3 create(AppModule appModule, Provider<Preferences> provider) {
        return new ConfigFactory3(appModule, provider);
    }

    public static KeyValueStore2 provide(AppModule appModule, Preferences preferencesHelper) {
        // Throws NullPointerException when the module method returns null, so null never reaches
        // the consumer.
        return dagger.internal.Preconditions.checkNotNullFromProvides(appModule.provideKeyValueStore(preferencesHelper));
    }

    @Override
    public KeyValueStore2 get() {
        return provide(module, paramProvider.get());
    }
}
