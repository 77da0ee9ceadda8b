package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Supplies SharedPreferences from the module's provideSharedPreferences.
 */
public final class SharedPreferencesFactory implements c7.a_2<SharedPreferences> {
  private final AppModule component;

  private final c7.a_2<Context> contextProvider;

  public SharedPreferencesFactory(AppModule component, c7.a_2<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory createSharedPreferencesFactory(AppModule component,
      c7.a_2<Context> contextProvider) {
    return new SharedPreferencesFactory(component, contextProvider);
  }

  public static SharedPreferences providePreferences(AppModule component, Context context) {
    // The result is passed through r6.b.d before being returned.
    return r6.b.d(component.provideSharedPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    // The context provider is read on every call.
    return providePreferences(component, contextProvider.get());
  }
}
