/*
 * Three string properties, a field id, a value and a mapped field name, each with a getter and
 * setter.
 */
package model;

public interface FieldValueMapping {
    String getFieldId();

    String getFieldValue();

    String getMappedField();

    void setFieldId(String fieldId);

    void setFieldValue(String fieldValue);

    void setMappedField(String mappedField);
}
