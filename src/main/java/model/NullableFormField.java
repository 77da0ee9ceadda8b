/*
 * The same properties as FormFieldItem, but visible and required are boxed Booleans, so each can
 * also be null.
 */
package model;

public interface NullableFormField {
    Integer getPositionInTitle();

    String getId();

    Boolean getVisible();

    Boolean getRequired();

    String getLabelText();

    void setPositionInTitle(Integer positionInTitle);

    void setId(String id);

    void setVisible(Boolean visible);

    void setRequired(Boolean required);

    void setLabelText(String labelText);
}
