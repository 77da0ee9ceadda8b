/*
 * Holds one settings patch; only code in this package can construct it, though its fields are
 * public.
 */
package com.brilatro.android.now.webmodels.patchbody;

public class LocalAppSettingsPatch {
    public String operation, keyName, value;

    LocalAppSettingsPatch(String action, String key, String value) {
        this.operation = action;
        this.keyName = key;
        this.value = value;
    }
}
