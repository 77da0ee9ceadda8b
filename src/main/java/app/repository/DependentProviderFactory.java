package app.repository;

import app.prefs.Preferences;

public final class DependentProviderFactory implements c7.a_2 {
  private final c7.a_2<Preferences> provider;

  public DependentProviderFactory(c7.a_2<Preferences> provider) {
  	this.provider = provider;
  }

  public static DependentProviderFactory create(c7.a_2<Preferences> provider) {
    return new DependentProviderFactory(provider);
  }

  public static ProfilingDataSource newInstance(Preferences preferences) {
    return new ProfilingDataSource(preferences);
  }

  @Override
  public ProfilingDataSource get() {
    // Preferences are fetched from the provider on every call, and every call returns a new
    // ProfilingDataSource.
    return newInstance(provider.get());
  }
}
