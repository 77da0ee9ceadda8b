/*
 * Builds TaskListPresenter instances from eleven providers, one per constructor argument. get
 * pulls a value from every provider on each call and passes the values to newInstance, so whether
 * presenters share collaborators depends on the providers' own scopes. create and the constructor
 * only store the providers, while newInstance builds a presenter directly from ready values.
 */
package app.presenter;

import javax.inject.Provider;

import mapper.TaskMapper;
import app.prefs.TaskLocalDataSource;
import app.tasks.ChildUploadTask;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.ItemDetailTask;
import app.tasks.LocationTask;
import app.tasks.ResultTask;
import app.tasks.ServiceCallTask;
import app.tasks.TaskDetailsForm;
import app.tasks.WorkflowListTask;

/**
 * Provider is implemented as a raw type, so code that sees only the interface gets Object; the get
 * below returns TaskListPresenter through a covariant return.
 */
public final class TaskListPresenterFactory implements Provider {
  /**
   * Each provider is read only in get, in the same order as the presenter's constructor arguments.
   */
  private final Provider<ResultTask> taskInteractorProvider;

  private final Provider<TaskMapper> taskMapperProvider;

  private final Provider<ItemDetailTask> syncInteractorProvider;

  private final Provider<ChildUploadTask> taskCreatorProvider;

  private final Provider<WorkflowListTask> workflowInteractorProvider;

  private final Provider<ClientInfoTask> workflowEventRegistrarProvider;

  private final Provider<DefaultTask> taskEventRegistrarProvider;

  private final Provider<ServiceCallTask> repairInteractorProvider;

  private final Provider<TaskLocalDataSource> preferencesProvider;

  private final Provider<LocationTask> folderStateProvider;

  private final Provider<TaskDetailsForm> taskFilterProvider;

  /**
   * Only stores the providers; none is called here.
   */
  public TaskListPresenterFactory(Provider<ResultTask> taskInteractorProvider,
      Provider<TaskMapper> taskMapperProvider,
      Provider<ItemDetailTask> syncInteractorProvider,
      Provider<ChildUploadTask> taskCreatorProvider,
      Provider<WorkflowListTask> workflowInteractorProvider,
      Provider<ClientInfoTask> workflowEventRegistrarProvider,
      Provider<DefaultTask> taskEventRegistrarProvider,
      Provider<ServiceCallTask> repairInteractorProvider,
      Provider<TaskLocalDataSource> preferencesProvider,
      Provider<LocationTask> folderStateProvider,
      Provider<TaskDetailsForm> taskFilterProvider) {
    this.taskInteractorProvider = taskInteractorProvider;
    this.taskMapperProvider = taskMapperProvider;
    this.syncInteractorProvider = syncInteractorProvider;
    this.taskCreatorProvider = taskCreatorProvider;
    this.workflowInteractorProvider = workflowInteractorProvider;
    this.workflowEventRegistrarProvider = workflowEventRegistrarProvider;
    this.taskEventRegistrarProvider = taskEventRegistrarProvider;
    this.repairInteractorProvider = repairInteractorProvider;
    this.preferencesProvider = preferencesProvider;
    this.folderStateProvider = folderStateProvider;
    this.taskFilterProvider = taskFilterProvider;
  }

  /**
   * Java evaluates arguments left to right, so if one provider throws, the later ones are not
   * called and no presenter is built.
   */
  @Override
  public TaskListPresenter get() {
    return newInstance(taskInteractorProvider.get(), taskMapperProvider.get(), syncInteractorProvider.get(), taskCreatorProvider.get(), workflowInteractorProvider.get(), workflowEventRegistrarProvider.get(), taskEventRegistrarProvider.get(), repairInteractorProvider.get(), preferencesProvider.get(), folderStateProvider.get(), taskFilterProvider.get());
  }

  /**
   * Equivalent to the constructor; the providers are not called here.
   */
  public static TaskListPresenterFactory create(Provider<ResultTask> taskInteractorProvider,
      Provider<TaskMapper> taskMapperProvider,
      Provider<ItemDetailTask> syncInteractorProvider,
      Provider<ChildUploadTask> taskCreatorProvider,
      Provider<WorkflowListTask> workflowInteractorProvider,
      Provider<ClientInfoTask> workflowEventRegistrarProvider,
      Provider<DefaultTask> taskEventRegistrarProvider,
      Provider<ServiceCallTask> repairInteractorProvider,
      Provider<TaskLocalDataSource> preferencesProvider,
      Provider<LocationTask> folderStateProvider,
      Provider<TaskDetailsForm> taskFilterProvider) {
    return new TaskListPresenterFactory(taskInteractorProvider, taskMapperProvider, syncInteractorProvider, taskCreatorProvider, workflowInteractorProvider, workflowEventRegistrarProvider, taskEventRegistrarProvider, repairInteractorProvider, preferencesProvider, folderStateProvider, taskFilterProvider);
  }

  /**
   * The argument order must match the TaskListPresenter constructor, because every value is passed
   * by position.
   */
  public static TaskListPresenter newInstance(ResultTask taskInteractor, TaskMapper taskMapper,
      ItemDetailTask syncInteractor, ChildUploadTask taskCreator,
      WorkflowListTask workflowInteractor, ClientInfoTask workflowEventRegistrar,
      DefaultTask taskEventRegistrar, ServiceCallTask repairInteractor,
      TaskLocalDataSource preferences, LocationTask folderState, TaskDetailsForm taskFilter) {
    return new TaskListPresenter(taskInteractor, taskMapper, syncInteractor, taskCreator, workflowInteractor, workflowEventRegistrar, taskEventRegistrar, repairInteractor, preferences, folderState, taskFilter);
  }
}
