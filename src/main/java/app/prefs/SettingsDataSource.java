package app.prefs;

import app.model2.AccountInfo;

import java.util.List;

public interface SettingsDataSource {
    ha.e_2<Boolean> isEnabled();
    ha.e_2<Boolean> setBiometric(boolean enable);
    ha.e_2<Boolean> setPin(boolean isEnable);
    ha.e_2<Boolean> setUsage(boolean value);
    ha.e_2<Boolean> setEnabled(boolean enable);
    ha.e_2<Boolean> setDebug(boolean enable);
    ha.e_2<Boolean> setRegistered(boolean registered);
    ha.e_2<Boolean> isRegistered();
    ha.e_2<AccountInfo> getProfile();
    /**
     * getOptions and fetchSetting end with the same String[] and message parameters. Keep them
     * aligned if either signature changes.
     */
    ha.e_2<List<String>> getOptions(String[] email, String message);
    ha.e_2<String> fetchSetting(String key, String value, String[] email, String message);
    ha.e_2<Void> saveFlag(boolean enabled);
}
