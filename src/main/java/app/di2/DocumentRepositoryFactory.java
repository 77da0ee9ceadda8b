/*
 * Adapts AppModule.provideDocumentRepository into a Provider<SessionSource>. create or the
 * constructor stores the module and three providers. Each get() pulls a fresh Context,
 * AccountProvider and Preferences from them and passes them through the static
 * provideDocumentRepository, which rejects a null result. No SessionSource is kept here, so
 * whether callers share one depends on the module and on whatever wraps this factory.
 */
package app.di2;

import android.content.Context;
import javax.inject.Provider;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.util.AccountProvider;

/**
 * Supplies the SessionSource that AppModule.provideDocumentRepository builds from the Context, the
 * account provider and the preferences.
 */
public final class DocumentRepositoryFactory implements Provider<SessionSource> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<Preferences> preferencesProvider;

    public DocumentRepositoryFactory(AppModule module, Provider<Context> contextProvider,
            Provider<AccountProvider> accountProvider, Provider<Preferences> preferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.accountProvider = accountProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public SessionSource get() {
        // Java evaluates the arguments left to right, so the context, account and preferences
        // providers are asked in that order. If one throws, the later ones are never called.
        return provideDocumentRepository(module, contextProvider.get(), accountProvider.get(), preferencesProvider.get());
    }

    public static DocumentRepositoryFactory create(AppModule module, Provider<Context> contextProvider,
            Provider<AccountProvider> accountProvider, Provider<Preferences> preferencesProvider) {
        return new DocumentRepositoryFactory(module, contextProvider, accountProvider, preferencesProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException when the module method returns null, so
     * a caller never receives a null SessionSource.
     */
    public static SessionSource provideDocumentRepository(AppModule module, Context context,
            AccountProvider accountProvider, Preferences preferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideDocumentRepository(context, accountProvider, preferences));
    }
}
