/*
 * Supplies SharedPreferences by handing a Context from the injected provider to
 * AppComponent.createPreferences on each get(), rejecting a null result. It parallels
 * SharedPrefsFactory, which does the same through AppModule.providePreferences.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesFactory implements javax.inject.Provider<SharedPreferences> {
  private final AppComponent module;

  private final javax.inject.Provider<Context> contextProvider;

  public PreferencesFactory(AppComponent module, javax.inject.Provider<Context> contextProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static PreferencesFactory create(AppComponent module, javax.inject.Provider<Context> contextProvider) {
    return new PreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences providePreferences(AppComponent module, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(module, contextProvider.get());
  }
}
