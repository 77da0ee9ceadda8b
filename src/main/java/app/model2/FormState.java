/*
 * Holds the view state of one form: a title, a label and a numeric score, plus independent flags
 * such as selected, editable, dirty, loading and pinned. Each accessor reads or writes exactly one
 * field, and nothing links the flags. For example, setting dirty does not alter editable or
 * readonly.
 */
package app.model2;

public class FormState {

    /**
     * Title and label start as empty strings rather than null, so code reading a fresh instance
     * can call string methods on them. Their setters still accept null, which drops that
     * guarantee.
     */
    private String title = "";
    /**
     * Starts at 0.0 and has no range check.
     */
    private double score;
    private String label = "";
    private boolean selected = false;
    /**
     * All flags start false, which matches Java's default for boolean fields.
     */
    private boolean editable = false;
    private boolean dirty = false;
    private boolean loading = false;
    private boolean expanded = false;
    private boolean checked = false;
    private boolean hidden = false;
    /**
     * readonly and editable are separate fields, so both may be true, or both false, at the same
     * time.
     */
    private boolean readonly = false;
    private boolean active = false;
    private boolean pinned = false;

    public String getTitle() {
        return title;
    }

    public double getScore() {
        return score;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
