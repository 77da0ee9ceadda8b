/*
 * Bundles a form's title with its session items, field groups, mapped fields and form fields. All
 * four lists start null, and the setters store the caller's list reference. Readers must therefore
 * handle null, and any change made through a returned list shows up in this object.
 */
package app.model2;

import java.util.List;

public class FormData {
    private String title;

    private List<SessionItem> sessionItems = null;
    private List<FormFieldSlot> groups = null;

    private List<MappedField> mappedFields = null;
    private List<FormField> formFields = null;

    public List<FormFieldSlot> getGroups() {
        return groups;
    }

    public String getTitle() {
        return title;
    }

    public List<SessionItem> getSessionItems() {
        return sessionItems;
    }

    public List<MappedField> getMappedFields() {
        return mappedFields;
    }

    public List<FormField> getFormFields() {
        return formFields;
    }


    public void setGroups(List<FormFieldSlot> groups) {
        this.groups = groups;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSessionItems(List<SessionItem> sessionItems) {
        this.sessionItems = sessionItems;
    }

    public void setMappedFields(List<MappedField> mappedFields) {
        this.mappedFields = mappedFields;
    }

    public void setFormFields(List<FormField> formFields) {
        this.formFields = formFields;
    }
}
