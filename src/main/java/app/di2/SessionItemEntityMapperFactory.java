package app.di2;

import app.model2.ItemField;
import com.brilatro.android.data.entity.mapper.DisplayFieldMapper;
import com.brilatro.android.data.entity.mapper.SessionItemEntityMapper;
import com.brilatro.android.data.entity.mapper.SessionItemMapper;
import com.brilatro.android.data.entity.mapper.SessionLevelFieldMapper;
import com.brilatro.android.data.entity.mapper.TitleGenerationFieldMapper;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemFieldEntity;

/**
 * Supplies a SessionItemEntityMapper built by AppModule from five field mappers. Each get()
 * resolves all five providers and calls the module again. No mapper or result is cached here.
 */
public final class SessionItemEntityMapperFactory implements c7.a_2<SessionItemEntityMapper> {
  private final AppModule module;

  private final c7.a_2<DisplayFieldMapper> displayFieldMapperProvider;

  /**
   * itemFieldMapperProvider and fieldItemMapperProvider share the raw type SessionItemMapper with
   * their type arguments reversed. The compiler tells them apart, but after erasure they are the
   * same class at runtime, so an unchecked or raw use could swap them unnoticed.
   */
  private final c7.a_2<SessionItemMapper<ItemField, SessionItemFieldEntity>> itemFieldMapperProvider;

  private final c7.a_2<SessionItemMapper<SessionItemFieldEntity, ItemField>> fieldItemMapperProvider;

  private final c7.a_2<SessionLevelFieldMapper> sessionLevelFieldMapperProvider;

  private final c7.a_2<TitleGenerationFieldMapper> titleGenerationFieldMapperProvider;

  public SessionItemEntityMapperFactory(AppModule module,
      c7.a_2<DisplayFieldMapper> displayFieldMapperProvider,
      c7.a_2<SessionItemMapper<ItemField, SessionItemFieldEntity>> itemFieldMapperProvider,
      c7.a_2<SessionItemMapper<SessionItemFieldEntity, ItemField>> fieldItemMapperProvider,
      c7.a_2<SessionLevelFieldMapper> sessionLevelFieldMapperProvider,
      c7.a_2<TitleGenerationFieldMapper> titleGenerationFieldMapperProvider) {
    this.module = module;
    this.displayFieldMapperProvider = displayFieldMapperProvider;
    this.itemFieldMapperProvider = itemFieldMapperProvider;
    this.fieldItemMapperProvider = fieldItemMapperProvider;
    this.sessionLevelFieldMapperProvider = sessionLevelFieldMapperProvider;
    this.titleGenerationFieldMapperProvider = titleGenerationFieldMapperProvider;
  }

  @Override
  public SessionItemEntityMapper get() {
    // Resolution follows the argument order: display, the two SessionItemMapper providers, session
    // level, then title generation. A throw from one provider skips the rest.
    return provideSessionItemEntityMapper(module, displayFieldMapperProvider.get(), itemFieldMapperProvider.get(), fieldItemMapperProvider.get(), sessionLevelFieldMapperProvider.get(), titleGenerationFieldMapperProvider.get());
  }

  public static SessionItemEntityMapperFactory create(AppModule module,
      c7.a_2<DisplayFieldMapper> displayFieldMapperProvider,
      c7.a_2<SessionItemMapper<ItemField, SessionItemFieldEntity>> itemFieldMapperProvider,
      c7.a_2<SessionItemMapper<SessionItemFieldEntity, ItemField>> fieldItemMapperProvider,
      c7.a_2<SessionLevelFieldMapper> sessionLevelFieldMapperProvider,
      c7.a_2<TitleGenerationFieldMapper> titleGenerationFieldMapperProvider) {
    return new SessionItemEntityMapperFactory(module, displayFieldMapperProvider, itemFieldMapperProvider, fieldItemMapperProvider, sessionLevelFieldMapperProvider, titleGenerationFieldMapperProvider);
  }

  public static SessionItemEntityMapper provideSessionItemEntityMapper(AppModule instance,
      DisplayFieldMapper displayFieldMapper,
      SessionItemMapper<ItemField, SessionItemFieldEntity> itemFieldMapper,
      SessionItemMapper<SessionItemFieldEntity, ItemField> fieldItemMapper,
      SessionLevelFieldMapper sessionLevelFieldMapper,
      TitleGenerationFieldMapper titleGenerationFieldMapper) {
    // The two SessionItemMapper arguments must stay in this order to match the module signature.
    // The result goes through r6.b.d before it is returned.
    return r6.b.d(instance.provideSessionItemEntityMapper(displayFieldMapper, itemFieldMapper, fieldItemMapper, sessionLevelFieldMapper, titleGenerationFieldMapper));
  }
}
