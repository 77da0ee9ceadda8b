/*
 * Supplies SaveTemplateHandler instances for dependency injection. get() draws a Gson, a name
 * check task, a save task, preferences, a save action and a template info mapper from six
 * providers. newInstance then passes them to the handler's package-private constructor, which is
 * reachable because both classes share a package. create builds the factory from the same
 * providers.
 */
package app.web;

import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;

import app.prefs.Preferences;
import app.tasks.SaveTemplateTask;
import app.tasks.TemplateNameCheckTask;
import app.tasks.TemplateSaveAction;
import javax.inject.Provider;

/**
 * Only providers are held, so nothing is resolved when the factory is built.
 */
public final class SaveTemplateHandlerFactory implements Provider<SaveTemplateHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<TemplateNameCheckTask> templateNameCheckTaskProvider;

  private final Provider<SaveTemplateTask> saveTemplateTaskProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<TemplateSaveAction> templateSaveActionProvider;

  /**
   * The mapper provider feeds the step that turns the saved custom attribute into template info.
   */
  private final Provider<TemplateInfoEntityMapper> templateInfoEntityMapperProvider;

  public SaveTemplateHandlerFactory(Provider<com.google.gson.Gson> gsonProvider,
      Provider<TemplateNameCheckTask> templateNameCheckTaskProvider,
      Provider<SaveTemplateTask> saveTemplateTaskProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TemplateSaveAction> templateSaveActionProvider,
      Provider<TemplateInfoEntityMapper> templateInfoEntityMapperProvider) {
    this.gsonProvider = gsonProvider;
    this.templateNameCheckTaskProvider = templateNameCheckTaskProvider;
    this.saveTemplateTaskProvider = saveTemplateTaskProvider;
    this.preferencesProvider = preferencesProvider;
    this.templateSaveActionProvider = templateSaveActionProvider;
    this.templateInfoEntityMapperProvider = templateInfoEntityMapperProvider;
  }

  /**
   * Equivalent to the constructor with the same six providers.
   */
  public static SaveTemplateHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider,
      Provider<TemplateNameCheckTask> templateNameCheckTaskProvider,
      Provider<SaveTemplateTask> saveTemplateTaskProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TemplateSaveAction> templateSaveActionProvider,
      Provider<TemplateInfoEntityMapper> templateInfoEntityMapperProvider) {
    return new SaveTemplateHandlerFactory(gsonProvider, templateNameCheckTaskProvider, saveTemplateTaskProvider, preferencesProvider, templateSaveActionProvider, templateInfoEntityMapperProvider);
  }

  /**
   * Builds a handler directly from ready values. The argument order matches the handler's
   * constructor, with Gson first.
   */
  public static SaveTemplateHandler newInstance(com.google.gson.Gson gson,
      TemplateNameCheckTask templateNameCheckTask, SaveTemplateTask saveTemplateTask,
      Preferences preferences, TemplateSaveAction templateSaveAction,
      TemplateInfoEntityMapper templateInfoEntityMapper) {
    return new SaveTemplateHandler(gson, templateNameCheckTask, saveTemplateTask, preferences, templateSaveAction, templateInfoEntityMapper);
  }

  @Override
  public SaveTemplateHandler get() {
    // Each call asks all six providers again and returns a new handler.
    return newInstance(gsonProvider.get(), templateNameCheckTaskProvider.get(), saveTemplateTaskProvider.get(), preferencesProvider.get(), templateSaveActionProvider.get(), templateInfoEntityMapperProvider.get());
  }
}
