package com.brilatro.android.data.entity.mapper;

import javax.inject.Provider;

/**
 * Builds NowMruEntityMapper, which takes no dependencies. Each get() returns a new instance.
 */
public final class NowMruEntityMapper_Factory implements Provider<NowMruEntityMapper> {
  private static final NowMruEntityMapper_Factory INSTANCE = new NowMruEntityMapper_Factory();

  public static NowMruEntityMapper_Factory create() {
    return INSTANCE;
  }

  public static NowMruEntityMapper newInstance() {
    return new NowMruEntityMapper();
  }

  @Override
  public NowMruEntityMapper get() {
    return newInstance();
  }
}
