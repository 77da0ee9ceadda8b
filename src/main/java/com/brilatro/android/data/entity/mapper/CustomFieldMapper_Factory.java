package com.brilatro.android.data.entity.mapper;

import javax.inject.Provider;

/**
 * Builds CustomFieldMapper, which takes no dependencies. Each get() returns a new instance.
 */
public final class CustomFieldMapper_Factory implements Provider<CustomFieldMapper> {
  private static final CustomFieldMapper_Factory INSTANCE = new CustomFieldMapper_Factory();

  public static CustomFieldMapper_Factory create() {
    return INSTANCE;
  }

  public static CustomFieldMapper newInstance() {
    return new CustomFieldMapper();
  }

  @Override
  public CustomFieldMapper get() {
    return newInstance();
  }
}
