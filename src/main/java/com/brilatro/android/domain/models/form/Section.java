/*
 * Describes one section of a form page: its id, name, order, version, deleted flag, the id of its
 * page and its control containers. Gson fills it from camelCase or PascalCase keys, and Page holds
 * these sections in a list. The page is linked only by pageId, so moving a section between pages
 * means updating that id as well as the lists.
 */
package com.brilatro.android.domain.models.form;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Section {

    @SerializedName(alternate = "ControlContainers", value = "controlContainers")
    private List<ControlContainer> controlContainers = null;
    @SerializedName(alternate = "Deleted", value = "deleted")
    private Boolean deleted;
    @SerializedName(alternate = "Id", value = "id")
    private String id;
    @SerializedName(alternate = "Name", value = "name")
    private String name;
    /**
     * Boxed position within the page; null when the key is absent.
     */
    @SerializedName(alternate = "Order", value = "order")
    private Integer order;
    /**
     * Back-reference by id only; nothing here checks it against the page whose list holds this
     * section.
     */
    @SerializedName(alternate = "PageId", value = "pageId")
    private String pageId;
    @SerializedName(alternate = "Version", value = "version")
    private Integer version;

    public Section() {
    }

    public List<ControlContainer> getControlContainers() {
        return controlContainers;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public String getPageId() {
        return pageId;
    }

    public Integer getVersion() {
        return version;
    }

    public void setControlContainers(List<ControlContainer> controlContainers) {
        this.controlContainers = controlContainers;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Sets all seven fields in field order and stores the container list by reference.
     */
    public Section(List<ControlContainer> controlContainers, Boolean deleted, String id, String name, Integer order, String pageId, Integer version) {
        this.controlContainers = controlContainers;
        this.deleted = deleted;
        this.id = id;
        this.name = name;
        this.order = order;
        this.pageId = pageId;
        this.version = version;
    }
}
