/*
 * Builds TemplatePresenter instances from four providers. get reads each provider in turn and
 * passes the values to newInstance, which calls the constructor with list task, save task, store
 * and preferences in that order. create is a static form of the constructor.
 */
package app.presenter;

import javax.inject.Provider;

import com.brilatro.android.data.utils.SecurePreferences;

import app.prefs.TemplateStore;
import app.tasks.TemplateListTask;
import app.tasks.TemplateSaveTask;

/**
 * Provider is implemented as a raw type; the get below returns TemplatePresenter through a
 * covariant return.
 */
public final class TemplatePresenterFactory implements Provider {
  private final Provider<TemplateListTask> templateInteractorProvider;

  private final Provider<TemplateSaveTask> templateDeleterProvider;

  private final Provider<TemplateStore> templateRepositoryProvider;

  private final Provider<SecurePreferences> preferencesProvider;

  public TemplatePresenterFactory(Provider<TemplateListTask> templateInteractorProvider,
      Provider<TemplateSaveTask> templateDeleterProvider,
      Provider<TemplateStore> templateRepositoryProvider,
      Provider<SecurePreferences> preferencesProvider) {
    this.templateInteractorProvider = templateInteractorProvider;
    this.templateDeleterProvider = templateDeleterProvider;
    this.templateRepositoryProvider = templateRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call builds a new presenter; whether collaborators are shared depends on the providers.
   */
  @Override
  public TemplatePresenter get() {
    return newInstance(templateInteractorProvider.get(), templateDeleterProvider.get(), templateRepositoryProvider.get(), preferencesProvider.get());
  }

  public static TemplatePresenterFactory create(
      Provider<TemplateListTask> templateInteractorProvider,
      Provider<TemplateSaveTask> templateDeleterProvider,
      Provider<TemplateStore> templateRepositoryProvider,
      Provider<SecurePreferences> preferencesProvider) {
    return new TemplatePresenterFactory(templateInteractorProvider, templateDeleterProvider, templateRepositoryProvider, preferencesProvider);
  }

  /**
   * The argument order must match the TemplatePresenter constructor.
   */
  public static TemplatePresenter newInstance(TemplateListTask interactor,
      TemplateSaveTask deleter, TemplateStore templateRepository,
      SecurePreferences preferences) {
    return new TemplatePresenter(interactor, deleter, templateRepository, preferences);
  }
}
