package holders;

import javax.inject.Provider;

/**
 * Provider of a new DialogFactory (the priorities served to the Now page) on every get().
 */
public final class DialogHolder implements Provider<holders.DialogFactory> {
  private static final DialogHolder INSTANCE = new DialogHolder();

  public static DialogHolder create() {
    return INSTANCE;
  }

  public static holders.DialogFactory newInstance() {
    return new holders.DialogFactory();
  }

  @Override
  public holders.DialogFactory get() {
    return newInstance();
  }
}
