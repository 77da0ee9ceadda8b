/*
 * Supplies TaskCustomAttributeEntityMapper to dependency injection: create() returns one shared
 * factory, and get() goes through newInstance(), so every request gets a new mapper rather than a
 * reused one.
 */
package com.brilatro.android.data.entity.mapper;

import javax.inject.Provider;

/**
 * Builds TaskCustomAttributeEntityMapper, which takes no dependencies. Each get() returns a new instance.
 */
public final class TaskCustomAttributeEntityMapper_Factory implements Provider<TaskCustomAttributeEntityMapper> {
  /**
   * One factory object is enough because it has no fields to vary.
   */
  private static final TaskCustomAttributeEntityMapper_Factory INSTANCE = new TaskCustomAttributeEntityMapper_Factory();

  public static TaskCustomAttributeEntityMapper_Factory create() {
    return INSTANCE;
  }

  public static TaskCustomAttributeEntityMapper newInstance() {
    return new TaskCustomAttributeEntityMapper();
  }

  @Override
  public TaskCustomAttributeEntityMapper get() {
    return newInstance();
  }
}
