package app.di4;

import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskResultToEntityMapper;

/**
 * Supplies the mapper that turns task results into entities, built over a custom-attribute mapper.
 */
public final class TaskResultMapperFactory implements c7.a_2 {
  private final AppComponent module;

  private final c7.a_2<TaskCustomAttributeEntityMapper> customAttributeMapperProvider;

  public TaskResultMapperFactory(AppComponent module,
      c7.a_2<TaskCustomAttributeEntityMapper> customAttributeMapperProvider) {
    this.module = module;
    this.customAttributeMapperProvider = customAttributeMapperProvider;
  }

  public static TaskResultMapperFactory create(AppComponent module,
      c7.a_2<TaskCustomAttributeEntityMapper> customAttributeMapperProvider) {
    return new TaskResultMapperFactory(module, customAttributeMapperProvider);
  }

  public static TaskResultToEntityMapper provideTaskResultMapper(AppComponent module,
      TaskCustomAttributeEntityMapper customAttributeDataMapper) {
    // createTaskResultMapper constructs a new TaskResultToEntityMapper around the given
    // custom-attribute mapper.
    return r6.b.d(module.createTaskResultMapper(customAttributeDataMapper));
  }

  @Override
  public TaskResultToEntityMapper get() {
    return provideTaskResultMapper(module, customAttributeMapperProvider.get());
  }
}
