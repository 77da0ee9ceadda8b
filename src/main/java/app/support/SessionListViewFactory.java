/*
 * Supplies SessionListView objects for injection: each get() asks the preferences provider for its
 * current Preferences and passes them to newInstance, which wraps them in a new view.
 */
package app.support;

import javax.inject.Provider;

import app.prefs.Preferences;

/**
 * Factory for SessionListView; each get() builds a new one over the preferences of the moment.
 */
public final class SessionListViewFactory implements Provider<SessionListView> {
  private final Provider<Preferences> preferencesProvider;

  public SessionListViewFactory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SessionListView get() {
    return newInstance(preferencesProvider.get());
  }

  /**
   * Each call makes a separate factory over the given provider.
   */
  public static SessionListViewFactory create(Provider<Preferences> preferencesProvider) {
    return new SessionListViewFactory(preferencesProvider);
  }

  public static SessionListView newInstance(Preferences preferences) {
    return new SessionListView(preferences);
  }
}
