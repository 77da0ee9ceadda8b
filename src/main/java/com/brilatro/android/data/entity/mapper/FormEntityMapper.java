package com.brilatro.android.data.entity.mapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilatro.android.data.entity.FormEntity;
import com.brilatro.android.domain.models.form.Form;
import com.google.gson.Gson;

/**
 * Keeps a whole Form as JSON inside FormEntity, using the injected Gson in both directions so the
 * format stays the same.
 */
public class FormEntityMapper {
    private final Gson gson;

    public FormEntityMapper(Gson gson) {
        this.gson = gson;
    }

    private String transformFormToJson(Form form) {
        return gson.toJson(form);
    }

    /**
     * This method is reverse transform FormEntityMapper
     * @param id Work Type Id
     * @param form Form Model
     * */
    public FormEntity reverseTransform(@NonNull String id,@Nullable Form form) {
        // A null form gives a null entity, not an empty one.
        if (form == null) {
            return null;
        }
        FormEntity entity = new FormEntity();
        entity.setWorkTypeId(id);
        // The form id is also kept in its own field, apart from the JSON.
        entity.setFormId(form.getId());
        entity.setFormJson(transformFormToJson(form));
        return entity;

    }
    /**
     * This method use for parsing string(form json) paramete to Form Model
     * @param entity contain a json as a string
     * */
    public Form transform(@Nullable FormEntity entity) {

        if (entity == null) {
            return null;
        }

        // Gson returns null when the stored JSON is null and throws JsonSyntaxException when it is
        // malformed.
        Form form = gson.fromJson(entity.getFormJson(), Form.class);

        return form;
    }

}
