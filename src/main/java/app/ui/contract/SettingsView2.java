package app.ui.contract;

import app.model2.SyncStatus;

/**
 * The settings screen as SettingsPresenter drives it: the stored settings to show, the language
 * chosen, and the log file to mail with the gateway version.
 */
public interface SettingsView2 {
    void applySettings(SyncStatus settings);
    void onLanguageChanged(String languageValue);
    void sendLogByEmail(String logPath, String gatewayVersion);
}
