/*
 * Extends a field binding with help text, a section name, a default value, default workflow and
 * priority references, and a locked flag. It reports itself online exactly when it is not locked,
 * and sorts alphabetically by label, ignoring case.
 */
package app.model2;

import app.prefs.ConnectivityCheck;

public class ResolvedFormField extends FormFieldBinding implements ConnectivityCheck, Comparable<ResolvedFormField>{

    private String helpText;
    private String sectionName;
    private boolean locked;
    private String defaultValue;
    private String defaultWorkflow;
    private String defaultPriority;

    /**
     * The int order is boxed into the Integer that the parent stores, so fields built this way
     * never have a null order.
     */
    public ResolvedFormField(String label, int order, boolean required, boolean visible) {
        super(label, order, required, visible);
    }

    /**
     * Ties ConnectivityCheck to the locked flag alone; a new field is unlocked and so reads as
     * online.
     */
    @Override
    public boolean isOnline() {
        return !this.isLocked();
    }

    /**
     * Compares lowercased labels: "beta" and "Alpha" compare as "beta" and "alpha", so Alpha sorts
     * first. A null label on either side throws NullPointerException.
     */
    @Override
    public int compareTo(ResolvedFormField other) {
        return this.getLabel().toLowerCase().compareTo(other.getLabel().toLowerCase());
    }

    public String getHelpText() {
        return helpText;
    }
    public String getSectionName() {
        return sectionName;
    }
    public String getDefaultValue() {
        return defaultValue;
    }
    public boolean isLocked() {
        return locked;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The GUID of the workflow a task of this work type gets by default, or null. */
    public String getDefaultWorkflow() {
        return defaultWorkflow;
    }
    public void setDefaultWorkflow(String defaultWorkflow) {
        this.defaultWorkflow = defaultWorkflow;
    }

    /** The GUID of the priority a task of this work type gets by default, or null. */
    public String getDefaultPriority() {
        return defaultPriority;
    }
    public void setDefaultPriority(String defaultPriority) {
        this.defaultPriority = defaultPriority;
    }
}
