package app.presenter;

import c7.a_2;

import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.support.FolderRepository;
import app.support.SessionListView;
import app.tasks.DataValueTask;
import app.tasks.ListAttachmentsTask;
import app.tasks.RoutingTask;
import app.tasks.WorkflowRoutingTask;

import mapper.AppModule;

/**
 * Builds an IwrPresenter from nine providers. Each field's type, not its name, says what it
 * supplies: settingsProvider yields a RoutingTask and userProvider a Preferences.
 */
public final class ContentPresenterFactory implements a_2<IwrPresenter> {
  private final a_2<AppModule> resourcesProvider;

  private final a_2<RoutingTask> settingsProvider;

  private final a_2<Preferences> userProvider;

  private final a_2<FolderRepository> folderRepositoryProvider;

  private final a_2<SessionListView> dataProvider;

  private final a_2<WorkflowRoutingTask> tasksProvider;

  private final a_2<ListAttachmentsTask> formProvider;

  private final a_2<TaskLocalDataSource> eventProvider;

  private final a_2<DataValueTask> sessionProvider;

  public ContentPresenterFactory(a_2<AppModule> resourcesProvider,
      a_2<RoutingTask> settingsProvider, a_2<Preferences> userProvider,
      a_2<FolderRepository> folderRepositoryProvider, a_2<SessionListView> dataProvider,
      a_2<WorkflowRoutingTask> tasksProvider, a_2<ListAttachmentsTask> formProvider,
      a_2<TaskLocalDataSource> eventProvider, a_2<DataValueTask> sessionProvider) {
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
   * Static entry point that takes the same arguments in the same order as the constructor.
   */
  public static ContentPresenterFactory of(a_2<AppModule> resourcesProvider, a_2<RoutingTask> settingsProvider,
      a_2<Preferences> userProvider, a_2<FolderRepository> folderRepositoryProvider,
      a_2<SessionListView> dataProvider, a_2<WorkflowRoutingTask> tasksProvider,
      a_2<ListAttachmentsTask> formProvider, a_2<TaskLocalDataSource> eventProvider,
      a_2<DataValueTask> sessionProvider) {
    return new ContentPresenterFactory(resourcesProvider, settingsProvider, userProvider, folderRepositoryProvider, dataProvider, tasksProvider, formProvider, eventProvider, sessionProvider);
  }

  /**
   * The nine parameter types all differ, so passing arguments in the wrong order fails to compile
   * rather than wiring the wrong object.
   */
  public static IwrPresenter createInstance(AppModule resources, RoutingTask settings,
      Preferences user, FolderRepository folderRepository, SessionListView data,
      WorkflowRoutingTask tasks, ListAttachmentsTask form, TaskLocalDataSource event,
      DataValueTask session) {
    return new IwrPresenter(resources, settings, user, folderRepository, data, tasks, form, event, session);
  }

  @Override
  public IwrPresenter get() {
    // Every get() takes a fresh value from all nine providers. Whether instances are shared
    // depends on the providers, not on this factory.
    return createInstance(resourcesProvider.get(), settingsProvider.get(), userProvider.get(), folderRepositoryProvider.get(), dataProvider.get(), tasksProvider.get(), formProvider.get(), eventProvider.get(), sessionProvider.get());
  }
}
