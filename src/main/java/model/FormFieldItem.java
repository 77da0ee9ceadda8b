/*
 * A form field's id, label text, visible and required flags, and an optional position in the
 * title, all writable.
 */
package model;

public interface FormFieldItem {
    /**
     * A boxed Integer, so it may be null, unlike the primitive visible and required flags.
     */
    Integer getPositionInTitle();

    String getId();

    boolean isVisible();

    boolean isRequired();

    String getLabelText();

    void setPositionInTitle(Integer positionInTitle);

    void setId(String id);

    void setVisible(boolean visible);

    void setRequired(boolean required);

    void setLabelText(String labelText);
}
