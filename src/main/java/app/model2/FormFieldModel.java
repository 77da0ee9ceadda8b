/*
 * A mutable implementation of model.FormFieldItem in which each interface method reads or writes
 * one field without checks. positionInTitle is an Integer that stays null until it is set, so
 * callers reading it as an int must handle null.
 */
package app.model2;

import model.FormFieldItem;

public class FormFieldModel implements FormFieldItem {

    private String id;
    private String labelText;
    /**
     * Both flags are false on a new instance.
     */
    private boolean visible;
    private boolean required;
    private Integer positionInTitle;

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
    public boolean isRequired() {
        return required;
    }

    @Override
    public boolean isVisible() {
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
    public void setRequired(boolean required) {
        this.required = required;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
