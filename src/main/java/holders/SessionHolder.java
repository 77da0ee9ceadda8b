package holders;

import javax.inject.Provider;

/**
 * Provider of a new LoggerHolder (the work types served to the Now page) on every get().
 */
public final class SessionHolder implements Provider<holders.LoggerHolder> {
  private static final SessionHolder INSTANCE = new SessionHolder();

  public static SessionHolder create() {
    return INSTANCE;
  }

  public static holders.LoggerHolder newInstance() {
    return new holders.LoggerHolder();
  }

  @Override
  public holders.LoggerHolder get() {
    return newInstance();
  }
}
