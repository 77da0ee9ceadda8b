/*
 * Holds a field id, its value and the name it maps to, as a plain implementation of the
 * MappedField interface.
 */
package app.model2;

import model.MappedField;

/**
 * The single-type import of model.MappedField shadows this package's MappedField class, so the
 * interface implemented here is the one in package model.
 */
public class ItemField implements MappedField {


    private String fieldId;
    private String fieldValue;
    private String mappedField;

    @Override
    public String getFieldId() {
        return fieldId;
    }

    @Override
    public String getFieldValue() {
        return fieldValue;
    }

    @Override
    public String getMappedField() {
        return mappedField;
    }

    @Override
    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    @Override
    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    @Override
    public void setMappedField(String mappedField) {
        this.mappedField = mappedField;
    }
}
