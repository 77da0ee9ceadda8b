/*
 * Supplies Preferences through AppModule.provideSettings rather than AppComponent. get() draws a
 * SharedPreferences and then a Context from their providers and passes both to the module. Nothing
 * is kept between calls, so each get() repeats both lookups and the module call.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.Preferences;

public final class LocalStoreFactory2 implements javax.inject.Provider {
  private final AppModule module;

  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public LocalStoreFactory2(AppModule module, javax.inject.Provider<SharedPreferences> preferencesProvider,
      javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  public static LocalStoreFactory2 create(AppModule module,
      javax.inject.Provider<SharedPreferences> preferencesProvider, javax.inject.Provider<Context> contextProvider) {
    return new LocalStoreFactory2(module, preferencesProvider, contextProvider);
  }

  public static Preferences provideLocalStore(AppModule module, SharedPreferences preferences,
      Context context) {
    // The module's result goes through checkNotNullFromProvides, which throws NullPointerException
    // on null, so a missing store fails here rather than later in a consumer.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSettings(preferences, context));
  }

  @Override
  public Preferences get() {
    return provideLocalStore(module, preferencesProvider.get(), contextProvider.get());
  }
}
