package app.di4;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.Preferences;

public final class PreferenceStoreFactory implements c7.a_2 {
  private final AppComponent module;

  private final c7.a_2<SharedPreferences> preferencesProvider;

  private final c7.a_2<Context> contextProvider;

  public PreferenceStoreFactory(AppComponent module, c7.a_2<SharedPreferences> preferencesProvider,
      c7.a_2<Context> contextProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  public static PreferenceStoreFactory create(AppComponent module,
      c7.a_2<SharedPreferences> preferencesProvider, c7.a_2<Context> contextProvider) {
    return new PreferenceStoreFactory(module, preferencesProvider, contextProvider);
  }

  /**
   * In AppComponent, createPreferenceStore wraps this SharedPreferences and Context in a
   * SecurePreferences.
   */
  public static Preferences providePreferenceStore(AppComponent module,
      SharedPreferences preferences, Context context) {
    return r6.b.d(module.createPreferenceStore(preferences, context));
  }

  @Override
  public Preferences get() {
    // Both providers are resolved on each call, preferences first.
    return providePreferenceStore(module, preferencesProvider.get(), contextProvider.get());
  }
}
