/*
 * Supplies a FormSource by passing a Preferences instance from the injected provider to
 * AppModule.provideUserRepository, fetching Preferences again on every get().
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.FormSource;
import app.prefs.Preferences;

public final class ProfileFactory implements Provider<FormSource> {
    private final AppModule module;
    private final Provider<Preferences> primaryProvider;

    public ProfileFactory(AppModule module, Provider<Preferences> primaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
    }

    @Override
    public FormSource get() {
        // Nothing is cached; each call goes back to the module.
        return provideProfile(module, primaryProvider.get());
    }

    public static ProfileFactory create(AppModule module, Provider<Preferences> primaryProvider) {
        return new ProfileFactory(module, primaryProvider);
    }

    public static FormSource provideProfile(AppModule module, Preferences primaryArg) {
        // Dagger's check throws NullPointerException when the module returns null, so get() never
        // returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserRepository(primaryArg));
    }
}
