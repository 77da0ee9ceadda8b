/*
 * Builds a FormTemplate from a ProfilingInfo. Each of six fixed profiling fields is copied into
 * one FormFieldBinding slot of the template, and the custom fields and display-field mappings are
 * handed to the two injected mappers. Slots are not matched by name: child name goes to header,
 * work type to title, location to date, notes to owner, parent name to priority and date to
 * status. Every fixed field carries the same four values: label, position in title, required flag
 * and visible flag.
 */
package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.profilingmodels.BaseField;
import com.brilatro.android.data.entity.profilingmodels.CustomFieldEntity;
import com.brilatro.android.data.entity.settingsmodels.ProfilingInfo;

import java.util.List;

import app.model2.FormFieldBinding;
import app.model2.FormFieldModel;
import app.model2.FormFieldSlot;
import app.model2.FormTemplate;

public class ProfilingDetailsMapper {

    private final DisplayFieldMapper mDisplayFieldMapper;
    private final CustomFieldMapper mCustomFieldMapper;

    public ProfilingDetailsMapper(
            final DisplayFieldMapper displayFieldMapper,
            final CustomFieldMapper customFieldMapper) {
        mDisplayFieldMapper = displayFieldMapper;
        mCustomFieldMapper = customFieldMapper;
    }

    /**
     * Returns null when profilingInfo is null. Otherwise all six fixed slots are set, either from
     * the source field or with a placeholder, so none of the bindings is left null.
     */
    public FormTemplate transform(final ProfilingInfo profilingInfo) {
        FormTemplate formTemplate = null;
        if (profilingInfo != null) {
            formTemplate = new FormTemplate();
            // The local variable field is reused for each fixed field in turn, and each is
            // null-checked before its getters are called.
            BaseField field = profilingInfo.getChildNameField();
            if (field != null) {
                formTemplate.setHeaderField(new FormFieldBinding(
                        field.getLabelText(),
                        field.getPositionInTitle(),
                        field.isRequired(),
                        field.isVisible()));
            } else {
                // The placeholder for an absent field has an empty label, a null position and both
                // flags false, so the slot exists but is neither required nor visible.
                formTemplate.setHeaderField(new FormFieldBinding("", null, false,
                        false));
            }

            field = profilingInfo.getWorkTypeField();
            if (field != null) {
                formTemplate.setTitleField(new FormFieldBinding(
                        field.getLabelText(),
                        field.getPositionInTitle(),
                        field.isRequired(),
                        field.isVisible()));
            } else {
                formTemplate.setTitleField(new FormFieldBinding("", null, false,
                        false));
            }

            field = profilingInfo.getLocationField();
            if (field != null) {
                formTemplate.setDateField(new FormFieldBinding(
                        field.getLabelText(),
                        field.getPositionInTitle(),
                        field.isRequired(),
                        field.isVisible()));
            } else {
                formTemplate.setDateField(new FormFieldBinding("", null, false,
                        false));
            }

            field = profilingInfo.getNotesField();
            if (field != null) {
                formTemplate.setOwnerField(new FormFieldBinding(
                        field.getLabelText(),
                        field.getPositionInTitle(),
                        field.isRequired(),
                        field.isVisible()));
            } else {
                formTemplate.setOwnerField(new FormFieldBinding("", null, false,
                        false));
            }

            field = profilingInfo.getParentNameField();
            if (field != null) {
                formTemplate.setPriorityField(new FormFieldBinding(
                        field.getLabelText(),
                        field.getPositionInTitle(),
                        field.isRequired(),
                        field.isVisible()));
            } else {
                formTemplate.setPriorityField(new FormFieldBinding("", null, false,
                        false));
            }

            field = profilingInfo.getDateField();
            if (field != null) {
                formTemplate.setStatusField(new FormFieldBinding(
                        field.getLabelText(),
                        field.getPositionInTitle(),
                        field.isRequired(),
                        field.isVisible()));
            } else {
                formTemplate.setStatusField(new FormFieldBinding("", null, false,
                        false));
            }

            // The custom field list and the display mappings are not null-checked here; they go
            // straight to the injected mappers, with FormFieldModel and FormFieldSlot as the class
            // arguments.
            final List<CustomFieldEntity> customFieldEntities = profilingInfo.getCustomFields();
            formTemplate.setFields(mCustomFieldMapper.transform(customFieldEntities,
                    FormFieldModel.class));
            formTemplate.setSlots(mDisplayFieldMapper.transform(
                    profilingInfo.getDisplayFieldMappings(),
                    FormFieldSlot.class));
        }
        return formTemplate;
    }
}
