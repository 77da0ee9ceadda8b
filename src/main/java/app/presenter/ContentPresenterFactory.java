/*
 * Supplies IwrPresenter instances as a javax.inject Provider. The constructor only stores nine
 * providers. Each get() pulls one value from every provider and hands them to createInstance in
 * the order the IwrPresenter constructor takes them. Because get() calls each provider again, a
 * provider that returns fresh objects gives every presenter its own task instances. createInstance
 * is static, so a caller that already holds the nine values can build a presenter without a
 * factory.
 */
package app.presenter;

import javax.inject.Provider;

import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.support.WorkTypeMapper;
import app.support.SessionListView;
import app.tasks.DataValueTask;
import app.tasks.ListAttachmentsTask;
import app.tasks.RoutingTask;
import app.tasks.WorkflowRoutingTask;

import app.converter.FormTemplateMapper;

public final class ContentPresenterFactory implements Provider<IwrPresenter> {
  private final Provider<FormTemplateMapper> resourcesProvider;

  private final Provider<RoutingTask> settingsProvider;

  private final Provider<Preferences> userProvider;

  private final Provider<WorkTypeMapper> folderRepositoryProvider;

  private final Provider<SessionListView> dataProvider;

  private final Provider<WorkflowRoutingTask> tasksProvider;

  private final Provider<ListAttachmentsTask> formProvider;

  private final Provider<TaskLocalDataSource> eventProvider;

  private final Provider<DataValueTask> sessionProvider;

  /**
   * Providers are only stored here; none is called until get().
   */
  public ContentPresenterFactory(Provider<FormTemplateMapper> resourcesProvider,
      Provider<RoutingTask> settingsProvider, Provider<Preferences> userProvider,
      Provider<WorkTypeMapper> folderRepositoryProvider, Provider<SessionListView> dataProvider,
      Provider<WorkflowRoutingTask> tasksProvider, Provider<ListAttachmentsTask> formProvider,
      Provider<TaskLocalDataSource> eventProvider, Provider<DataValueTask> sessionProvider) {
    this.resourcesProvider = resourcesProvider;
    this.settingsProvider = settingsProvider;
    this.userProvider = userProvider;
    this.folderRepositoryProvider = folderRepositoryProvider;
    this.dataProvider = dataProvider;
    this.tasksProvider = tasksProvider;
    this.formProvider = formProvider;
    this.eventProvider = eventProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Static alias for the constructor that adds no checks, so a null provider shows up only when
   * get() calls it.
   */
  public static ContentPresenterFactory of(Provider<FormTemplateMapper> resourcesProvider, Provider<RoutingTask> settingsProvider,
      Provider<Preferences> userProvider, Provider<WorkTypeMapper> folderRepositoryProvider,
      Provider<SessionListView> dataProvider, Provider<WorkflowRoutingTask> tasksProvider,
      Provider<ListAttachmentsTask> formProvider, Provider<TaskLocalDataSource> eventProvider,
      Provider<DataValueTask> sessionProvider) {
    return new ContentPresenterFactory(resourcesProvider, settingsProvider, userProvider, folderRepositoryProvider, dataProvider, tasksProvider, formProvider, eventProvider, sessionProvider);
  }

  public static IwrPresenter createInstance(FormTemplateMapper resources, RoutingTask settings,
      Preferences user, WorkTypeMapper folderRepository, SessionListView data,
      WorkflowRoutingTask tasks, ListAttachmentsTask form, TaskLocalDataSource event,
      DataValueTask session) {
    return new IwrPresenter(resources, settings, user, folderRepository, data, tasks, form, event, session);
  }

  @Override
  public IwrPresenter get() {
    // Each call pulls all nine providers once, in the parameter order createInstance expects.
    // Every parameter type differs, so a mismatched order fails to compile instead of swapping
    // values.
    return createInstance(resourcesProvider.get(), settingsProvider.get(), userProvider.get(), folderRepositoryProvider.get(), dataProvider.get(), tasksProvider.get(), formProvider.get(), eventProvider.get(), sessionProvider.get());
  }
}
