/*
 * Supplies a new AboutPresenter built from the Preferences the wrapped provider returns, resolving
 * that provider on every get().
 */
package app.presenter;

import app.prefs.Preferences;

public final class PresenterProvider implements javax.inject.Provider<AboutPresenter> {
    private final javax.inject.Provider<Preferences> sourceProvider;

    public PresenterProvider(javax.inject.Provider<Preferences> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static PresenterProvider create(javax.inject.Provider<Preferences> sourceProvider) {
        return new PresenterProvider(sourceProvider);
    }

    /**
     * Static, so callers can build a presenter from an existing Preferences without a provider
     * instance.
     */
    public static AboutPresenter providePresenter(Preferences source) {
        return new AboutPresenter(source);
    }

    @Override
    public AboutPresenter get() {
        return providePresenter(this.sourceProvider.get());
    }
}
