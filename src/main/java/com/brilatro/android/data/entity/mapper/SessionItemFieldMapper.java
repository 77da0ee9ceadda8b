/*
 * Copies field id, field value and mapped field from one MappedField into an existing target and
 * returns that target; nothing is copied if either one is null.
 */
package com.brilatro.android.data.entity.mapper;

import model.MappedField;

public class SessionItemFieldMapper extends EntityMapper<MappedField> {

    @Override
    public <Input extends MappedField, Output extends MappedField> Output mapData(Input source,
                                                                                  Output output) {
        if (output != null && source != null) {
            output.setFieldId(source.getFieldId());
            output.setFieldValue(source.getFieldValue());
            output.setMappedField(source.getMappedField());
        }
        return output;
    }
}
