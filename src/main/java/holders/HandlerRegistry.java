package holders;

import javax.inject.Provider;

/**
 * Provider of a new ScreenHandler (the data source values served to the Now page) on every get().
 */
public final class HandlerRegistry implements Provider<holders.ScreenHandler> {
  private static final HandlerRegistry INSTANCE = new HandlerRegistry();

  public static HandlerRegistry create() {
    return INSTANCE;
  }

  public static holders.ScreenHandler newInstance() {
    return new holders.ScreenHandler();
  }

  @Override
  public holders.ScreenHandler get() {
    return newInstance();
  }
}
