package app.di2;

import app.prefs.KeyValueStore2;
import app.prefs.Preferences;
import c7.a_2;

/**
 * Supplies KeyValueStore2 built over Preferences through AppModule.provideKeyValueStore.
 */
public final class ConfigFactory3 implements a_2 {
    private final AppModule module;
    private final a_2<Preferences> paramProvider;

    public ConfigFactory3(AppModule appModule, a_2<Preferences> provider) {
        this.module = appModule;
        this.paramProvider = provider;
    }

    public static ConfigFactory3 create(AppModule appModule, a_2<Preferences> provider) {
        return new ConfigFactory3(appModule, provider);
    }

    public static KeyValueStore2 provide(AppModule appModule, Preferences preferencesHelper) {
        return r6.b.d(appModule.provideKeyValueStore(preferencesHelper));
    }

    @Override
    public KeyValueStore2 get() {
        // Each call reads Preferences from its provider and asks the module again.
        return provide(module, paramProvider.get());
    }
}
