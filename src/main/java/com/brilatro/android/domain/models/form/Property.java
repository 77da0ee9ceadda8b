/*
 * Describes one named property of a form control: a property name and a string value, tied to the
 * control by its id and carrying a deleted flag. Keys may come in camelCase or PascalCase, and
 * nothing here converts the value.
 */
package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.SerializedName;

public class Property {
    @SerializedName(alternate = "Deleted", value = "deleted")
    private Boolean deleted;
    @SerializedName(alternate = "FormControlId", value = "formControlId")
    private String formControlId;
    @SerializedName(alternate = "Id", value = "id")
    private String id;
    @SerializedName(alternate = "PropertyName", value = "propertyName")
    private String propertyName;
    @SerializedName(alternate = "Value", value = "value")
    private String value;

    public Property() {
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getFormControlId() {
        return formControlId;
    }

    public String getId() {
        return id;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getValue() {
        return value;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setFormControlId(String formControlId) {
        this.formControlId = formControlId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Sets all five fields in field order.
     */
    public Property(Boolean deleted, String formControlId, String id, String propertyName, String value) {
        this.deleted = deleted;
        this.formControlId = formControlId;
        this.id = id;
        this.propertyName = propertyName;
        this.value = value;
    }
}
