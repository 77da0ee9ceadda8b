package com.brilatro.android.data.entity.mapper;

import c7.a_2;

/**
 * Builds ProfilingDetailsMapper from two dependency holders. Argument order matches the mapper's
 * constructor.
 */
public final class ProfilingDetailsMapper_Factory implements a_2<ProfilingDetailsMapper> {
  private final a_2<DisplayFieldMapper> displayFieldMapperProvider;

  private final a_2<CustomFieldMapper> customFieldMapperProvider;

  public ProfilingDetailsMapper_Factory(a_2<DisplayFieldMapper> displayFieldMapperProvider,
      a_2<CustomFieldMapper> customFieldMapperProvider) {
    this.displayFieldMapperProvider = displayFieldMapperProvider;
    this.customFieldMapperProvider = customFieldMapperProvider;
  }

  public static ProfilingDetailsMapper_Factory create(
      a_2<DisplayFieldMapper> displayFieldMapperProvider,
      a_2<CustomFieldMapper> customFieldMapperProvider) {
    return new ProfilingDetailsMapper_Factory(displayFieldMapperProvider, customFieldMapperProvider);
  }

  public static ProfilingDetailsMapper newInstance(DisplayFieldMapper displayFieldMapper,
      CustomFieldMapper customFieldMapper) {
    return new ProfilingDetailsMapper(displayFieldMapper, customFieldMapper);
  }

  /**
   * Each call asks both holders through get() and returns a new ProfilingDetailsMapper. Nothing is
   * cached here.
   */
  @Override
  public ProfilingDetailsMapper get() {
    return newInstance(displayFieldMapperProvider.get(), customFieldMapperProvider.get());
  }
}
