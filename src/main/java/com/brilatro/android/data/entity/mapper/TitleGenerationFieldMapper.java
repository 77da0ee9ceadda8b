/*
 * Copies id, label text, title position, and the required and visible flags from one
 * NullableFormField to another, then returns the target; if either side is null, the target is
 * returned untouched.
 */
package com.brilatro.android.data.entity.mapper;

import model.NullableFormField;

public class TitleGenerationFieldMapper extends EntityMapper<NullableFormField> {
    @Override
    public <Input extends NullableFormField, Output extends NullableFormField> Output mapData(Input from, Output to) {
        if(to == null || from == null) {
            return to;
        }

        to.setId(from.getId());
        to.setLabelText(from.getLabelText());
        to.setPositionInTitle(from.getPositionInTitle());
        to.setRequired(from.getRequired());
        to.setVisible(from.getVisible());

        return to;
    }
}
