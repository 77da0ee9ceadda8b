/*
 * A generic Provider that builds a new SessionItemMapper for any pair of field types on each
 * get(), using a SessionItemFieldMapper taken from the held provider at that time.
 */
package com.brilatro.android.data.entity.mapper;

import javax.inject.Provider;

import model.MappedField;

public final class SessionItemMapper_Factory<InnerOutput extends MappedField, InnerInput extends MappedField> implements Provider<SessionItemMapper<InnerOutput, InnerInput>> {
  private final Provider<SessionItemFieldMapper> sessionItemFieldMapperProvider;

  public SessionItemMapper_Factory(
      Provider<SessionItemFieldMapper> sessionItemFieldMapperProvider) {
    this.sessionItemFieldMapperProvider = sessionItemFieldMapperProvider;
  }

  public static <InnerOutput extends MappedField, InnerInput extends MappedField> SessionItemMapper_Factory<InnerOutput, InnerInput> create(
      Provider<SessionItemFieldMapper> sessionItemFieldMapperProvider) {
    return new SessionItemMapper_Factory<>(sessionItemFieldMapperProvider);
  }

  public static <InnerOutput extends MappedField, InnerInput extends MappedField> SessionItemMapper<InnerOutput, InnerInput> newInstance(
      SessionItemFieldMapper sessionItemFieldMapper) {
    return new SessionItemMapper<>(sessionItemFieldMapper);
  }

  @Override
  public SessionItemMapper<InnerOutput, InnerInput> get() {
    // The mapper returned here has no field class set yet, so callers must call
    // setAppointmentFieldClazz before mapping with it.
    return newInstance(sessionItemFieldMapperProvider.get());
  }
}
