package com.brilatro.android.data.entity.mapper;

import javax.inject.Provider;

/**
 * Builds WorkTypeProfilingMapper, which takes no dependencies. Each get() returns a new instance.
 */
public final class WorkTypeProfilingMapper_Factory implements Provider<WorkTypeProfilingMapper> {
  private static final WorkTypeProfilingMapper_Factory INSTANCE = new WorkTypeProfilingMapper_Factory();

  public static WorkTypeProfilingMapper_Factory create() {
    return INSTANCE;
  }

  public static WorkTypeProfilingMapper newInstance() {
    return new WorkTypeProfilingMapper();
  }

  @Override
  public WorkTypeProfilingMapper get() {
    return newInstance();
  }
}
