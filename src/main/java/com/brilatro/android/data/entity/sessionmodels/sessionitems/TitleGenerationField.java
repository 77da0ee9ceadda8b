package com.brilatro.android.data.entity.sessionmodels.sessionitems;

import model.NullableFormField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The TitleGenerationField class is one of the session item level fields class.
 * <p>
 * The TitleGenerationField implements the NullableFormField interface.
 * The TitleGenerationField provides getter and setter methods to access the fields.
 * </p>
 *
 * @see NullableFormField
 */
public class TitleGenerationField implements NullableFormField {

    @SerializedName("LabelText")
    @Expose
    private String labelText;

    /**
     * Boxed types let a missing value stay null, which is distinct from 0 or false; callers must
     * check for null before unboxing, or a NullPointerException is thrown.
     */
    @SerializedName("PositionInTitle")
    @Expose
    private Integer positionInTitle;

    @SerializedName("Required")
    @Expose
    private Boolean required;

    @SerializedName("Visible")
    @Expose
    private Boolean visible;

    /**
     * A String here, unlike the Long row id of SessionItemFieldEntity.
     */
    @SerializedName("id")
    @Expose
    private String id;

    public TitleGenerationField() {
    }

    /**
     * Gets title generation field's position in title.
     *
     * @return The position in title.
     */
    @Override
    public Integer getPositionInTitle() {
        return this.positionInTitle;
    }

    /**
     * Sets title generation field's position in title.
     *
     * @param positionInTitle The title generation field's position of the title generation field model.
     */
    @Override
    public void setPositionInTitle(Integer positionInTitle) {
        this.positionInTitle = positionInTitle;
    }

    /**
     * Gets title generation field's label text.
     *
     * @return The label text of the title generation field.
     */
    @Override
    public String getLabelText() {
        return this.labelText;
    }

    /**
     * Sets title generation field's label text.
     *
     * @param labelText The title generation field's label text.
     */
    @Override
    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    /**
     * Gets title generation field's visible property.
     *
     * @return The visible property.
     */
    @Override
    public Boolean getVisible() {
        return this.visible;
    }

    /**
     * Sets title generation field's visible property.
     *
     * @param visible The title generation field's visible property.
     */
    @Override
    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    /**
     * Gets title generation field's required property.
     *
     * @return The title generation field's required property.
     */
    @Override
    public Boolean getRequired() {
        return this.required;
    }

    /**
     * Sets title generation field's required property.
     *
     * @param required The title generation field's required property.
     */
    @Override
    public void setRequired(Boolean required) {
        this.required = required;
    }

    /**
     * Gets title generation field's id.
     *
     * @return The title generation field's id.
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Sets title generation field's id.
     *
     * @param id The title generation field's id
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each with method sets one field on this instance and returns it; no new object is created.
     */
    public TitleGenerationField withPositionInTitle(Integer positionInTitle) {
        this.positionInTitle = positionInTitle;
        return this;
    }

    public TitleGenerationField withLabelText(String labelText) {
        this.labelText = labelText;
        return this;
    }

    public TitleGenerationField withVisible(Boolean visible) {
        this.visible = visible;
        return this;
    }

    public TitleGenerationField withRequired(Boolean required) {
        this.required = required;
        return this;
    }

    public TitleGenerationField withId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Parameter order differs from the getter order. required and visible are adjacent Booleans,
     * so swapping them still compiles and silently exchanges the two flags.
     */
    public TitleGenerationField(String labelText, Integer positionInTitle, Boolean required, Boolean visible, String id) {
        this.labelText = labelText;
        this.positionInTitle = positionInTitle;
        this.required = required;
        this.visible = visible;
        this.id = id;
    }



}
