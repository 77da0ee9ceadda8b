package app.di4;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.Preferences;

/**
 * Takes the same inputs and returns the same type as PreferenceStoreFactory, but builds through
 * AppModule.provideSettings instead.
 */
public final class LocalStoreFactory2 implements c7.a_2 {
  private final AppModule module;

  private final c7.a_2<SharedPreferences> preferencesProvider;

  private final c7.a_2<Context> contextProvider;

  public LocalStoreFactory2(AppModule module, c7.a_2<SharedPreferences> preferencesProvider,
      c7.a_2<Context> contextProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  public static LocalStoreFactory2 create(AppModule module,
      c7.a_2<SharedPreferences> preferencesProvider, c7.a_2<Context> contextProvider) {
    return new LocalStoreFactory2(module, preferencesProvider, contextProvider);
  }

  public static Preferences provideLocalStore(AppModule module, SharedPreferences preferences,
      Context context) {
    return r6.b.d(module.provideSettings(preferences, context));
  }

  @Override
  public Preferences get() {
    return provideLocalStore(module, preferencesProvider.get(), contextProvider.get());
  }
}
