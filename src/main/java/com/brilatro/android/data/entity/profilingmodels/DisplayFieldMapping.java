/*
 * Implements FieldDisplay as a Gson-mapped record that links a display-field guid to a field id,
 * its order and a display name. The JSON key DisplayName fills the field called label, which
 * getLabel and setLabel expose.
 */
package com.brilatro.android.data.entity.profilingmodels;

import model.FieldDisplay;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.SerializedName;

public class DisplayFieldMapping implements FieldDisplay {

    /**
     * Display Field guid
     */
    @SerializedName("DisplayFieldGuid")
    private String DisplayFieldGuid;

    /**
     * Field ID
     */
    @SerializedName("FieldId")

    private String FieldId;

    /**
     * Field order
     */
    @SerializedName("FieldOrder")
    private Integer FieldOrder;

    /**
     * Display name
     */
    @SerializedName("DisplayName")
    @Expose
    private String label;

    /**
     * The int order is boxed into the Integer field, so an instance built here always has an
     * order, whereas one read from JSON without FieldOrder can hold null; label stays null until
     * setLabel is called.
     */
    public DisplayFieldMapping(String displayFieldGuid, String fieldId, int fieldOrder) {
        DisplayFieldGuid = displayFieldGuid;
        FieldId = fieldId;
        FieldOrder = fieldOrder;
    }

    @Override
    public String getDisplayFieldGuid() {
        return DisplayFieldGuid;
    }

    @Override
    public String getFieldId() {
        return FieldId;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Integer getFieldOrder() {
        return FieldOrder;
    }

    @Override
    public void setDisplayFieldGuid(String displayFieldGuid) {
        DisplayFieldGuid = displayFieldGuid;
    }

    @Override
    public void setFieldId(String fieldId) {
        FieldId = fieldId;
    }

    @Override
    public void setFieldOrder(Integer fieldOrder) {
        FieldOrder = fieldOrder;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

}
