package com.brilatro.android.data.entity;

import java.util.UUID;

/**
 * A priority row of PRIORITY_ENTITY, keyed by id (the priority GUID) and listed by order.
 * isDueBy marks a priority that asks for a due date.
 */
public class PriorityEntity {

    /** Priorities the app names itself. NORMAL stands in when a task carries no priority. */
    public static class PriorityGuid {
        public static final UUID NORMAL = UUID.fromString("319543b4-113a-4200-9b3b-dd3a09ecbc38");
    }

    private String id;
    private String name;
    private int order;
    private String color;
    private boolean isDueBy;
    private boolean isDefault;
    private String description;

    public PriorityEntity() {
    }

    public PriorityEntity(String id, String name, int order, String color, boolean isDueBy, boolean isDefault,
            String description) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.color = color;
        this.isDueBy = isDueBy;
        this.isDefault = isDefault;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean getIsDueBy() {
        return isDueBy;
    }

    public void setIsDueBy(boolean isDueBy) {
        this.isDueBy = isDueBy;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
