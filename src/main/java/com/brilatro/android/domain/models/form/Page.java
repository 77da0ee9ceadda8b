/*
 * Describes one page of a form with its id, instance id, name, order, version, deleted flag and
 * list of sections. Gson fills it from camelCase or PascalCase keys, and Form holds these pages in
 * a list. Nothing here sorts the sections or filters deleted ones, so any such handling is up to
 * the caller.
 */
package com.brilatro.android.domain.models.form;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Page {

    /**
     * Boxed, so an absent key gives null, which is neither true nor false.
     */
    @SerializedName(alternate = "Deleted", value = "deleted")
    private Boolean deleted;
    @SerializedName(alternate = "Id", value = "id")
    private String id;
    @SerializedName(alternate = "InstanceId", value = "instanceId")
    private String instanceId;
    @SerializedName(alternate = "Name", value = "name")
    private String name;
    /**
     * Boxed position among the form's pages; null when the key is absent.
     */
    @SerializedName(alternate = "Order", value = "order")
    private Integer order;
    /**
     * Explicitly null rather than empty, so a page without this key returns null from getSections.
     */
    @SerializedName(alternate = "Sections", value = "sections")
    private List<Section> sections = null;
    @SerializedName(alternate = "Version", value = "version")
    private Integer version;

    public Page() {
    }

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
     * Sets all seven fields in field order and stores the sections list by reference.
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
