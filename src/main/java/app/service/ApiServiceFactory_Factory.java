/*
 * Builds ApiServiceFactory instances for dependency injection. The constructor and create only
 * store the two providers; nothing is fetched from them until get is called. Each get then reads a
 * Preferences and a Context from the providers and passes them to newInstance, so every call
 * returns a new factory rather than a cached one.
 */
package app.service;

import android.content.Context;

import app.prefs.Preferences;
import com.brilatro.android.data.services.ApiServiceFactory;

/**
 * Supplies an ApiServiceFactory built from the preferences and the context.
 */
public final class ApiServiceFactory_Factory implements javax.inject.Provider<ApiServiceFactory> {
  private final javax.inject.Provider<Preferences> preferencesProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public ApiServiceFactory_Factory(javax.inject.Provider<Preferences> preferencesProvider,
      javax.inject.Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  public static ApiServiceFactory_Factory create(javax.inject.Provider<Preferences> preferencesProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new ApiServiceFactory_Factory(preferencesProvider, contextProvider);
  }

  /**
   * Builds from values already in hand, without going through the providers.
   */
  public static ApiServiceFactory newInstance(Preferences preferences, Context context) {
    return new ApiServiceFactory(preferences, context);
  }

  @Override
  public ApiServiceFactory get() {
    return newInstance(preferencesProvider.get(), contextProvider.get());
  }
}
