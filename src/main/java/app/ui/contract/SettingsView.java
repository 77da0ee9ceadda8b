/*
 * Extends BaseView with settings calls. getContext returns a Context, and showTheme and applyTheme
 * both take a ConnectionSettings.
 */
package app.ui.contract;

import android.content.Context;

import app.model2.ConnectionSettings;

public interface SettingsView extends BaseView {
    Context getContext();
    /**
     * setDarkMode and setNotifications take a flag, while showEmail and showUsername take strings;
     * the other show calls take nothing.
     */
    void setDarkMode(boolean enabled);
    void showLogout();
    void setNotifications(boolean enabled);
    void showReset();
    void showEmail(String email);
    void showAccount();
    void showUsername(String username);
    void showLanguage();
    void showTheme(ConnectionSettings settings);
    void showNotifications();
    void showPrivacy();
    void showHelp();
    void showAbout();
    void showSync();
    void applyTheme(ConnectionSettings settings);
    void showBackup();
    void restoreBackup();
    /**
     * The sign-in screen was opened because the managed server configuration changed.
     */
    void onServerConfigurationChanged();
}
