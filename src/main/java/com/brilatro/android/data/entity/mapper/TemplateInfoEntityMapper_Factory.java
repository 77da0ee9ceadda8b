/*
 * Supplies TemplateInfoEntityMapper to dependency injection: create() returns one shared factory,
 * and get() calls newInstance(), so each request builds a fresh mapper.
 */
package com.brilatro.android.data.entity.mapper;

import javax.inject.Provider;

/**
 * Builds TemplateInfoEntityMapper, which takes no dependencies. Each get() returns a new instance.
 */
public final class TemplateInfoEntityMapper_Factory implements Provider<TemplateInfoEntityMapper> {
  /**
   * A single factory suffices because it holds no state.
   */
  private static final TemplateInfoEntityMapper_Factory INSTANCE = new TemplateInfoEntityMapper_Factory();

  public static TemplateInfoEntityMapper_Factory create() {
    return INSTANCE;
  }

  public static TemplateInfoEntityMapper newInstance() {
    return new TemplateInfoEntityMapper();
  }

  @Override
  public TemplateInfoEntityMapper get() {
    return newInstance();
  }
}
