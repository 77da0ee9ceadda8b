package com.brilatro.android.domain.models.form;

import x4.c;

/**
 * One title setting of a Form. All fields may be null, including order.
 */
public class FormTitleSetting {

    @c(alternate = "CustomAttribute", value = "customAttribute")
    private String customAttribute;
    @c(alternate = "Id", value = "id")
    private String id;
    @c(alternate = "InstanceId", value = "instanceId")
    private String instanceId;
    /**
     * Nullable; Comparator.comparing on this getter throws NullPointerException if any entry has
     * no order.
     */
    @c(alternate = "Order", value = "order")
    private Integer order;
    @c(alternate = "Prefix", value = "prefix")
    private String prefix;
    @c(alternate = "Suffix", value = "suffix")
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
     * Arguments follow field order; nothing is checked or trimmed.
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
