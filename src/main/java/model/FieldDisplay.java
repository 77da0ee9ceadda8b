/*
 * Readable and writable id, label, ordering number and a separate GUID string for a displayed
 * field.
 */
package model;

public interface FieldDisplay {
    String getFieldId();

    String getLabel();

    Integer getFieldOrder();

    String getDisplayFieldGuid();

    void setFieldId(String fieldId);

    void setLabel(String labelId);

    void setFieldOrder(Integer fieldOrder);

    void setDisplayFieldGuid(String displayFieldGuid);
}
