package com.brilatro.android.data.entity.mapper;

import c7.a_2;

import model.MappedField;

/**
 * Generic in the same type arguments as SessionItemMapper, which create and newInstance take from
 * the call site. Each get() returns a new mapper whose element class is still unset.
 */
public final class SessionItemMapper_Factory<InnerOutput extends MappedField, InnerInput extends MappedField> implements a_2<SessionItemMapper<InnerOutput, InnerInput>> {
  private final a_2<SessionItemFieldMapper> sessionItemFieldMapperProvider;

  public SessionItemMapper_Factory(
      a_2<SessionItemFieldMapper> sessionItemFieldMapperProvider) {
    this.sessionItemFieldMapperProvider = sessionItemFieldMapperProvider;
  }

  public static <InnerOutput extends MappedField, InnerInput extends MappedField> SessionItemMapper_Factory<InnerOutput, InnerInput> create(
      a_2<SessionItemFieldMapper> sessionItemFieldMapperProvider) {
    return new SessionItemMapper_Factory<>(sessionItemFieldMapperProvider);
  }

  public static <InnerOutput extends MappedField, InnerInput extends MappedField> SessionItemMapper<InnerOutput, InnerInput> newInstance(
      SessionItemFieldMapper sessionItemFieldMapper) {
    return new SessionItemMapper<>(sessionItemFieldMapper);
  }

  @Override
  public SessionItemMapper<InnerOutput, InnerInput> get() {
    return newInstance(sessionItemFieldMapperProvider.get());
  }
}
