/*
 * Builds a SessionItemEntityMapper by passing five mappers to
 * AppModule.provideSessionItemEntityMapper: a DisplayFieldMapper, two SessionItemMapper instances,
 * a SessionLevelFieldMapper and a TitleGenerationFieldMapper. Each get() reads all five providers
 * in that order and calls the module once. The result is checked for null before it is returned,
 * so a null from the module surfaces as a NullPointerException here rather than later in a caller.
 */
package app.di2;

import app.model2.ItemField;
import com.brilatro.android.data.entity.mapper.DisplayFieldMapper;
import com.brilatro.android.data.entity.mapper.SessionItemEntityMapper;
import com.brilatro.android.data.entity.mapper.SessionItemMapper;
import com.brilatro.android.data.entity.mapper.SessionLevelFieldMapper;
import com.brilatro.android.data.entity.mapper.TitleGenerationFieldMapper;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntity;

public final class SessionItemEntityMapperFactory implements javax.inject.Provider<SessionItemEntityMapper> {
  private final AppModule module;

  private final javax.inject.Provider<DisplayFieldMapper> displayFieldMapperProvider;

  /**
   * Its type arguments are ItemField then SessionItemFieldEntity, the reverse of
   * fieldItemMapperProvider below.
   */
  private final javax.inject.Provider<SessionItemMapper<ItemField, SessionItemFieldEntity>> itemFieldMapperProvider;

  /**
   * Its type arguments are SessionItemFieldEntity then ItemField; because the two
   * parameterizations differ, swapping this with itemFieldMapperProvider is a compile error
   * instead of a silent miswiring.
   */
  private final javax.inject.Provider<SessionItemMapper<SessionItemFieldEntity, ItemField>> fieldItemMapperProvider;

  private final javax.inject.Provider<SessionLevelFieldMapper> sessionLevelFieldMapperProvider;

  private final javax.inject.Provider<TitleGenerationFieldMapper> titleGenerationFieldMapperProvider;

  public SessionItemEntityMapperFactory(AppModule module,
      javax.inject.Provider<DisplayFieldMapper> displayFieldMapperProvider,
      javax.inject.Provider<SessionItemMapper<ItemField, SessionItemFieldEntity>> itemFieldMapperProvider,
      javax.inject.Provider<SessionItemMapper<SessionItemFieldEntity, ItemField>> fieldItemMapperProvider,
      javax.inject.Provider<SessionLevelFieldMapper> sessionLevelFieldMapperProvider,
      javax.inject.Provider<TitleGenerationFieldMapper> titleGenerationFieldMapperProvider) {
    this.module = module;
    this.displayFieldMapperProvider = displayFieldMapperProvider;
    this.itemFieldMapperProvider = itemFieldMapperProvider;
    this.fieldItemMapperProvider = fieldItemMapperProvider;
    this.sessionLevelFieldMapperProvider = sessionLevelFieldMapperProvider;
    this.titleGenerationFieldMapperProvider = titleGenerationFieldMapperProvider;
  }

  @Override
  public SessionItemEntityMapper get() {
    // Providers are asked left to right; if one throws, the later ones are not asked and the
    // module is never called.
    return provideSessionItemEntityMapper(module, displayFieldMapperProvider.get(), itemFieldMapperProvider.get(), fieldItemMapperProvider.get(), sessionLevelFieldMapperProvider.get(), titleGenerationFieldMapperProvider.get());
  }

  public static SessionItemEntityMapperFactory create(AppModule module,
      javax.inject.Provider<DisplayFieldMapper> displayFieldMapperProvider,
      javax.inject.Provider<SessionItemMapper<ItemField, SessionItemFieldEntity>> itemFieldMapperProvider,
      javax.inject.Provider<SessionItemMapper<SessionItemFieldEntity, ItemField>> fieldItemMapperProvider,
      javax.inject.Provider<SessionLevelFieldMapper> sessionLevelFieldMapperProvider,
      javax.inject.Provider<TitleGenerationFieldMapper> titleGenerationFieldMapperProvider) {
    return new SessionItemEntityMapperFactory(module, displayFieldMapperProvider, itemFieldMapperProvider, fieldItemMapperProvider, sessionLevelFieldMapperProvider, titleGenerationFieldMapperProvider);
  }

  /**
   * Static form for callers that hold the five mappers already; it forwards them unchanged, in the
   * order of provideSessionItemEntityMapper's parameters.
   */
  public static SessionItemEntityMapper provideSessionItemEntityMapper(AppModule instance,
      DisplayFieldMapper displayFieldMapper,
      SessionItemMapper<ItemField, SessionItemFieldEntity> itemFieldMapper,
      SessionItemMapper<SessionItemFieldEntity, ItemField> fieldItemMapper,
      SessionLevelFieldMapper sessionLevelFieldMapper,
      TitleGenerationFieldMapper titleGenerationFieldMapper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSessionItemEntityMapper(displayFieldMapper, itemFieldMapper, fieldItemMapper, sessionLevelFieldMapper, titleGenerationFieldMapper));
  }
}
