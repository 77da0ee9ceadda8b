package com.brilatro.android.data.entity.mapper;

import c7.a_2;

import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntity;

import app.model2.ItemField;

/**
 * Builds SessionItemEntityMapper from five dependency holders. Every get() call asks each holder
 * through get() and returns a new mapper.
 */
public final class SessionItemEntityMapper_Factory implements a_2<SessionItemEntityMapper> {
  private final a_2<DisplayFieldMapper> displayFieldMapperProvider;

  /**
   * The two SessionItemMapper dependencies differ only in type argument order. This one produces
   * ItemField from SessionItemFieldEntity, and the next one does the reverse.
   */
  private final a_2<SessionItemMapper<ItemField, SessionItemFieldEntity>> sessionItemMapperProvider;

  private final a_2<SessionItemMapper<SessionItemFieldEntity, ItemField>> domainSessionItemMapperProvider;

  private final a_2<SessionLevelFieldMapper> sessionLevelFieldMapperProvider;

  private final a_2<TitleGenerationFieldMapper> titleGenerationFieldMapperProvider;

  /**
   * Parameter order must match the SessionItemEntityMapper constructor. Swapping the two
   * SessionItemMapper holders changes which direction each mapper serves.
   */
  public SessionItemEntityMapper_Factory(a_2<DisplayFieldMapper> displayFieldMapperProvider,
      a_2<SessionItemMapper<ItemField, SessionItemFieldEntity>> sessionItemMapperProvider,
      a_2<SessionItemMapper<SessionItemFieldEntity, ItemField>> domainSessionItemMapperProvider,
      a_2<SessionLevelFieldMapper> sessionLevelFieldMapperProvider,
      a_2<TitleGenerationFieldMapper> titleGenerationFieldMapperProvider) {
    this.displayFieldMapperProvider = displayFieldMapperProvider;
    this.sessionItemMapperProvider = sessionItemMapperProvider;
    this.domainSessionItemMapperProvider = domainSessionItemMapperProvider;
    this.sessionLevelFieldMapperProvider = sessionLevelFieldMapperProvider;
    this.titleGenerationFieldMapperProvider = titleGenerationFieldMapperProvider;
  }

  public static SessionItemEntityMapper_Factory create(
      a_2<DisplayFieldMapper> displayFieldMapperProvider,
      a_2<SessionItemMapper<ItemField, SessionItemFieldEntity>> sessionItemMapperProvider,
      a_2<SessionItemMapper<SessionItemFieldEntity, ItemField>> domainSessionItemMapperProvider,
      a_2<SessionLevelFieldMapper> sessionLevelFieldMapperProvider,
      a_2<TitleGenerationFieldMapper> titleGenerationFieldMapperProvider) {
    return new SessionItemEntityMapper_Factory(displayFieldMapperProvider, sessionItemMapperProvider, domainSessionItemMapperProvider, sessionLevelFieldMapperProvider, titleGenerationFieldMapperProvider);
  }

  public static SessionItemEntityMapper newInstance(DisplayFieldMapper displayFieldMapper,
      SessionItemMapper<ItemField, SessionItemFieldEntity> sessionItemMapper,
      SessionItemMapper<SessionItemFieldEntity, ItemField> domainSessionItemMapper,
      SessionLevelFieldMapper sessionLevelFieldMapper,
      TitleGenerationFieldMapper titleGenerationFieldMapper) {
    return new SessionItemEntityMapper(displayFieldMapper, sessionItemMapper, domainSessionItemMapper, sessionLevelFieldMapper, titleGenerationFieldMapper);
  }

  @Override
  public SessionItemEntityMapper get() {
    return newInstance(displayFieldMapperProvider.get(), sessionItemMapperProvider.get(), domainSessionItemMapperProvider.get(), sessionLevelFieldMapperProvider.get(), titleGenerationFieldMapperProvider.get());
  }
}
