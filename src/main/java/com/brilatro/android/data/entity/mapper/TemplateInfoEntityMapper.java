/*
 * Converts form template data among the stored TemplateInfoEntity, the TemplateInfo model, the
 * SaveTemplateCustomAttribute payload and the lighter Template summary. The entity keeps the
 * attribute list as a JSON string: reverseTransform serializes it with Gson and
 * transformTemplateInfo parses it back, so both sides must agree on the FormTemplateAttribute
 * shape. Each single-item method returns null for null input.
 */
package com.brilatro.android.data.entity.mapper;

import androidx.annotation.Nullable;

import com.brilatro.android.data.entity.TemplateInfoEntity;
import com.brilatro.android.domain.models.form.FormTemplateAttribute;
import com.brilatro.android.domain.models.form.SaveTemplateCustomAttribute;
import com.brilatro.android.domain.models.form.Template;
import com.brilatro.android.domain.models.form.TemplateInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TemplateInfoEntityMapper {
    public TemplateInfoEntity reverseTransform(@Nullable TemplateInfo templateInfo) {
        if (templateInfo == null) {
            return null;
        }

        TemplateInfoEntity entity = new TemplateInfoEntity();
        entity.setWorkTypeId(templateInfo.getWorkTypeId());
        // The order timestamp is read from the clock on each call, so converting the same
        // TemplateInfo twice gives different timestamps.
        entity.setOrderTimestamp(System.currentTimeMillis());
        entity.setAuthorGuid(templateInfo.getAuthorId());
        entity.setFormTemplateName(templateInfo.getFormTemplateName());
        entity.setTemplateId(templateInfo.getId());
        entity.setCreatedBy(templateInfo.getCreatedBy());
        entity.setFormId(templateInfo.getFormId());
        Gson gson = new Gson();
        String formTemplate = gson.toJson(templateInfo.getFormTemplateAttributes());
        entity.setFormTemplateAttributes(formTemplate);
        entity.setFromInstanceId(templateInfo.getFormInstanceId());
        return entity;

    }

    public TemplateInfo transformTemplateInfo(@Nullable TemplateInfoEntity templateInfoEntity) {
        if (templateInfoEntity == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // FormTemplateAttribute objects rather than untyped maps. A null JSON string gives a null
        // list.
        Type templateAttributeType = new TypeToken<List<FormTemplateAttribute>>() {}.getType();
        List<FormTemplateAttribute> formTemplateAttributes = new Gson().fromJson(templateInfoEntity.getFormTemplateAttributes(), templateAttributeType);
        return new TemplateInfo(templateInfoEntity.getAuthorGuid(),
                templateInfoEntity.getCreatedBy(),
                templateInfoEntity.getFormId(),
                templateInfoEntity.getFromInstanceId(),
                formTemplateAttributes,
                templateInfoEntity.getFormTemplateName(),
                templateInfoEntity.getTemplateId(),
                templateInfoEntity.getWorkTypeId());
    }

    public TemplateInfo transformTemplateAttribute(@Nullable SaveTemplateCustomAttribute templateAttribute) {
        if (templateAttribute == null) {
            return null;
        }
        Type templateAttributeType = new TypeToken<List<FormTemplateAttribute>>() {}.getType();
        // Serializing and then reparsing turns the payload's attributes into a new
        // List<FormTemplateAttribute>, whatever their declared type, and the result shares no
        // objects with the input.
        List<FormTemplateAttribute> formTemplateAttributes = new Gson().fromJson(new Gson().toJson(templateAttribute.getFormTemplateAttributes()), templateAttributeType);
        return new TemplateInfo(templateAttribute.getAuthorId(),
                templateAttribute.getCreatedBy(),
                templateAttribute.getFormId(),
                templateAttribute.getFormInstanceId(),
                formTemplateAttributes,
                templateAttribute.getFormTemplateName(),
                templateAttribute.getId(),
                templateAttribute.getWorkTypeId());
    }

    public Template transformTemplate(@Nullable TemplateInfoEntity templateInfo) {
        if (templateInfo == null) {
            return null;
        }

        // Only created-by, name and template id are carried over; the attribute JSON is not parsed
        // here.
        return new Template(templateInfo.getCreatedBy(), templateInfo.getFormTemplateName(), templateInfo.getTemplateId(), false);
    }

    /**
     * Null elements become null entries in the result, and a null list throws
     * NullPointerException.
     */
    public List<Template> transform(List<TemplateInfoEntity> list) {
        List<Template> transform = new ArrayList<>();
        list.forEach(item -> {
            transform.add(transformTemplate(item));
        });
        return transform;
    }

}
