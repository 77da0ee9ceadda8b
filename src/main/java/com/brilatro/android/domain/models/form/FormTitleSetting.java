/*
 * Describes one part of a form's title: a custom attribute, surrounding prefix and suffix text,
 * and an order among the form's other title settings. Fields are read from camelCase or PascalCase
 * keys and are not checked.
 */
package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.SerializedName;

public class FormTitleSetting {

    @SerializedName(alternate = "CustomAttribute", value = "customAttribute")
    private String customAttribute;
    @SerializedName(alternate = "Id", value = "id")
    private String id;
    @SerializedName(alternate = "InstanceId", value = "instanceId")
    private String instanceId;
    /**
     * Boxed, so an absent key gives null. Code that sorts title settings by this value must handle
     * null, or unboxing throws NullPointerException.
     */
    @SerializedName(alternate = "Order", value = "order")
    private Integer order;
    @SerializedName(alternate = "Prefix", value = "prefix")
    private String prefix;
    @SerializedName(alternate = "Suffix", value = "suffix")
    private String suffix;

    public FormTitleSetting() {
    }

    public String getCustomAttribute() {
        return customAttribute;
    }

    public String getId() {
        return id;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Integer getOrder() {
        return order;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setCustomAttribute(String customAttribute) {
        this.customAttribute = customAttribute;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Sets all six fields from the arguments in field order.
     */
    public FormTitleSetting(String customAttribute, String id, String instanceId, Integer order, String prefix, String suffix) {
        this.customAttribute = customAttribute;
        this.id = id;
        this.instanceId = instanceId;
        this.order = order;
        this.prefix = prefix;
        this.suffix = suffix;
    }
}
