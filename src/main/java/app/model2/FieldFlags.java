/*
 * Bundles display options for one field: a placeholder text and a set of independent on/off flags
 * for layout, emphasis, focus, visibility and editing. Every flag starts false and the placeholder
 * starts null. So a fresh instance describes a plain, editable, visible, single-line field until
 * setters change it.
 */
package app.model2;

public class FieldFlags {

    /**
     * The explicit false initialisers match Java's default for boolean fields; they make the
     * starting state visible but change nothing.
     */
    private boolean multiline = false;
    /**
     * This is the only member that can be null, and no default text is supplied.
     */
    private String placeholder;
    private boolean readOnly = false;
    private boolean hidden = false;
    private boolean bold = false;
    private boolean italic = false;
    private boolean underline = false;
    private boolean compact = false;
    private boolean autoFocus = false;
    /**
     * No setter touches another flag, so combinations such as hidden together with autoFocus are
     * not rejected here.
     */
    private boolean sticky = false;

    public String getPlaceholder() {
        return placeholder;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean isUnderline() {
        return underline;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isMultiline() {
        return multiline;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public void setMultiline(boolean multiline) {
        this.multiline = multiline;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSubtitle(String subtitle) {
    }
}
