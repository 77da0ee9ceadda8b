package app.prefs;

import app.model2.AccountInfo;

import java.util.List;

public interface SettingsDataSource {
    rx.Observable<Boolean> isEnabled();
    rx.Observable<Boolean> setBiometric(boolean enable);
    rx.Observable<Boolean> setPin(boolean isEnable);
    rx.Observable<Boolean> setUsage(boolean value);
    rx.Observable<Boolean> setEnabled(boolean enable);
    rx.Observable<Boolean> setDebug(boolean enable);
    rx.Observable<Boolean> setRegistered(boolean registered);
    rx.Observable<Boolean> isRegistered();
    rx.Observable<AccountInfo> getProfile();
    /**
     * getOptions and fetchSetting end with the same String[] and message parameters. Keep them
     * aligned if either signature changes.
     */
    rx.Observable<List<String>> getOptions(String[] email, String message);
    rx.Observable<String> fetchSetting(String key, String value, String[] email, String message);
    rx.Observable<Void> saveFlag(boolean enabled);
}
