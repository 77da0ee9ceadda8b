/*
 * Hands out a new UserMapper on each get(); the single shared factory instance holds no state, so
 * create() always returns it.
 */
package holders;

import javax.inject.Provider;

/**
 * Provider of a new UserMapper on every get().
 */
public final class ViewHolder implements Provider<mapper.UserMapper> {
  private static final ViewHolder INSTANCE = new ViewHolder();

  public static ViewHolder create() {
    return INSTANCE;
  }

  public static mapper.UserMapper newInstance() {
    return new mapper.UserMapper();
  }

  @Override
  public mapper.UserMapper get() {
    return newInstance();
  }
}
