/*
 * Maps a session item between two field types. Item id and last sent author are copied directly,
 * and the field list is converted by the injected SessionItemFieldMapper into instances of the
 * class given to setAppointmentFieldClazz. That class must be set before any mapping, and the
 * instance keeps it for later calls.
 */
package com.brilatro.android.data.entity.mapper;

import model.SessionItemBase;
import model.MappedField;

public class SessionItemMapper<InnerOutput extends MappedField, InnerInput extends MappedField> extends EntityMapper2<SessionItemBase<InnerInput>, SessionItemBase<InnerOutput>> {

    private final SessionItemFieldMapper mSessionItemFieldMapper;
    private Class<InnerOutput> mClazz;

    public SessionItemMapper(final SessionItemFieldMapper sessionItemFieldMapper) {
        mSessionItemFieldMapper = sessionItemFieldMapper;
    }

    public void setAppointmentFieldClazz(final Class<InnerOutput> appointmentFIeldclazz) {
        mClazz = appointmentFIeldclazz;
    }

    @Override
    public <Input extends SessionItemBase<InnerInput>, Output extends SessionItemBase<InnerOutput>> Output mapData(Input source, Output output) {
        // This check runs before the null checks, so even a null source or target throws while no
        // class is set.
        if (mClazz == null) {
            throw new IllegalStateException("Clazz must be defined");
        }
        if (output != null && source != null) {
            output.setSessionItemFields(
                    mSessionItemFieldMapper.transform(source.getSessionItemFields(),
                            mClazz));
            output.setItemId(source.getItemId());
            output.setLastSentAuthor(source.getLastSentAuthor());
        }
        return output;
    }
}
