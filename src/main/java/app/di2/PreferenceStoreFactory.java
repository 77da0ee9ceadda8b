package app.di2;

import app.prefs.ContextService;
import app.prefs.Preferences;
import app.support.Navigator;
import c7.a_2;
import r6.b;

/**
 * Supplies the Navigator that UseCaseModule.createNavigator builds from a ContextService and
 * Preferences.
 */
public final class PreferenceStoreFactory implements a_2<Navigator> {
  private final UseCaseModule module;

  private final a_2<ContextService> storeProvider;

  private final a_2<Preferences> mapperProvider;

  public PreferenceStoreFactory(UseCaseModule module,
      a_2<ContextService> storeProvider, a_2<Preferences> mapperProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.mapperProvider = mapperProvider;
  }

  public static PreferenceStoreFactory create(UseCaseModule module,
      a_2<ContextService> storeProvider, a_2<Preferences> mapperProvider) {
    return new PreferenceStoreFactory(module, storeProvider, mapperProvider);
  }

  public static Navigator providePreferenceStore(UseCaseModule module,
      ContextService contextService, Preferences preferences) {
    return b.d(module.createNavigator(contextService, preferences));
  }

  /**
   * storeProvider yields the ContextService and mapperProvider the Preferences. Both are fetched
   * again on every call.
   */
  @Override
  public Navigator get() {
    return providePreferenceStore(module, storeProvider.get(), mapperProvider.get());
  }
}
