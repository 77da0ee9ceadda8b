/*
 * Carries one form template's identifiers and metadata as a plain mutable bean. Identity rests on
 * formTemplateName alone: equals and hashCode both ignore id, orderTimestamp and every other
 * field. As a result, a HashSet or HashMap holds at most one entry per name, and contains or
 * remove finds an entry by name even when its id differs.
 */
package com.brilatro.android.data.entity;

import java.util.Objects;

public class TemplateInfoEntity {

    /**
     * Boxed so it may be null, while orderTimestamp is a primitive that reads 0 when unset.
     */
    private Long id;
    private long orderTimestamp;

    private String authorGuid;
    private String formTemplateName;
    private String workTypeId;
    private String createdBy;
    private String formId;
    private String fromInstanceId;
    private String formTemplateAttributes;
    private String templateId;


    public TemplateInfoEntity() {
    }

    /**
     * Copies each argument as given with no null checks; an entity built with a null name hashes
     * to 0 and equals any other entity whose name is null.
     */
    public TemplateInfoEntity(Long id, long orderTimestamp, String authorGuid, String formTemplateName, String workTypeId, String createdBy, String formId, String fromInstanceId, String formTemplateAttributes, String templateId) {
        this.id = id;
        this.orderTimestamp = orderTimestamp;
        this.authorGuid = authorGuid;
        this.formTemplateName = formTemplateName;
        this.workTypeId = workTypeId;
        this.createdBy = createdBy;
        this.formId = formId;
        this.fromInstanceId = fromInstanceId;
        this.formTemplateAttributes = formTemplateAttributes;
        this.templateId = templateId;
    }


    /**
     * formTemplateName's hash, as equals compares the names alone.
     */
    @Override
    public int hashCode() {
        return formTemplateName != null ? formTemplateName.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a
        // TemplateInfoEntity, even with the same name.
        if (o == null || getClass() != o.getClass()) return false;

        TemplateInfoEntity that = (TemplateInfoEntity) o;

        // Two entities match when their form template names match: a template saved again under
        // its name gets a new id and replaces the old entry. Objects.equals counts two nulls as a
        // match.
        return Objects.equals(formTemplateName,that.formTemplateName);
    }

    public String getAuthorGuid() {
        return authorGuid;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getFormId() {
        return formId;
    }

    public String getFormTemplateAttributes() {
        return formTemplateAttributes;
    }

    public String getFormTemplateName() {
        return formTemplateName;
    }

    public String getFromInstanceId() {
        return fromInstanceId;
    }

    public Long getId() {
        return id;
    }

    public long getOrderTimestamp() {
        return orderTimestamp;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }

    public void setAuthorGuid(String authorGuid) {
        this.authorGuid = authorGuid;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFormTemplateAttributes(String formTemplateAttributes) {
        this.formTemplateAttributes = formTemplateAttributes;
    }

    /**
     * Renaming changes hashCode, so an entity held in a HashSet or as a HashMap key must be
     * removed before this call and added again after, or later lookups miss it.
     */
    public void setFormTemplateName(String formTemplateName) {
        this.formTemplateName = formTemplateName;
    }

    public void setFromInstanceId(String fromInstanceId) {
        this.fromInstanceId = fromInstanceId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderTimestamp(long orderTimestamp) {
        this.orderTimestamp = orderTimestamp;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
