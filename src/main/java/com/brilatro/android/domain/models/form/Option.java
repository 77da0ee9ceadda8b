/*
 * Describes one selectable option of a form control: its own id, the id of the control it belongs
 * to, its display order and its string value. Keys may come in camelCase or PascalCase.
 */
package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.SerializedName;

public class Option {

    /**
     * Links the option back to its control by id rather than by object reference.
     */
    @SerializedName(alternate = "FormControlId", value = "formControlId")
    private String formControlId;
    @SerializedName(alternate = "Id", value = "id")
    private String id;
    /**
     * Boxed, so it may be null when the key is absent; sorting options by it must handle that.
     */
    @SerializedName(alternate = "Order", value = "order")
    private Integer order;
    @SerializedName(alternate = "Value", value = "value")
    private String value;

    public Option() {
    }

    public String getFormControlId() {
        return formControlId;
    }

    public String getId() {
        return id;
    }

    public Integer getOrder() {
        return order;
    }

    public String getValue() {
        return value;
    }

    public void setFormControlId(String formControlId) {
        this.formControlId = formControlId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Sets all four fields in field order.
     */
    public Option(String formControlId, String id, Integer order, String value) {
        this.formControlId = formControlId;
        this.id = id;
        this.order = order;
        this.value = value;
    }
}
