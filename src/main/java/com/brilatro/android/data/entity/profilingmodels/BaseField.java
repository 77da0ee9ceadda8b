/*
 * Holds the label, title position, required flag and visibility flag that form-field descriptions
 * share. Each field is mapped to an XML element through Simple XML and to a JSON key through Gson,
 * using the same capitalised name for both. Every element is optional on read, so a missing
 * LabelText or PositionInTitle stays null, while a missing Required or Visible stays false because
 * those are primitive booleans.
 */
package com.brilatro.android.data.entity.profilingmodels;

import org.simpleframework.xml.Element;

import com.google.gson.annotations.SerializedName;

public class BaseField {

    /**
     * Label Text
     */
    @Element(name = "LabelText", required = false)
    @SerializedName("LabelText")
    protected String LabelText;


    /**
     * Position in Title
     */
    @Element(name = "PositionInTitle", required = false)
    @SerializedName("PositionInTitle")
    protected Integer PositionInTitle;

    /**
     * Required
     */
    @Element(name = "Required", required = false)
    @SerializedName("Required")
    protected boolean Required;

    /**
     * Visible
     */
    @Element(name = "Visible", required = false)
    @SerializedName("Visible")
    protected boolean Visible;

    /**
     * Leaves every field at its default: the label and position are null and both flags are false.
     */
    public BaseField() {

    }


    public String getLabelText() {
        return LabelText;
    }

    public Integer getPositionInTitle() {
        return PositionInTitle;
    }

    public boolean isRequired() {
        return Required;
    }

    public boolean isVisible() {
        return Visible;
    }

    public void setLabelText(String labelText) {
        LabelText = labelText;
    }

    public void setPositionInTitle(Integer positionInTitle) {
        PositionInTitle = positionInTitle;
    }

    public void setRequired(boolean required) {
        Required = required;
    }

    public void setVisible(boolean visible) {
        Visible = visible;
    }

    /**
     * Sets all four shared fields in one call, and LocationFieldBase passes its first four
     * arguments here; positionInTitle may be null, since it is a boxed Integer.
     */
    public BaseField(String labelText, Integer positionInTitle, boolean required, boolean visible) {
        LabelText = labelText;
        PositionInTitle = positionInTitle;
        Required = required;
        Visible = visible;
    }
}
