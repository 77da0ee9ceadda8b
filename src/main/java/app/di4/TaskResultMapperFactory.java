/*
 * Supplies the TaskResultToEntityMapper. get() takes a TaskCustomAttributeEntityMapper from its
 * provider and passes it to createTaskResultMapper, which constructs a new mapper around it.
 */
package app.di4;

import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskResultToEntityMapper;

public final class TaskResultMapperFactory implements javax.inject.Provider {
  private final AppComponent module;

  private final javax.inject.Provider<TaskCustomAttributeEntityMapper> customAttributeMapperProvider;

  public TaskResultMapperFactory(AppComponent module,
      javax.inject.Provider<TaskCustomAttributeEntityMapper> customAttributeMapperProvider) {
    this.module = module;
    this.customAttributeMapperProvider = customAttributeMapperProvider;
  }

  public static TaskResultMapperFactory create(AppComponent module,
      javax.inject.Provider<TaskCustomAttributeEntityMapper> customAttributeMapperProvider) {
    return new TaskResultMapperFactory(module, customAttributeMapperProvider);
  }

  public static TaskResultToEntityMapper provideTaskResultMapper(AppComponent module,
      TaskCustomAttributeEntityMapper customAttributeDataMapper) {
    // The static variant builds the mapper from a custom-attribute mapper the caller already has.
    // A null result from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createTaskResultMapper(customAttributeDataMapper));
  }

  @Override
  public TaskResultToEntityMapper get() {
    // Nothing is cached here, so two get() calls produce two separate mappers.
    return provideTaskResultMapper(module, customAttributeMapperProvider.get());
  }
}
