/*
 * Holds one work type's settings as a plain mutable object that Java serialization can write and
 * read. The single constructor takes every value in field order, and each getter and setter reads
 * or replaces one field with no checks, so nulls and any numeric value are kept as given. No
 * serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field therefore makes previously serialized forms unreadable.
 */
package com.brilatro.android.now.webmodels;

import java.io.Serializable;

/**
 * Mutable work type model, serializable with its IntelligentWorkRouting.
 */
public class WebWorkType implements Serializable {
    private String id;
    private String name;
    private String description;
    /**
     * Written along with this object, so when non-null its class must also be serializable, or
     * writing a WebWorkType fails with NotSerializableException.
     */
    private IntelligentWorkRouting iwr;
    private String formId;
    private String currentFormInstanceId;
    private int usage;
    private boolean disabled;
    private double effortMultiplier;
    private double defaultEffort;
    private boolean deadlineManagement;

    private String filename;


    /**
     * There is no no-argument constructor, so every instance is built here with all twelve values.
     * The routing object is stored as the caller's own instance, so later changes to it show
     * through getIwr.
     */
    public WebWorkType(String id, String name, String description, IntelligentWorkRouting iwr, String formId,
                       String currentFormInstanceId, int usage, boolean disabled, double effortMultiplier,
                       double defaultEffort, boolean deadlineManagement, String filename) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.iwr = iwr;
        this.formId = formId;
        this.currentFormInstanceId = currentFormInstanceId;
        this.usage = usage;
        this.disabled = disabled;
        this.effortMultiplier = effortMultiplier;
        this.defaultEffort = defaultEffort;
        this.deadlineManagement = deadlineManagement;
        this.filename = filename;
    }

    public String getCurrentFormInstanceId() {
		return currentFormInstanceId;
	}

	public double getDefaultEffort() {
        return defaultEffort;
    }

    public String getDescription() {
        return description;
    }

    public double getEffortMultiplier() {
        return effortMultiplier;
    }

    public String getFilename() {
        return filename;
    }

    public String getFormId() {
        return formId;
    }

    public String getId() {
        return id;
    }

    public IntelligentWorkRouting getIwr() {
        return iwr;
    }

    public String getName() {
        return name;
    }

    public int getUsage() {
        return usage;
    }

    public boolean isDeadlineManagement() {
        return deadlineManagement;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setCurrentFormInstanceId(String currentFormInstanceId) {
		this.currentFormInstanceId = currentFormInstanceId;
	}

	public void setDeadlineManagement(boolean deadlineManagement) {
        this.deadlineManagement = deadlineManagement;
    }

    public void setDefaultEffort(double defaultEffort) {
        this.defaultEffort = defaultEffort;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setEffortMultiplier(double effortMultiplier) {
        this.effortMultiplier = effortMultiplier;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Replaces the routing object by reference; the old one is no longer written when this work
     * type is serialized.
     */
    public void setIwr(IntelligentWorkRouting iwr) {
        this.iwr = iwr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }
}
