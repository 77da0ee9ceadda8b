package app.di2;

import c7.a_2;
import app.prefs.FormSource;
import app.prefs.Preferences;

/**
 * Supplies a FormSource built from Preferences through AppModule.provideUserRepository.
 */
public final class ProfileFactory implements a_2<FormSource> {
    private final AppModule module;
    private final a_2<Preferences> primaryProvider;

    public ProfileFactory(AppModule module, a_2<Preferences> primaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
    }

    @Override
    public FormSource get() {
        // Preferences are fetched from the provider on every call. Nothing here caches the
        // FormSource.
        return provideProfile(module, primaryProvider.get());
    }

    public static ProfileFactory create(AppModule module, a_2<Preferences> primaryProvider) {
        return new ProfileFactory(module, primaryProvider);
    }

    public static FormSource provideProfile(AppModule module, Preferences primaryArg) {
        return r6.b.d(module.provideUserRepository(primaryArg));
    }
}
