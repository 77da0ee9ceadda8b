/*
 * Copies field id, field value and mapped field from one FieldValueMapping into an existing target
 * and returns it; a null source or target leaves the target unchanged.
 */
package com.brilatro.android.data.entity.mapper;

import model.FieldValueMapping;

public class SessionLevelFieldMapper extends EntityMapper<FieldValueMapping> {

    @Override
    public <Input extends FieldValueMapping, Output extends FieldValueMapping> Output mapData(Input source, Output output) {
        if (output != null && source != null) {
            output.setFieldId(source.getFieldId());
            output.setFieldValue(source.getFieldValue());
            output.setMappedField(source.getMappedField());
        }
        return output;
    }
}
