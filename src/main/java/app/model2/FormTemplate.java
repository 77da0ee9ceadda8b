/*
 * Describes a form's layout: six single-field bindings (header, status, title, date, owner and
 * priority), a list of field models and a list of display slots. Every field is null until its
 * setter runs. The lists are kept as the same objects the caller passed, so later changes to those
 * lists show up here.
 */
package app.model2;

import java.util.List;

public class FormTemplate {

    private FormFieldBinding headerField;
    private List<FormFieldModel> fields;
    private FormFieldBinding statusField;
    private FormFieldBinding titleField;

    /**
     * FormFieldSlot is Comparable by fieldOrder, so Collections.sort can put this list in display
     * order, provided every slot has a non-null order.
     */
    private List<FormFieldSlot> slots;
    private FormFieldBinding dateField;
    private FormFieldBinding ownerField;
    private FormFieldBinding priorityField;

    public FormFieldBinding getHeaderField() {
        return headerField;
    }

    public List<FormFieldModel> getFields() {
        return fields;
    }

    public FormFieldBinding getStatusField() {
        return statusField;
    }

    public FormFieldBinding getTitleField() {
        return titleField;
    }

    public List<FormFieldSlot> getSlots() {
        return slots;
    }

    public FormFieldBinding getDateField() {
        return dateField;
    }

    public FormFieldBinding getOwnerField() {
        return ownerField;
    }

    public FormFieldBinding getPriorityField() {
        return priorityField;
    }

    public void setHeaderField(FormFieldBinding headerField) {
        this.headerField = headerField;
    }

    public void setFields(List<FormFieldModel> fields) {
        this.fields = fields;
    }

    public void setStatusField(FormFieldBinding statusField) {
        this.statusField = statusField;
    }

    public void setTitleField(FormFieldBinding titleField) {
        this.titleField = titleField;
    }

    public void setSlots(List<FormFieldSlot> slots) {
        this.slots = slots;
    }

    public void setDateField(FormFieldBinding dateField) {
        this.dateField = dateField;
    }

    public void setOwnerField(FormFieldBinding ownerField) {
        this.ownerField = ownerField;
    }

    public void setPriorityField(FormFieldBinding priorityField) {
        this.priorityField = priorityField;
    }
}
