package app.di2;

import app.prefs.TemplateStore;
import app.repository.TaskDataManager;
import c7.a_2;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import r6.b;

/**
 * Supplies the TemplateStore that AppModule.provideTemplateRepository builds from a
 * TaskDataManager and a TemplateInfoEntityMapper.
 */
public final class TemplateInfoFactory implements a_2<TemplateStore> {
  private final AppModule component;

  private final a_2<TaskDataManager> repositoryProvider;

  private final a_2<TemplateInfoEntityMapper> mapperProvider;

  public TemplateInfoFactory(AppModule component,
      a_2<TaskDataManager> repositoryProvider,
      a_2<TemplateInfoEntityMapper> mapperProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
  }

  public static TemplateInfoFactory create(AppModule component,
      a_2<TaskDataManager> repositoryProvider,
      a_2<TemplateInfoEntityMapper> mapperProvider) {
    return new TemplateInfoFactory(component, repositoryProvider, mapperProvider);
  }

  public static TemplateStore provideTemplateInfo(AppModule component,
      TaskDataManager taskDataManager, TemplateInfoEntityMapper templateInfoEntityMapper) {
    return b.d(component.provideTemplateRepository(taskDataManager, templateInfoEntityMapper));
  }

  /**
   * No instance is kept here. Each call builds from freshly fetched dependencies.
   */
  @Override
  public TemplateStore get() {
    return provideTemplateInfo(component, repositoryProvider.get(), mapperProvider.get());
  }
}
