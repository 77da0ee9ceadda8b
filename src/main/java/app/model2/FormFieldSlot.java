/*
 * Places a field in a display layout by pairing its field id and label with a display guid and an
 * order. Slots sort by that order.
 */
package app.model2;

import model.FieldDisplay;

public class FormFieldSlot implements FieldDisplay, Comparable<FormFieldSlot> {

    private String displayFieldGuid;
    private Integer fieldOrder;
    private String label;
    private String fieldId;

    /**
     * Orders slots by ascending fieldOrder by subtracting the other slot's value: orders 3 and 5
     * give -2, so the slot with 3 comes first. Both values are unboxed, so neither may be null.
     */
    @Override
    public int compareTo(FormFieldSlot other) {
        return this.fieldOrder - other.getFieldOrder();
    }

    @Override
    public String getDisplayFieldGuid() {
        return displayFieldGuid;
    }

    @Override
    public String getFieldId() {
        return fieldId;
    }

    @Override
    public Integer getFieldOrder() {
        return fieldOrder;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setDisplayFieldGuid(String displayFieldGuid) {
        this.displayFieldGuid = displayFieldGuid;
    }

    @Override
    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    @Override
    public void setFieldOrder(Integer fieldOrder) {
        this.fieldOrder = fieldOrder;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }
}
