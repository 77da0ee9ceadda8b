/*
 * Provides SharedPreferences by passing the Context from its provider to
 * AppModule.provideSharedPreferences on every get call. The module decides which preferences are
 * opened, and a null result raises an exception instead of being returned.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements javax.inject.Provider<SharedPreferences> {
  private final AppModule component;

  private final javax.inject.Provider<Context> contextProvider;

  public SharedPreferencesFactory(AppModule component, javax.inject.Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory createSharedPreferencesFactory(AppModule component,
      javax.inject.Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(component, contextProvider);
  }

  /**
   * Static variant for callers that already have a resolved context.
   */
  public static SharedPreferences providePreferences(AppModule component, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideSharedPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(component, contextProvider.get());
  }
}
