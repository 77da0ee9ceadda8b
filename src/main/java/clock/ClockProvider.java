package clock;

import javax.inject.Provider;

import app.settings.SettingsStore;

/**
 * Provider of the Now page addresses (SettingsStore); each get() gives a new one (it keeps no
 * state).
 */
public final class ClockProvider implements Provider<SettingsStore> {
  private static final ClockProvider INSTANCE = new ClockProvider();

  public static ClockProvider create() {
    return INSTANCE;
  }

  public static SettingsStore newInstance() {
    return new SettingsStore();
  }

  @Override
  public SettingsStore get() {
    return newInstance();
  }
}
