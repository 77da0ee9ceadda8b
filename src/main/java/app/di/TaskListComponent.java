/*
 * Wires and injects the dependencies of a TaskListFragment: its TaskListPresenter, the preferences
 * and a reply presenter. The Builder takes an AppProvider and an optional ScreenModule, and build
 * falls back to a new ScreenModule. initialize wraps six AppProvider methods in pass-through
 * providers. It feeds them, with the ScreenModule, into eleven task factories whose results all
 * flow into one TaskListPresenter. The presenter and most tasks are held in DoubleCheck, so
 * repeated injections through one component share them. The location and task-details providers
 * are the only two task providers left unwrapped here.
 */
package app.di;

import com.brilatro.android.view.fragment.TaskListFragment;
import com.brilatro.android.view.fragment.TaskListFragmentSetter;

import app.di2.ActivityModule;
import app.di2.ViewModelFactory2;
import app.di2.DispatcherFactory;
import app.di2.LocalSourceFactory;
import app.di2.ObserverFactory;
import app.di2.ResponseFactory;
import app.di2.ScreenFactory;
import app.di2.ScreenModule;
import app.di2.StoreProvider;
import app.prefs.FormRepository;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowRepository;
import app.presenter.TaskListPresenter;
import app.presenter.TaskListPresenterFactory;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ChildUploadTask;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.ItemDetailTask;
import app.tasks.LocationTask;
import app.tasks.LocationTaskProvider;
import app.tasks.ResultTask;
import app.tasks.ServiceCallTask;
import app.tasks.TaskDetailsForm;
import app.tasks.TaskDetailsProvider;
import app.tasks.WorkflowListTask;
import mapper.TaskMapper;
import app.mapper.TaskMapperFactory;

public final class TaskListComponent implements TaskListInjector {
  /**
   * Kept for injectTaskList, which reads preferences and the reply presenter from it on every
   * inject.
   */
  private final AppProvider componentRef;

  /**
   * Used by both resultTaskProvider and serviceCallTaskProvider, so both tasks draw their
   * FormRepository from the same AppProvider method.
   */
  private javax.inject.Provider<FormRepository> listProvider;

  private javax.inject.Provider<TaskExecutor> repoProvider;

  private javax.inject.Provider<Provider> handlerProvider;

  private javax.inject.Provider<ResultTask> resultTaskProvider;

  private javax.inject.Provider<TaskMapper> taskMapperProvider;

  private javax.inject.Provider<SessionSource> sessionSourceProvider;

  private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  private javax.inject.Provider<ItemDetailTask> itemDetailTaskProvider;

  private javax.inject.Provider<ChildUploadTask> childUploadTaskProvider;

  private javax.inject.Provider<WorkflowRepository> workflowRepositoryProvider;

  private javax.inject.Provider<WorkflowListTask> workflowListTaskProvider;

  private javax.inject.Provider<ClientInfoTask> clientInfoTaskProvider;

  private javax.inject.Provider<DefaultTask> defaultTaskProvider;

  private javax.inject.Provider<ServiceCallTask> serviceCallTaskProvider;

  private javax.inject.Provider<LocationTask> locationTaskProvider;

  private javax.inject.Provider<TaskDetailsForm> taskDetailsFormProvider;

  private javax.inject.Provider<TaskListPresenter> taskListPresenterProvider;

  private TaskListComponent(ScreenModule screenModuleParam, AppProvider activityModuleParam) {
    this.componentRef = activityModuleParam;

    initialize(screenModuleParam, activityModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ScreenModule screenModuleParam,
      final AppProvider activityModuleParam) {
    // The six pass-through providers are set before any factory that takes them, since each create
    // call captures the field's current reference.
    this.listProvider = new SessionProvider(activityModuleParam);
    this.repoProvider = new RepoProvider(activityModuleParam);
    this.handlerProvider = new UserProvider(activityModuleParam);
    // The first get() builds the ResultTask and later calls return the same object for the rest of
    // this component's life.
    this.resultTaskProvider = dagger.internal.DoubleCheck.provider(ObserverFactory.create(screenModuleParam, listProvider, repoProvider, handlerProvider));
    // TaskMapperFactory needs no inputs; DoubleCheck still ensures one TaskMapper per component.
    this.taskMapperProvider = dagger.internal.DoubleCheck.provider(TaskMapperFactory.create());
    this.sessionSourceProvider = new ContextProvider(activityModuleParam);
    this.taskLocalDataSourceProvider = new ApiProvider(activityModuleParam);
    // Apart from the presenter, this is the only factory that needs both the session source and
    // the local task data source.
    this.itemDetailTaskProvider = dagger.internal.DoubleCheck.provider(StoreProvider.create(screenModuleParam, sessionSourceProvider, taskLocalDataSourceProvider, repoProvider, handlerProvider));
    this.childUploadTaskProvider = dagger.internal.DoubleCheck.provider(DispatcherFactory.create(screenModuleParam, sessionSourceProvider, repoProvider, handlerProvider));
    this.workflowRepositoryProvider = new ClientProvider(activityModuleParam);
    this.workflowListTaskProvider = dagger.internal.DoubleCheck.provider(LocalSourceFactory.create(screenModuleParam, workflowRepositoryProvider, repoProvider, handlerProvider));
    this.clientInfoTaskProvider = dagger.internal.DoubleCheck.provider(ScreenFactory.create(screenModuleParam, repoProvider, handlerProvider));
    this.defaultTaskProvider = dagger.internal.DoubleCheck.provider(ViewModelFactory2.create(screenModuleParam, repoProvider, handlerProvider));
    this.serviceCallTaskProvider = dagger.internal.DoubleCheck.provider(ResponseFactory.create(screenModuleParam, listProvider, repoProvider, handlerProvider));
    // Not wrapped in DoubleCheck, like taskDetailsFormProvider below, so any reuse of these
    // objects depends on the factories themselves.
    this.locationTaskProvider = LocationTaskProvider.create(repoProvider, handlerProvider, taskLocalDataSourceProvider);
    this.taskDetailsFormProvider = TaskDetailsProvider.create(repoProvider, handlerProvider, taskLocalDataSourceProvider);
    // Must come last because it takes ten task providers and taskLocalDataSourceProvider, all
    // assigned above.
    this.taskListPresenterProvider = dagger.internal.DoubleCheck.provider(TaskListPresenterFactory.create(resultTaskProvider, taskMapperProvider, itemDetailTaskProvider, childUploadTaskProvider, workflowListTaskProvider, clientInfoTaskProvider, defaultTaskProvider, serviceCallTaskProvider, taskLocalDataSourceProvider, locationTaskProvider, taskDetailsFormProvider));
  }

  @Override
  public void inject(TaskListFragment taskListFragment) {
    injectTaskList(taskListFragment);
  }

  /**
   * The presenter comes from the cached provider, while preferences and reply presenter are
   * fetched from the AppProvider each time. A null from either makes checkNotNullFromComponent
   * throw NullPointerException. The returned instance is ignored by inject.
   */
  private TaskListFragment injectTaskList(TaskListFragment instance) {
    TaskListFragmentSetter.setTaskPresenter(instance, taskListPresenterProvider.get());
    TaskListFragmentSetter.setPreferences(instance, dagger.internal.Preconditions.checkNotNullFromComponent(componentRef.preferences()));
    TaskListFragmentSetter.setReplyPresenter(instance, dagger.internal.Preconditions.checkNotNullFromComponent(componentRef.replyPresenter()));
    return instance;
  }

  public static final class Builder {
    private ScreenModule screenModule;

    private AppProvider component;

    private Builder() {
    }

    /**
     * Only checks the argument for null and returns the builder; the module is not stored and
     * build never sees it.
     */
    @Deprecated
    public Builder setLegacyModule(ActivityModule activityModuleParam) {
      dagger.internal.Preconditions.checkNotNull(activityModuleParam);
      return this;
    }

    public Builder setComponent(AppProvider appComponentParam) {
      this.component = dagger.internal.Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    /**
     * Example: builder().setComponent(app).build() creates a new ScreenModule and the component.
     * Without setComponent, checkBuilderRequirement throws IllegalStateException.
     */
    public TaskListInjector build() {
      if (screenModule == null) {
        this.screenModule = new ScreenModule();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(component, AppProvider.class);
      return new TaskListComponent(screenModule, component);
    }

    /**
     * Optional; replaces the default ScreenModule, and null is rejected with NullPointerException.
     */
    public Builder setTaskListModule(ScreenModule screenModuleParam) {
      this.screenModule = dagger.internal.Preconditions.checkNotNull(screenModuleParam);
      return this;
    }
  }

  /**
   * Supplies workflowRepositoryProvider, which only the WorkflowListTask factory consumes.
   */
  private static final class ClientProvider implements javax.inject.Provider<WorkflowRepository> {
    private final AppProvider appComponent;

    ClientProvider(AppProvider activityModuleParam) {
      this.appComponent = activityModuleParam;
    }

    @Override
    public WorkflowRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.workflowRepository());
    }
  }

  /**
   * Supplies the local task data source to the ItemDetailTask, location and task-details factories
   * and to the presenter.
   */
  private static final class ApiProvider implements javax.inject.Provider<TaskLocalDataSource> {
    private final AppProvider appComponent;

    ApiProvider(AppProvider activityModuleParam) {
      this.appComponent = activityModuleParam;
    }

    @Override
    public TaskLocalDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskLocalDataSource());
    }
  }

  private static final class ContextProvider implements javax.inject.Provider<SessionSource> {
    private final AppProvider appComponent;

    ContextProvider(AppProvider activityModuleParam) {
      this.appComponent = activityModuleParam;
    }

    @Override
    public SessionSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.sessionSource());
    }
  }

  private static final class UserProvider implements javax.inject.Provider<Provider> {
    private final AppProvider appComponent;

    UserProvider(AppProvider activityModuleParam) {
      this.appComponent = activityModuleParam;
    }

    @Override
    public Provider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.provider());
    }
  }

  private static final class RepoProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appComponent;

    RepoProvider(AppProvider activityModuleParam) {
      this.appComponent = activityModuleParam;
    }

    @Override
    public TaskExecutor get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor());
    }
  }

  /**
   * Answers the FormRepository binding with appComponent.formRepository() on every get().
   */
  private static final class SessionProvider implements javax.inject.Provider<FormRepository> {
    private final AppProvider appComponent;

    SessionProvider(AppProvider activityModuleParam) {
      this.appComponent = activityModuleParam;
    }

    @Override
    public FormRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.formRepository());
    }
  }
}
