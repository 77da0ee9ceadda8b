/*
 * Converts session-item form data both ways between the domain FormData and the stored
 * SessionItemEntityWrapper, and also converts plain lists of entities and of session level fields.
 * Each direction splits the data into four parts: session items, display field groups, session
 * level fields and title generation fields. Each part goes to its own injected mapper, and title
 * and session id are swapped over unchanged. The two SessionItemMapper instances have mirrored
 * type arguments, one for each direction, and the field class set on each stays set for its later
 * calls.
 */
package com.brilatro.android.data.entity.mapper;

import com.brilatro.android.data.entity.profilingmodels.DisplayFieldMapping;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemEntity;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemEntityWrapper;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntity;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionLevelField;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.TitleGenerationField;

import java.util.ArrayList;
import java.util.List;

import app.model2.FormData;
import app.model2.FormField;
import app.model2.FormFieldSlot;
import app.model2.ItemField;
import app.model2.SessionItem;
import app.model2.MappedField;

public class SessionItemEntityMapper {

    private final DisplayFieldMapper mDisplayFieldMapper;
    /**
     * Produces ItemField entries and is used when reading entities back into domain objects.
     */
    private final SessionItemMapper<ItemField,
            SessionItemFieldEntity> mSessionItemMapper;
    /**
     * Produces SessionItemFieldEntity entries and is used when building the wrapper from FormData.
     */
    private final SessionItemMapper<SessionItemFieldEntity,
            ItemField> mDomainSessionItemMapper;
    private final SessionLevelFieldMapper mSessionLevelFieldMapper;
    private final TitleGenerationFieldMapper mTitleGenerationFieldMapper;

    public SessionItemEntityMapper(final DisplayFieldMapper displayFieldMapper,
                                   final SessionItemMapper<ItemField,
                                           SessionItemFieldEntity> sessionItemMapper,
                                   final SessionItemMapper<SessionItemFieldEntity,
                                           ItemField> domainSessionItemMapper,
                                   final SessionLevelFieldMapper sessionLevelFieldMapper,
                                   final TitleGenerationFieldMapper titleGenerationFieldMapper) {
        mDisplayFieldMapper = displayFieldMapper;
        mSessionItemMapper = sessionItemMapper;
        mDomainSessionItemMapper = domainSessionItemMapper;
        mSessionLevelFieldMapper = sessionLevelFieldMapper;
        mTitleGenerationFieldMapper = titleGenerationFieldMapper;
    }

    /**
     * Never returns null; a null template gives an empty wrapper with nothing set.
     */
    public SessionItemEntityWrapper transform(final FormData template) {
        final SessionItemEntityWrapper sessionItemEntityWrapper = new SessionItemEntityWrapper();
        if (template != null) {
            // This call must come before transform, because SessionItemMapper.mapData throws
            // IllegalStateException when no field class has been set.
            mDomainSessionItemMapper.setAppointmentFieldClazz(SessionItemFieldEntity.class);
            sessionItemEntityWrapper.setSessionItems(
                    mDomainSessionItemMapper.transform(template.getSessionItems(),
                            SessionItemEntity.class));
            sessionItemEntityWrapper.setDisplayFieldMappings(
                    mDisplayFieldMapper.transform(template.getGroups(),
                            DisplayFieldMapping.class));
            sessionItemEntityWrapper.setSessionLevelFields(
                    mSessionLevelFieldMapper.transform(template.getMappedFields(),
                            SessionLevelField.class));
            sessionItemEntityWrapper.setTitleGenerationFields(
                    mTitleGenerationFieldMapper.transform(template.getFormFields(),
                            TitleGenerationField.class));
            // The template title is stored as the wrapper's session id, and
            // transform(SessionItemEntityWrapper) puts it back as the title.
            sessionItemEntityWrapper.setSessionId(template.getTitle());
        }
        return sessionItemEntityWrapper;
    }

    /**
     * Always returns a non-null list: a null input, or a null result from the mapper, gives a new
     * empty list.
     */
    public List<MappedField> transformSessionLevelFields(
            final List<SessionLevelField> sessionLevelFields) {
        List<MappedField> mappedFields = new ArrayList<>();
        if (sessionLevelFields != null) {
            List<MappedField> tempFields =
                    mSessionLevelFieldMapper.transform(sessionLevelFields,
                            MappedField.class);
            if (tempFields != null) {
                mappedFields = tempFields;
            }
        }
        return mappedFields;
    }

    /**
     * A null or empty input skips the mapper and returns a new empty list. Unlike
     * transformSessionLevelFields, a null result from the mapper is returned as it is.
     */
    public List<SessionItem> transform(final List<SessionItemEntity> sessionItemEntities) {
        List<SessionItem> sessionItems = new ArrayList<>();
        if (sessionItemEntities != null && !sessionItemEntities.isEmpty()) {
            mSessionItemMapper.setAppointmentFieldClazz(ItemField.class);
            sessionItems =
                    mSessionItemMapper.transform(sessionItemEntities, SessionItem.class);
        }
        return sessionItems;
    }

    /**
     * Reverse of transform(FormData). A null wrapper gives an empty FormData; otherwise each part
     * is mapped back using the domain element classes.
     */
    public FormData transform(final SessionItemEntityWrapper sessionItemEntityWrapper) {
        final FormData template = new FormData();
        if (sessionItemEntityWrapper != null) {
            // This call must come before the transform call below, or mapData throws
            // IllegalStateException.
            mSessionItemMapper.setAppointmentFieldClazz(ItemField.class);
            template.setSessionItems(
                    mSessionItemMapper.transform(sessionItemEntityWrapper.getSessionItems(),
                            SessionItem.class));
            template.setGroups(
                    mDisplayFieldMapper.transform(
                            sessionItemEntityWrapper.getDisplayFieldMappings(),
                            FormFieldSlot.class));
            template.setMappedFields(
                    mSessionLevelFieldMapper.transform(sessionItemEntityWrapper.getSessionLevelFields(),
                            MappedField.class));
            template.setFormFields(
                    mTitleGenerationFieldMapper.transform(sessionItemEntityWrapper.getTitleGenerationFields(),
                            FormField.class));
            template.setTitle(sessionItemEntityWrapper.getSessionId());
        }
        return template;
    }
}
