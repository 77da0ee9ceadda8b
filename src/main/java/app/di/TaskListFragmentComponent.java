/*
 * Builds a TaskListPresenter for TaskListFragment from eleven task, mapper and data-source
 * providers, and hands the fragment Preferences and a reply presenter straight from AppProvider.
 * initialize() first creates adapter providers over AppProvider getters, then the
 * FeatureModule-based factories, then the presenter that takes them all. DoubleCheck-wrapped
 * providers build once, on the first get(), and are shared. ChildTaskProvider,
 * LocationTaskProvider and TaskDetailsProvider are not wrapped, but their only consumer here is
 * the cached presenter.
 */
package app.di;

import app.di2.DataSourceFactory3;
import app.di2.FeatureModule;
import app.di2.FilterFactory;
import app.di2.GraphFactory;
import app.di2.ProcessorFactory;
import app.di2.SummaryFactory;
import mapper.TaskMapper;
import app.mapper.TaskMapperFactory;
import app.prefs.FormRepository;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowRepository;
import app.presenter.TaskListPresenterFactory;
import app.presenter.TaskListPresenter;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ChildTaskProvider;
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
import com.brilatro.android.view.fragment.TaskListFragment;
import com.brilatro.android.view.fragment.TaskListFragmentSetter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class TaskListFragmentComponent implements TaskListFragmentInjector {
  /**
   * Kept for injectFragment, which reads preferences() and replyPresenter() directly.
   */
  private final AppProvider appProvider;

  private javax.inject.Provider<FormRepository> formRepositoryProvider;

  private javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private javax.inject.Provider<Provider> userProvider;

  /**
   * Cached ResultTask from ProcessorFactory, fed by the FormRepository adapter.
   */
  private javax.inject.Provider<ResultTask> resultTaskProvider;

  /**
   * TaskMapperFactory takes no inputs; DoubleCheck still keeps one mapper per component.
   */
  private javax.inject.Provider<TaskMapper> taskMapperProvider;

  private javax.inject.Provider<SessionSource> sessionSourceProvider;

  private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  private javax.inject.Provider<ItemDetailTask> itemDetailTaskProvider;

  /**
   * Not wrapped in DoubleCheck, so any reuse of a ChildUploadTask rests with ChildTaskProvider.
   */
  private javax.inject.Provider<ChildUploadTask> childUploadTaskProvider;

  private javax.inject.Provider<WorkflowRepository> workflowRepositoryProvider;

  private javax.inject.Provider<WorkflowListTask> workflowListTaskProvider;

  private javax.inject.Provider<ClientInfoTask> clientInfoTaskProvider;

  private javax.inject.Provider<DefaultTask> defaultTaskProvider;

  private javax.inject.Provider<ServiceCallTask> serviceCallTaskProvider;

  private javax.inject.Provider<LocationTask> locationTaskProvider;

  private javax.inject.Provider<TaskDetailsForm> taskDetailsFormProvider;

  private javax.inject.Provider<TaskListPresenter> taskListPresenterProvider;

  private TaskListFragmentComponent(FeatureModule featureModuleParam,
      AppProvider appProviderParam) {
    this.appProvider = appProviderParam;
    initialize(featureModuleParam, appProviderParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FeatureModule featureModuleParam,
      final AppProvider appProviderParam) {
    // Adapters come first because every factory call below captures them.
    this.formRepositoryProvider = new FolderProvider(appProviderParam);
    this.taskExecutorProvider = new ReaderProvider(appProviderParam);
    this.userProvider = new UserProvider(appProviderParam);
    this.resultTaskProvider =
        DoubleCheck.provider(ProcessorFactory.create(featureModuleParam, formRepositoryProvider, taskExecutorProvider, userProvider));
    this.taskMapperProvider = DoubleCheck.provider(TaskMapperFactory.create());
    this.sessionSourceProvider = new ClockProvider(appProviderParam);
    this.taskLocalDataSourceProvider = new SessionProvider(appProviderParam);
    // Fully qualified because the simple name SessionProvider here resolves to the nested class in
    // this file, not app.di2.SessionProvider.
    this.itemDetailTaskProvider =
        DoubleCheck.provider(app.di2.SessionProvider.create(featureModuleParam, sessionSourceProvider, taskLocalDataSourceProvider, taskExecutorProvider, userProvider));
    this.childUploadTaskProvider =
        ChildTaskProvider.create(sessionSourceProvider, taskExecutorProvider, userProvider);
    this.workflowRepositoryProvider = new SettingsProvider(appProviderParam);
    this.workflowListTaskProvider =
        DoubleCheck.provider(DataSourceFactory3.create(featureModuleParam, workflowRepositoryProvider, taskExecutorProvider, userProvider));
    // ClientInfoTask and DefaultTask need only the executor and Provider, with no data source.
    this.clientInfoTaskProvider =
        DoubleCheck.provider(SummaryFactory.create(featureModuleParam, taskExecutorProvider, userProvider));
    this.defaultTaskProvider =
        DoubleCheck.provider(GraphFactory.create(featureModuleParam, taskExecutorProvider, userProvider));
    this.serviceCallTaskProvider =
        DoubleCheck.provider(FilterFactory.create(featureModuleParam, formRepositoryProvider, taskExecutorProvider, userProvider));
    // Neither of these is cached here; both take the TaskLocalDataSource adapter as their last
    // input.
    this.locationTaskProvider =
        LocationTaskProvider.create(taskExecutorProvider, userProvider, taskLocalDataSourceProvider);
    this.taskDetailsFormProvider =
        TaskDetailsProvider.create(taskExecutorProvider, userProvider, taskLocalDataSourceProvider);
    // Assigned last because it captures eleven providers set above; moving it earlier would hand
    // it null fields.
    this.taskListPresenterProvider =
        DoubleCheck.provider(TaskListPresenterFactory.create(resultTaskProvider, taskMapperProvider, itemDetailTaskProvider, childUploadTaskProvider, workflowListTaskProvider, clientInfoTaskProvider, defaultTaskProvider, serviceCallTaskProvider, taskLocalDataSourceProvider, locationTaskProvider, taskDetailsFormProvider));
  }

  @SuppressWarnings("unchecked")
  private TaskListFragment injectFragment(TaskListFragment instance) {
    // The first get() builds the presenter; later fragments get that same presenter.
    TaskListFragmentSetter.setTaskPresenter(instance, taskListPresenterProvider.get());
    // Preferences and the reply presenter bypass the provider fields; a null from AppProvider
    // throws NullPointerException here.
    TaskListFragmentSetter.setPreferences(instance, Preconditions.checkNotNullFromComponent(appProvider.preferences()));
    TaskListFragmentSetter.setReplyPresenter(instance, Preconditions.checkNotNullFromComponent(appProvider.replyPresenter()));
    return instance;
  }

  @Override
  public void inject(TaskListFragment fragment) {
    injectFragment(fragment);
  }

  public static final class Builder {
    private FeatureModule featureModule;

    private AppProvider appProvider;

    private Builder() {
    }

    public Builder applicationComponent(AppProvider appProvider) {
      this.appProvider = Preconditions.checkNotNull(appProvider);
      return this;
    }

    public TaskListFragmentInjector build() {
      // A new FeatureModule is used when none is set; build() throws IllegalStateException if
      // applicationComponent was never called.
      if (featureModule == null) {
        this.featureModule = new FeatureModule();
      }
      Preconditions.checkBuilderRequirement(appProvider, AppProvider.class);
      return new TaskListFragmentComponent(featureModule, appProvider);
    }
  }

  /**
   * Adapter over sessionSource(); every adapter below likewise asks AppProvider on each get() and
   * caches nothing.
   */
  private static final class ClockProvider implements javax.inject.Provider<SessionSource> {
    private final AppProvider appProvider;

    ClockProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public SessionSource get() {
      return Preconditions.checkNotNullFromComponent(appProvider.sessionSource());
    }
  }

  private static final class SessionProvider implements javax.inject.Provider<TaskLocalDataSource> {
    private final AppProvider appProvider;

    SessionProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public TaskLocalDataSource get() {
      return Preconditions.checkNotNullFromComponent(appProvider.taskLocalDataSource());
    }
  }

  private static final class SettingsProvider implements javax.inject.Provider<WorkflowRepository> {
    private final AppProvider appProvider;

    SettingsProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public WorkflowRepository get() {
      return Preconditions.checkNotNullFromComponent(appProvider.workflowRepository());
    }
  }

  private static final class FolderProvider implements javax.inject.Provider<FormRepository> {
    private final AppProvider appProvider;

    FolderProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public FormRepository get() {
      return Preconditions.checkNotNullFromComponent(appProvider.formRepository());
    }
  }

  private static final class ReaderProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appProvider;

    ReaderProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public TaskExecutor get() {
      return Preconditions.checkNotNullFromComponent(appProvider.taskExecutor());
    }
  }

  private static final class UserProvider implements javax.inject.Provider<Provider> {
    private final AppProvider appProvider;

    UserProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public Provider get() {
      return Preconditions.checkNotNullFromComponent(appProvider.provider());
    }
  }
}
