/*
 * A Provider that creates a new SessionItemEntityMapper on each get(), fetching its five
 * collaborators from the held providers when get() is called. create only keeps the providers for
 * later use, while newInstance builds straight from collaborators that already exist. Parameter
 * order in every list follows the SessionItemEntityMapper constructor.
 */
package com.brilatro.android.data.entity.mapper;

import javax.inject.Provider;

import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntity;

import app.model2.ItemField;

public final class SessionItemEntityMapper_Factory implements Provider<SessionItemEntityMapper> {
  private final Provider<DisplayFieldMapper> displayFieldMapperProvider;

  /**
   * Supplies the mapper that produces ItemField entries, used when entities are read back into
   * FormData.
   */
  private final Provider<SessionItemMapper<ItemField, SessionItemFieldEntity>> sessionItemMapperProvider;

  /**
   * Supplies the mapper that produces SessionItemFieldEntity entries, used when a wrapper is built
   * from FormData.
   */
  private final Provider<SessionItemMapper<SessionItemFieldEntity, ItemField>> domainSessionItemMapperProvider;

  private final Provider<SessionLevelFieldMapper> sessionLevelFieldMapperProvider;

  private final Provider<TitleGenerationFieldMapper> titleGenerationFieldMapperProvider;

  public SessionItemEntityMapper_Factory(Provider<DisplayFieldMapper> displayFieldMapperProvider,
      Provider<SessionItemMapper<ItemField, SessionItemFieldEntity>> sessionItemMapperProvider,
      Provider<SessionItemMapper<SessionItemFieldEntity, ItemField>> domainSessionItemMapperProvider,
      Provider<SessionLevelFieldMapper> sessionLevelFieldMapperProvider,
      Provider<TitleGenerationFieldMapper> titleGenerationFieldMapperProvider) {
    this.displayFieldMapperProvider = displayFieldMapperProvider;
    this.sessionItemMapperProvider = sessionItemMapperProvider;
    this.domainSessionItemMapperProvider = domainSessionItemMapperProvider;
    this.sessionLevelFieldMapperProvider = sessionLevelFieldMapperProvider;
    this.titleGenerationFieldMapperProvider = titleGenerationFieldMapperProvider;
  }

  public static SessionItemEntityMapper_Factory create(
      Provider<DisplayFieldMapper> displayFieldMapperProvider,
      Provider<SessionItemMapper<ItemField, SessionItemFieldEntity>> sessionItemMapperProvider,
      Provider<SessionItemMapper<SessionItemFieldEntity, ItemField>> domainSessionItemMapperProvider,
      Provider<SessionLevelFieldMapper> sessionLevelFieldMapperProvider,
      Provider<TitleGenerationFieldMapper> titleGenerationFieldMapperProvider) {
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
    // Each get() queries every provider once, so whether built mappers share collaborators depends
    // on those providers. This matters because SessionItemMapper keeps the field class set on it.
    return newInstance(displayFieldMapperProvider.get(), sessionItemMapperProvider.get(), domainSessionItemMapperProvider.get(), sessionLevelFieldMapperProvider.get(), titleGenerationFieldMapperProvider.get());
  }
}
