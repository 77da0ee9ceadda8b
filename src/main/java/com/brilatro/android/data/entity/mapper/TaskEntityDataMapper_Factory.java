package com.brilatro.android.data.entity.mapper;

import javax.inject.Provider;

/**
 * Builds TaskEntityDataMapper, which takes no dependencies. Each get() returns a new instance.
 */
public final class TaskEntityDataMapper_Factory implements Provider<TaskEntityDataMapper> {
  private static final TaskEntityDataMapper_Factory INSTANCE = new TaskEntityDataMapper_Factory();

  public static TaskEntityDataMapper_Factory create() {
    return INSTANCE;
  }

  public static TaskEntityDataMapper newInstance() {
    return new TaskEntityDataMapper();
  }

  @Override
  public TaskEntityDataMapper get() {
    return newInstance();
  }
}
