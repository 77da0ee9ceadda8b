/*
 * Supplies a TemplateStore by resolving a TaskDataManager and a TemplateInfoEntityMapper and
 * passing both to AppModule.provideTemplateRepository. The providers are read only inside get(),
 * repository first, so constructing this factory does not build either dependency, and nothing is
 * cached between calls.
 */
package app.di2;

import app.prefs.TemplateStore;
import app.repository.TaskDataManager;
import javax.inject.Provider;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import dagger.internal.Preconditions;

public final class TemplateInfoFactory implements Provider<TemplateStore> {
  private final AppModule component;

  private final Provider<TaskDataManager> repositoryProvider;

  private final Provider<TemplateInfoEntityMapper> mapperProvider;

  public TemplateInfoFactory(AppModule component,
      Provider<TaskDataManager> repositoryProvider,
      Provider<TemplateInfoEntityMapper> mapperProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
  }

  public static TemplateInfoFactory create(AppModule component,
      Provider<TaskDataManager> repositoryProvider,
      Provider<TemplateInfoEntityMapper> mapperProvider) {
    return new TemplateInfoFactory(component, repositoryProvider, mapperProvider);
  }

  public static TemplateStore provideTemplateInfo(AppModule component,
      TaskDataManager taskDataManager, TemplateInfoEntityMapper templateInfoEntityMapper) {
    // If provideTemplateRepository returns null, checkNotNullFromProvides throws
    // NullPointerException instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(component.provideTemplateRepository(taskDataManager, templateInfoEntityMapper));
  }

  @Override
  public TemplateStore get() {
    return provideTemplateInfo(component, repositoryProvider.get(), mapperProvider.get());
  }
}
