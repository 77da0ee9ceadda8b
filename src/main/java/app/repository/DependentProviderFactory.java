/*
 * Builds ProfilingDataSource objects from Preferences taken from another provider; each get call
 * asks that provider again and returns a new data source.
 */
package app.repository;

import app.prefs.Preferences;

public final class DependentProviderFactory implements javax.inject.Provider {
  private final javax.inject.Provider<Preferences> provider;

  public DependentProviderFactory(javax.inject.Provider<Preferences> provider) {
  	this.provider = provider;
  }

  public static DependentProviderFactory create(javax.inject.Provider<Preferences> provider) {
    return new DependentProviderFactory(provider);
  }

  /**
   * Usable directly when the Preferences are already at hand, with no provider.
   */
  public static ProfilingDataSource newInstance(Preferences preferences) {
    return new ProfilingDataSource(preferences);
  }

  @Override
  public ProfilingDataSource get() {
    return newInstance(provider.get());
  }
}
