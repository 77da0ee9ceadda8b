package com.brilatro.android.data.entity.sessionmodels.sessionitems;

import model.FieldValueMapping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The SessionLevelField class represents the properties of mapping fields to a session.
 * <p>
 * The SessionLevelField implements the FieldValueMapping interface.
 * The SessionLevelField provides getter and setter methods to access the fields.
 * </p>
 *
 * @see FieldValueMapping
 */
public class SessionLevelField implements FieldValueMapping {

    /**
     * Same three values as SessionItemFieldEntity, but this class has no row id and no session
     * item key, so those must be supplied when one is turned into the other.
     */
    @SerializedName("fieldId")
    @Expose
    private String fieldId;

    @SerializedName("fieldValue")
    @Expose
    private String fieldValue;

    @SerializedName("mappedField")
    @Expose
    private String mappedField;

    public SessionLevelField() {
    }

    /**
     * Gets session level field's field id.
     *
     * @return The field id.
     */
    @Override
    public String getFieldId() {
        return this.fieldId;
    }

    /**
     * Sets session level field's field id.
     *
     * @param fieldId The field id as a part of the field model.
     */
    @Override
    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    /**
     * Gets session level field's field value.
     *
     * @return The field value.
     */
    @Override
    public String getFieldValue() {
        return this.fieldValue;
    }

    /**
     * Sets session level field's field value.
     *
     * @param fieldValue The field value of the field.
     */
    @Override
    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * Gets session level field's mapped field.
     *
     * @return The mapped field.
     */
    @Override
    public String getMappedField() {
        return this.mappedField;
    }

    /**
     * Sets session level field's mapped field.
     *
     * @param mappedField The mapped field.
     */
    @Override
    public void setMappedField(String mappedField) {
        this.mappedField = mappedField;
    }

    /**
     * Changes this instance and returns it, so a chain of with calls configures one shared object
     * and does not copy it.
     */
    public SessionLevelField withFieldId(String fieldId) {
        this.fieldId = fieldId;
        return this;
    }

    public SessionLevelField withFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
        return this;
    }

    public SessionLevelField withMappedField(String mappedField) {
        this.mappedField = mappedField;
        return this;
    }

    /**
     * Argument order is fieldId, fieldValue, mappedField, the same as the three-value
     * SessionItemFieldEntity constructor.
     */
    public SessionLevelField(String fieldId, String fieldValue, String mappedField) {
        this.fieldId = fieldId;
        this.fieldValue = fieldValue;
        this.mappedField = mappedField;
    }

}
