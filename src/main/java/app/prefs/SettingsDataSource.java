/*
 * Reads and updates settings flags, mostly as Observable<Boolean> calls that take one boolean. It
 * also offers a SyncStatus profile read, saves of string arrays and a completion-only saveFlag.
 * AppComponent builds it from preferences alone and feeds it to OptionsSource.
 */
package app.prefs;

import app.model2.SyncStatus;

import java.util.List;

public interface SettingsDataSource {
    rx.Observable<Boolean> isEnabled();
    rx.Observable<Boolean> setOpusSupported(boolean enable);
    rx.Observable<Boolean> getLocalItems(boolean isEnable);
    rx.Observable<Boolean> updateSwitch(boolean value);
    rx.Observable<Boolean> updateFlag(boolean enable);
    rx.Observable<Boolean> setSyncEnabled(boolean enable);
    rx.Observable<Boolean> updateOption(boolean registered);
    rx.Observable<Boolean> loadSettings();
    rx.Observable<SyncStatus> getProfile();
    rx.Observable<List<String>> saveArrayValue(String[] email, String message);
    rx.Observable<String> updateValues(String key, String value, String[] email, String message);
    rx.Observable<Void> saveFlag(boolean enabled);
}
