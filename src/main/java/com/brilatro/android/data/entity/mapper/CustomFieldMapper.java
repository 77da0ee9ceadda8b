/*
 * Supplies the field-copy step for EntityMapper over FormFieldItem types, so its transform methods
 * can fill a new or given output from an input.
 */
package com.brilatro.android.data.entity.mapper;

import model.FormFieldItem;

public class CustomFieldMapper extends EntityMapper<FormFieldItem> {
	@Override
	public <Input extends FormFieldItem, Output extends FormFieldItem>
	Output mapData(Input model, Output formFieldInterface) {
		// If either argument is null nothing is copied, and the output, possibly null, is returned
		// as it was passed.
		if (formFieldInterface != null) {
			if (model != null) {
				formFieldInterface.setId(model.getId());
				formFieldInterface.setLabelText(model.getLabelText());
				formFieldInterface.setPositionInTitle(model.getPositionInTitle());
				formFieldInterface.setRequired(model.isRequired());
				formFieldInterface.setVisible(model.isVisible());
			}
		}
		return formFieldInterface;
	}
}
