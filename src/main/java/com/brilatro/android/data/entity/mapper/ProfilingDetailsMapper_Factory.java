/*
 * A Provider that builds a new ProfilingDetailsMapper on each get(), taking one DisplayFieldMapper
 * and one CustomFieldMapper from its providers at that moment. create only wraps the providers,
 * while newInstance builds from instances that already exist.
 */
package com.brilatro.android.data.entity.mapper;

import javax.inject.Provider;

public final class ProfilingDetailsMapper_Factory implements Provider<ProfilingDetailsMapper> {
  private final Provider<DisplayFieldMapper> displayFieldMapperProvider;

  private final Provider<CustomFieldMapper> customFieldMapperProvider;

  public ProfilingDetailsMapper_Factory(Provider<DisplayFieldMapper> displayFieldMapperProvider,
      Provider<CustomFieldMapper> customFieldMapperProvider) {
    this.displayFieldMapperProvider = displayFieldMapperProvider;
    this.customFieldMapperProvider = customFieldMapperProvider;
  }

  public static ProfilingDetailsMapper_Factory create(
      Provider<DisplayFieldMapper> displayFieldMapperProvider,
      Provider<CustomFieldMapper> customFieldMapperProvider) {
    return new ProfilingDetailsMapper_Factory(displayFieldMapperProvider, customFieldMapperProvider);
  }

  public static ProfilingDetailsMapper newInstance(DisplayFieldMapper displayFieldMapper,
      CustomFieldMapper customFieldMapper) {
    return new ProfilingDetailsMapper(displayFieldMapper, customFieldMapper);
  }

  @Override
  public ProfilingDetailsMapper get() {
    // The providers are called in constructor parameter order, the display field mapper first and
    // then the custom field mapper.
    return newInstance(displayFieldMapperProvider.get(), customFieldMapperProvider.get());
  }
}
