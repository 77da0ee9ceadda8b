/*
 * Adapts AppModule.provideSettings to the javax.inject Provider interface so a component can ask
 * for Preferences when it needs them. Each get() takes a SharedPreferences and a Context from the
 * two held providers and hands them to the static provideSettings, which calls the module and
 * rejects a null result.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;
import app.prefs.Preferences;

/**
 * Supplies the app's Preferences, built by AppModule.provideSettings over the shared preferences
 * file and the Context.
 */
public final class SettingsFactory implements Provider<Preferences> {
    private final AppModule module;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<Context> contextProvider;

    public SettingsFactory(AppModule module, Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Context> contextProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Preferences get() {
        // Nothing is cached here, so whether repeated calls return one Preferences depends on the
        // module and on any wrapper the caller puts around this provider, such as DoubleCheck.
        return provideSettings(module, sharedPreferencesProvider.get(), contextProvider.get());
    }

    public static SettingsFactory create(AppModule module, Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Context> contextProvider) {
        return new SettingsFactory(module, sharedPreferencesProvider, contextProvider);
    }

    public static Preferences provideSettings(AppModule module, SharedPreferences sharedPreferences, Context context) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so get() never hands out a null Preferences.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSettings(sharedPreferences, context));
    }
}
