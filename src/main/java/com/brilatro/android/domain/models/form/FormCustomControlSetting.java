package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.SerializedName;

/**
 * One named setting of a custom control, with its value as text.
 */
public class FormCustomControlSetting {

    @SerializedName(alternate = "Name", value = "name")
    private String name;
    @SerializedName(alternate = "Value", value = "value")
    private String value;

    public FormCustomControlSetting() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
