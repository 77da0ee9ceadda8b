package app.presenter;

import app.prefs.Preferences;

/**
 * Builds a new AboutPresenter on every get() and reads the preferences source each time, so
 * nothing is shared between calls.
 */
public final class PresenterProvider implements c7.a_2<AboutPresenter> {
    private final c7.a_2<Preferences> sourceProvider;

    public PresenterProvider(c7.a_2<Preferences> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static PresenterProvider create(c7.a_2<Preferences> sourceProvider) {
        return new PresenterProvider(sourceProvider);
    }

    public static AboutPresenter providePresenter(Preferences source) {
        return new AboutPresenter(source);
    }

    @Override
    public AboutPresenter get() {
        return providePresenter(this.sourceProvider.get());
    }
}
