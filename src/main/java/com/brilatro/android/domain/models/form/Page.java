package com.brilatro.android.domain.models.form;

import java.util.List;

import x4.c;

/**
 * One page of a Form, holding its sections. deleted, order and version are boxed and may be null.
 */
public class Page {

    @c(alternate = "Deleted", value = "deleted")
    private Boolean deleted;
    @c(alternate = "Id", value = "id")
    private String id;
    @c(alternate = "InstanceId", value = "instanceId")
    private String instanceId;
    @c(alternate = "Name", value = "name")
    private String name;
    @c(alternate = "Order", value = "order")
    private Integer order;
    /**
     * Null until set, not an empty list; check before iterating.
     */
    @c(alternate = "Sections", value = "sections")
    private List<Section> sections = null;
    @c(alternate = "Version", value = "version")
    private Integer version;

    public Page() {
    }

    /**
     * A null result does not mean false, and unboxing null throws NullPointerException.
     */
    public Boolean getDeleted() {
        return deleted;
    }

    public String getId() {
        return id;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public List<Section> getSections() {
        return sections;
    }

    public Integer getVersion() {
        return version;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * The sections list is kept by reference, so later edits to the caller's list show up here.
     */
    public Page(Boolean deleted, String id, String instanceId, String name, Integer order, List<Section> sections, Integer version) {
        this.deleted = deleted;
        this.id = id;
        this.instanceId = instanceId;
        this.name = name;
        this.order = order;
        this.sections = sections;
        this.version = version;
    }
}
