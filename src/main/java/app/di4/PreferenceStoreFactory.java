/*
 * Supplies Preferences through AppComponent.createPreferenceStore, which wraps the
 * SharedPreferences and Context in a SecurePreferences. get() fetches both from their providers on
 * every call.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.Preferences;

public final class PreferenceStoreFactory implements javax.inject.Provider {
  private final AppComponent module;

  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public PreferenceStoreFactory(AppComponent module, javax.inject.Provider<SharedPreferences> preferencesProvider,
      javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  public static PreferenceStoreFactory create(AppComponent module,
      javax.inject.Provider<SharedPreferences> preferencesProvider, javax.inject.Provider<Context> contextProvider) {
    return new PreferenceStoreFactory(module, preferencesProvider, contextProvider);
  }

  public static Preferences providePreferenceStore(AppComponent module,
      SharedPreferences preferences, Context context) {
    // createPreferenceStore constructs a new SecurePreferences every time, so whether callers
    // share one store depends on whatever provider wraps this one. The underlying
    // SharedPreferences object is still shared per file name. A null result throws
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPreferenceStore(preferences, context));
  }

  @Override
  public Preferences get() {
    return providePreferenceStore(module, preferencesProvider.get(), contextProvider.get());
  }
}
