/*
 * Gives EntityMapper the copy step for FieldDisplay types: field id, display field guid, order and
 * label go from input to output.
 */
package com.brilatro.android.data.entity.mapper;

import model.FieldDisplay;

public class DisplayFieldMapper extends EntityMapper<FieldDisplay> {

    @Override
    public <Input extends FieldDisplay, Output extends FieldDisplay> Output mapData(Input input, Output output) {
        // A null output or input skips copying; the same output reference is returned either way.
        if (output != null) {
            if (input != null) {
                output.setFieldId(input.getFieldId());
                output.setDisplayFieldGuid(input.getDisplayFieldGuid());
                output.setFieldOrder(input.getFieldOrder());
                output.setLabel(input.getLabel());
            }
        }
        return output;
    }
}
