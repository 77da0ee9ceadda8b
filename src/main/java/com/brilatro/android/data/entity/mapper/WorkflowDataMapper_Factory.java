package com.brilatro.android.data.entity.mapper;

import javax.inject.Provider;

/**
 * Builds WorkflowDataMapper, which takes no dependencies. Each get() returns a new instance.
 */
public final class WorkflowDataMapper_Factory implements Provider<WorkflowDataMapper> {
  private static final WorkflowDataMapper_Factory INSTANCE = new WorkflowDataMapper_Factory();

  public static WorkflowDataMapper_Factory create() {
    return INSTANCE;
  }

  public static WorkflowDataMapper newInstance() {
    return new WorkflowDataMapper();
  }

  @Override
  public WorkflowDataMapper get() {
    return newInstance();
  }
}
