/*
 * Holds one stored form: its JSON text and form id, plus the work type id that FormEntityDao uses
 * as the primary key, so the table keeps at most one form per work type.
 */
package com.brilatro.android.data.entity;

public class FormEntity {
    private String workTypeId;
    private String formId;
    private String formJson;

    public FormEntity() {
    }

    public FormEntity(String workTypeId, String formId, String formJson) {
        this.workTypeId = workTypeId;
        this.formId = formId;
        this.formJson = formJson;
    }

    public String getFormId() {
        return this.formId;
    }

    public String getFormJson() {
        return this.formJson;
    }

    public String getWorkTypeId() {
        return this.workTypeId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFormJson(String formJson) {
        this.formJson = formJson;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }
}
