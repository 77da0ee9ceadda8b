/*
 * Supplies FormTemplatesHandler objects built from five dependencies: Gson, the TemplateListTask,
 * the TemplateInfoTask, the TemplateStore and the TemplateSaveAction. The constructor and create
 * store the five providers, and newInstance calls the handler's constructor with ready values.
 * get() joins the two by resolving each provider and passing the results on.
 */
package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new FormTemplatesHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class FormTemplatesHandlerFactory implements Provider<app.web.FormTemplatesHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<app.tasks.TemplateListTask> templateListTaskProvider;
  private final Provider<app.tasks.TemplateInfoTask> templateInfoTaskProvider;
  private final Provider<app.prefs.TemplateStore> templateStoreProvider;
  private final Provider<app.tasks.TemplateSaveAction> templateSaveActionProvider;

  /**
   * Each of the five providers has a different generic type, so swapping two arguments fails to
   * compile rather than miswiring the handler.
   */
  public FormTemplatesHandlerFactory(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.TemplateListTask> templateListTaskProvider, Provider<app.tasks.TemplateInfoTask> templateInfoTaskProvider, Provider<app.prefs.TemplateStore> templateStoreProvider, Provider<app.tasks.TemplateSaveAction> templateSaveActionProvider) {
    this.gsonProvider = gsonProvider;
    this.templateListTaskProvider = templateListTaskProvider;
    this.templateInfoTaskProvider = templateInfoTaskProvider;
    this.templateStoreProvider = templateStoreProvider;
    this.templateSaveActionProvider = templateSaveActionProvider;
  }

  public static FormTemplatesHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.TemplateListTask> templateListTaskProvider, Provider<app.tasks.TemplateInfoTask> templateInfoTaskProvider, Provider<app.prefs.TemplateStore> templateStoreProvider, Provider<app.tasks.TemplateSaveAction> templateSaveActionProvider) {
    return new FormTemplatesHandlerFactory(gsonProvider, templateListTaskProvider, templateInfoTaskProvider, templateStoreProvider, templateSaveActionProvider);
  }

  public static app.web.FormTemplatesHandler newInstance(com.google.gson.Gson gson, app.tasks.TemplateListTask templateListTask, app.tasks.TemplateInfoTask templateInfoTask, app.prefs.TemplateStore templateStore, app.tasks.TemplateSaveAction templateSaveAction) {
    return new app.web.FormTemplatesHandler(gson, templateListTask, templateInfoTask, templateStore, templateSaveAction);
  }

  @Override
  public app.web.FormTemplatesHandler get() {
    // Providers are called left to right, so the TemplateSaveAction is obtained last. An exception
    // from an earlier provider means the later ones are never called and no handler is built.
    return newInstance(gsonProvider.get(), templateListTaskProvider.get(), templateInfoTaskProvider.get(), templateStoreProvider.get(), templateSaveActionProvider.get());
  }
}
