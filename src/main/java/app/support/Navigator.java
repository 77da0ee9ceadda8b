package app.support;

import app.prefs.ContextService;
import app.prefs.Preferences;
import app.ui.contract.ErrorView;

/**
 * Tells the start screen which home screen a login leads to, before any login runs: the Go screen
 * when the gateway was last seen with the new services, the task list otherwise (the same flag a
 * login falls back to when it completes from the stored preferences).
 */
public class Navigator {

    private final ContextService contextService;
    private final Preferences preferences;

    public Navigator(ContextService contextService, Preferences preferences) {
        this.contextService = contextService;
        this.preferences = preferences;
    }

    public void navigate(ErrorView view) {
        view.setErrorVisible(preferences.getBoolean("isNewServicesSupported", false));
    }
}
