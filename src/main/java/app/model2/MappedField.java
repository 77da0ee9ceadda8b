/*
 * Holds a field id, its value and the field it maps to, as a plain implementation of
 * model.FieldValueMapping.
 */
package app.model2;

/**
 * Same three fields as ItemField but a different interface; in ItemField the name MappedField
 * refers to the model type, not to this class.
 */
public class MappedField implements model.FieldValueMapping {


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
