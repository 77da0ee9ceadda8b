/*
 * Implements the NullableFormField contract with boxed fields, so position, required and visible
 * can each be null when never set, just like the strings. Every getter and setter only reads or
 * writes its own field.
 */
package app.model2;

import model.NullableFormField;

public class FormField implements NullableFormField {

    private String labelText;
    /**
     * Integer rather than int lets a missing position stay null instead of becoming 0; unboxing it
     * while it is null throws NullPointerException.
     */
    private Integer positionInTitle;
    private Boolean required;
    private Boolean visible;
    private String id;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getLabelText() {
        return labelText;
    }

    @Override
    public Integer getPositionInTitle() {
        return positionInTitle;
    }

    @Override
    public Boolean getRequired() {
        return required;
    }

    @Override
    public Boolean getVisible() {
        return visible;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    @Override
    public void setPositionInTitle(Integer positionInTitle) {
        this.positionInTitle = positionInTitle;
    }

    @Override
    public void setRequired(Boolean required) {
        this.required = required;
    }

    @Override
    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

}
