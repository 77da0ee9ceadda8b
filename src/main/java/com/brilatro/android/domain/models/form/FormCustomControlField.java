/*
 * Describes one field of a custom form control, a name and a required flag, read from JSON under
 * camelCase or PascalCase keys.
 */
package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.SerializedName;

public class FormCustomControlField {

    @SerializedName(alternate = "Name", value = "name")
    private String name;
    @SerializedName(alternate = "Required", value = "required")
    private Boolean required;

    public FormCustomControlField() {
    }

    public String getName() {
        return name;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public FormCustomControlField(String name, Boolean required) {
        this.name = name;
        this.required = required;
    }
}
