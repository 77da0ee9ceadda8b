/*
 * The same three string properties as FieldValueMapping; SessionItemBase requires its field type
 * to implement this.
 */
package model;

public interface MappedField {
    String getFieldId();

    String getFieldValue();

    String getMappedField();

    void setFieldId(String fieldId);

    void setFieldValue(String fieldValue);

    void setMappedField(String mappedField);
}
