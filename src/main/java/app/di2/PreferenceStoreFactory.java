/*
 * Supplies a Navigator by resolving a ContextService and a Preferences and passing them to
 * UseCaseModule.createNavigator. get() resolves both providers on every call, storeProvider first.
 * providePreferenceStore applies the null check, so a null Navigator from the module surfaces as
 * NullPointerException instead of being returned.
 */
package app.di2;

import app.prefs.ContextService;
import app.prefs.Preferences;
import app.support.Navigator;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PreferenceStoreFactory implements Provider<Navigator> {
  private final UseCaseModule module;

  private final Provider<ContextService> storeProvider;

  /**
   * Yields the Preferences that is passed second to createNavigator.
   */
  private final Provider<Preferences> mapperProvider;

  public PreferenceStoreFactory(UseCaseModule module,
      Provider<ContextService> storeProvider, Provider<Preferences> mapperProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.mapperProvider = mapperProvider;
  }

  public static PreferenceStoreFactory create(UseCaseModule module,
      Provider<ContextService> storeProvider, Provider<Preferences> mapperProvider) {
    return new PreferenceStoreFactory(module, storeProvider, mapperProvider);
  }

  public static Navigator providePreferenceStore(UseCaseModule module,
      ContextService contextService, Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(module.createNavigator(contextService, preferences));
  }

  @Override
  public Navigator get() {
    return providePreferenceStore(module, storeProvider.get(), mapperProvider.get());
  }
}
