/*
 * Describes a priority with an id, names, three boolean flags, a sort order and an escalation
 * type, as a bean with getters, setters and a full constructor. The flag accessors drop the is
 * prefix, so isDefault is read by getDefault and written by setDefault.
 */
package com.brilatro.android.now.webmodels;

public class WebPriority {

    private String id;
    private String displayName;
    private String description;
    private boolean isDefault;
    private boolean isHighest;
    private boolean isDefaultDueBy;
    /**
     * Boxed so it can be null when unset; sorting or comparing by order must handle null, since
     * unboxing it throws NullPointerException.
     */
    private Integer order;
    /**
     * Boxed like order, so null marks an unset value distinct from zero.
     */
    private Integer escalateType;

    public WebPriority() {
    }

    public boolean getDefault() {
        return isDefault;
    }

    public boolean getDefaultDueBy() {
        return isDefaultDueBy;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Integer getEscalateType() {
        return escalateType;
    }

    public boolean getHighest() {
        return isHighest;
    }

    public String getId() {
        return id;
    }

    public Integer getOrder() {
        return order;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDefaultDueBy(boolean defaultDueBy) {
        isDefaultDueBy = defaultDueBy;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEscalateType(Integer escalateType) {
        this.escalateType = escalateType;
    }

    public void setHighest(boolean highest) {
        isHighest = highest;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * Parameters follow field declaration order with three booleans in a row, so positional calls
     * must keep isDefault, isHighest and isDefaultDueBy in that sequence.
     */
    public WebPriority(String id, String displayName, String description, boolean isDefault, boolean isHighest, boolean isDefaultDueBy, Integer order, Integer escalateType) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.isDefault = isDefault;
        this.isHighest = isHighest;
        this.isDefaultDueBy = isDefaultDueBy;
        this.order = order;
        this.escalateType = escalateType;
    }
}
