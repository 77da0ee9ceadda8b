package holders;

import javax.inject.Provider;

/**
 * Provider of a new ResultHolder (the workflows served to the Now page) on every get().
 */
public final class ProfileHolder implements Provider<holders.ResultHolder> {
  private static final ProfileHolder INSTANCE = new ProfileHolder();

  public static ProfileHolder create() {
    return INSTANCE;
  }

  public static holders.ResultHolder newInstance() {
    return new holders.ResultHolder();
  }

  @Override
  public holders.ResultHolder get() {
    return newInstance();
  }
}
