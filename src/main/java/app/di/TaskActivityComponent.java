/*
 * Injects a TaskActivity with a new LanguagePresenter and a memoized TaskPresenter. Construction
 * runs initialize once, which assigns forty-one provider fields. Adapter classes each read one
 * AppProvider accessor per get(); the other providers come from factories and module instances,
 * many wrapped in DoubleCheck so they keep one object per component. They all feed, directly or
 * through others, into TaskListPresenterProvider, so the first inject call builds the presenter's
 * dependency tree and later calls reuse it. The LanguagePresenter path bypasses the graph and
 * calls AppProvider accessors directly each time.
 */
package app.di;

import com.brilatro.android.presenter.TaskPresenter;
import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import com.brilatro.android.view.activity.TaskActivity;
import com.brilatro.android.view.activity.TaskInjector;

import app.di2.ActivityModule;
import app.di2.ClientProvider;
import app.di2.ControllerFactory;
import app.di2.ExportRepositoryFactory;
import app.di2.HistoryRepositoryFactory;
import app.di2.PreferenceFactory;
import app.di2.ProviderHolder;
import app.di2.RendererFactory;
import app.di2.ServiceFactory;
import app.di2.SessionItemFactory;
import app.di2.SessionViewModelFactory;
import app.di2.SettingsRepositoryFactory;
import app.di2.TaskUseCaseFactory;
import app.di2.UploadServiceFactory;
import app.di2.UseCaseModule2;
import app.di2.ViewModule;

import mapper.TaskMapper;
import app.mapper.TaskMapperFactory;

import app.presenter.LanguagePresenter;
import app.presenter.TaskListPresenterProvider;

import app.prefs.CacheProvider;
import app.prefs.FormRepository;
import app.prefs.ItemRepository;
import app.prefs.KeyValueStore;
import app.prefs.ModeRepository;
import app.prefs.Preferences;
import app.prefs.TaskSettingsWriter;
import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowDataSource;

import app.task.TaskExecutor;

import app.tasks.AllTasks;
import app.tasks.AllTasksFactory;
import app.tasks.VoiceTask;
import app.tasks.CacheTaskFactory;
import app.tasks.ChildDomainTask;
import app.tasks.ClientInfoTask;
import app.tasks.ConfigListTask;
import app.tasks.FieldTypeCheckTask;
import app.tasks.FileApprovalTask;
import app.tasks.FileUploadTask;
import app.tasks.FlagTask2;
import app.tasks.FlagTaskProvider;
import app.tasks.FormDataTask;
import app.tasks.FormDataTaskProvider;
import app.tasks.FormSubmitTask;
import app.tasks.TaskFactory2;
import app.tasks.FormTask;
import app.tasks.ReportProviderFactory;
import app.tasks.GetFilteredItemsUseCase;
import app.tasks.WorkflowTask;
import app.tasks.LoadAttachmentsTask;
import app.tasks.LoadAttachmentsTaskProvider;
import app.tasks.LocationDomainTask;
import app.tasks.ModeTask;
import app.tasks.ParentDomainTask;
import app.tasks.RecordModeLogTask;
import app.tasks.RecordModeTaskFactory;
import app.tasks.RecorderTask;
import app.tasks.RecorderTaskFactory;
import app.tasks.ReportTask;
import app.tasks.SimpleLoadTask;
import app.tasks.SimpleLoadTaskProvider;
import app.tasks.StringArrayTask;
import app.tasks.TaskSourceProvider;
import app.tasks.TaskSourceReportAction;
import app.tasks.TaskSubmitAction;
import app.tasks.TaskTypeReportTask;
import app.tasks.TaskTypeReportTaskFactory;
import app.tasks.ToggleSaveAction;
import app.tasks.LocalDataTaskProvider;
import app.tasks.UploadLogTask;
import app.tasks.UploadLogTask2;
import app.tasks.UploadLogTaskFactory;
import app.tasks.WorkflowLoadTask;
import app.tasks.WorkflowLoadTaskFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class TaskActivityComponent implements TaskActivityInjector {
  /**
   * Assigned late in initialize, and its only consumer is the task presenter factory, so it must
   * stay above that statement.
   */
  private Provider<Preferences> preferencesProvider;

  private Provider<SettingsDataSource> settingsDataSourceProvider;

  private Provider<TaskExecutor> taskExecutorProvider;

  /**
   * With taskExecutorProvider, passed to every factory in initialize except TaskMapperFactory and
   * the presenter factory.
   */
  private Provider<app.task.Provider> taskHandlerProvider;

  private Provider<AllTasks> allTasksProvider;

  private Provider<TaskMapper> taskMapperProvider;

  private Provider<FormRepository> formRepositoryProvider;

  private Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  private Provider<VoiceTask> historyRepositoryProvider;

  private Provider<ItemRepository> itemRepositoryProvider;

  private Provider<TaskSettingsWriter> sessionRepositoryProvider;

  private Provider<CacheProvider> cacheProvider;

  private Provider<WorkflowTask> uploadLogTaskProvider;

  private Provider<FieldTypeCheckTask> cacheTaskProvider;

  private Provider<ModeRepository> modeRepositoryProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<ParentDomainTask> parentDomainTaskProvider;

  private Provider<ChildDomainTask> childDomainTaskProvider;

  private Provider<LocationDomainTask> locationDomainTaskProvider;

  private Provider<WorkflowDataSource> workflowDataSourceProvider;

  private Provider<SimpleLoadTask> simpleLoadTaskProvider;

  private Provider<LoadAttachmentsTask> loadAttachmentsTaskProvider;

  private Provider<ModeTask> modeTaskProvider;

  private Provider<UploadLogTask> toggleSaveActionProvider;

  private Provider<ClientInfoTask> clientInfoTaskProvider;

  private Provider<TaskSubmitAction> taskSubmitActionProvider;

  private Provider<FileApprovalTask> fileApprovalTaskProvider;

  private Provider<GetFilteredItemsUseCase> formTaskProvider;

  private Provider<FormDataTask> formDataTaskProvider;

  private Provider<FileUploadTask> fileUploadTaskProvider;

  private Provider<ToggleSaveAction> configModuleProvider;

  private Provider<FormSubmitTask> formSubmitTaskProvider;

  private Provider<FlagTask2> flagTask2Provider;

  private Provider<WorkflowLoadTask> workflowLoadTaskProvider;

  private Provider<FormTask> uploadLogTask2Provider;

  private Provider<UploadLogTask2> uploadLogActionProvider;

  private Provider<RecorderTask> recorderTaskProvider;

  private Provider<RecordModeLogTask> recordModeLogTaskProvider;

  private Provider<TaskSourceReportAction> taskSourceReportActionProvider;

  private Provider<TaskTypeReportTask> taskTypeReportTaskProvider;

  /**
   * The only provider that injectActivity reads. It is memoized, so one TaskPresenter serves every
   * inject call on this component.
   */
  private Provider<TaskPresenter> taskPresenterProvider;

  /**
   * Read directly by the create helpers, which bypass the provider graph and fetch each dependency
   * anew per call.
   */
  private final AppProvider appComponent;

  /**
   * Builds a new LanguagePresenter per call, so two activities injected by the same component
   * never share one. Its tasks are built left to right before preferences() is read.
   */
  private LanguagePresenter createPresenterModule() {
    return new LanguagePresenter(createServiceModule(), createStorageModule(), createModule(), Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  public static TaskActivityComponentBuilder builder() {
    return new TaskActivityComponentBuilder();
  }

  /**
   * Each create helper calls taskExecutor() and provider() itself, so one LanguagePresenter
   * triggers three reads of each accessor.
   */
  private ReportTask createModule() {
    return new ReportTask(Preconditions.checkNotNullFromComponent(appComponent.sessionSource()), Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), Preconditions.checkNotNullFromComponent(appComponent.provider()));
  }

  private ConfigListTask createServiceModule() {
    return new ConfigListTask(Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), Preconditions.checkNotNullFromComponent(appComponent.provider()), Preconditions.checkNotNullFromComponent(appComponent.profileSource()));
  }

  /**
   * Reads settingsDataSource() and taskLocalDataSource() directly, not through the adapter
   * providers that initialize uses.
   */
  private StringArrayTask createStorageModule() {
    return new StringArrayTask(Preconditions.checkNotNullFromComponent(appComponent.settingsDataSource()), Preconditions.checkNotNullFromComponent(appComponent.taskLocalDataSource()), Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), Preconditions.checkNotNullFromComponent(appComponent.provider()));
  }

  private void initialize(final ViewModule viewModule, final UseCaseModule2 useCaseModule,
      final ProviderHolder providerHolder, final AppProvider appProvider) {
    // Order matters. Each create call captures the field values it is given at that moment, so
    // every provider must be assigned above the first statement that passes it. For example,
    // allTasksProvider needs the three adapters assigned just before it; moving it up would hand
    // its factory null providers.
    this.taskMapperProvider = DoubleCheck.provider(TaskMapperFactory.create());
    this.settingsDataSourceProvider = new TaskStorageProvider(appProvider);
    this.taskExecutorProvider = new TaskUserProvider(appProvider);
    this.taskHandlerProvider = new TaskRepositoryProvider(appProvider);
    // Not wrapped in DoubleCheck, so AllTasks is not cached by this component; this provider goes
    // straight into the presenter factory.
    this.allTasksProvider = AllTasksFactory.create(settingsDataSourceProvider, taskExecutorProvider, taskHandlerProvider);
    this.formRepositoryProvider = new TaskNetworkProvider(appProvider);
    this.taskLocalDataSourceProvider = new TaskSessionProvider(appProvider);
    // This and uploadLogTaskProvider are memoized and handed both to formSubmitTaskProvider and to
    // the presenter factory, so every get() through either consumer yields one shared instance.
    this.historyRepositoryProvider = DoubleCheck.provider(HistoryRepositoryFactory.create(useCaseModule, formRepositoryProvider, taskLocalDataSourceProvider, taskExecutorProvider, taskHandlerProvider));
    this.itemRepositoryProvider = new TaskLocationProvider(appProvider);
    this.uploadLogTaskProvider = DoubleCheck.provider(ControllerFactory.create(useCaseModule, itemRepositoryProvider, formRepositoryProvider, taskLocalDataSourceProvider, taskExecutorProvider, taskHandlerProvider));
    this.sessionRepositoryProvider = new TaskHelperProvider(appProvider);
    this.cacheProvider = new TaskConfigProvider(appProvider);
    // cacheProvider must already be assigned. This CacheTask provider is unmemoized and is later
    // handed on to taskSubmitActionProvider.
    this.cacheTaskProvider = CacheTaskFactory.create(taskExecutorProvider, taskHandlerProvider, cacheProvider);
    this.keyValueStoreProvider = new TaskPreferencesProvider(appProvider);
    this.parentDomainTaskProvider = DoubleCheck.provider(RendererFactory.create(useCaseModule, itemRepositoryProvider, taskExecutorProvider, taskHandlerProvider));
    this.childDomainTaskProvider = DoubleCheck.provider(PreferenceFactory.create(useCaseModule, itemRepositoryProvider, taskExecutorProvider, taskHandlerProvider));
    this.locationDomainTaskProvider = DoubleCheck.provider(SessionItemFactory.create(useCaseModule, itemRepositoryProvider, taskExecutorProvider, taskHandlerProvider));
    // Takes ten providers plus the module, including the three domain-task providers and
    // keyValueStoreProvider, so all of them must be assigned above this statement.
    this.taskSubmitActionProvider = DoubleCheck.provider(SessionViewModelFactory.create(useCaseModule, formRepositoryProvider, taskLocalDataSourceProvider, sessionRepositoryProvider, taskExecutorProvider, taskHandlerProvider, cacheTaskProvider, keyValueStoreProvider, parentDomainTaskProvider, childDomainTaskProvider, locationDomainTaskProvider));
    this.uploadLogTask2Provider = DoubleCheck.provider(ServiceFactory.create(useCaseModule, formRepositoryProvider, taskExecutorProvider, taskHandlerProvider));
    this.fileApprovalTaskProvider = DoubleCheck.provider(ClientProvider.create(useCaseModule, formRepositoryProvider, taskLocalDataSourceProvider, taskExecutorProvider, taskHandlerProvider));
    this.fileUploadTaskProvider = DoubleCheck.provider(ExportRepositoryFactory.create(useCaseModule, formRepositoryProvider, taskLocalDataSourceProvider, taskExecutorProvider, taskHandlerProvider));
    this.configModuleProvider = DoubleCheck.provider(SettingsRepositoryFactory.create(useCaseModule, taskLocalDataSourceProvider, taskExecutorProvider, taskHandlerProvider));
    // providerHolder is used only here, to build the memoized ClientInfoTask provider.
    this.clientInfoTaskProvider = DoubleCheck.provider(TaskUseCaseFactory.create(providerHolder, taskExecutorProvider, taskHandlerProvider));
    this.workflowDataSourceProvider = new TaskResourceProvider(appProvider);
    // These four providers are not memoized here. loadAttachmentsTaskProvider and
    // workflowLoadTaskProvider are also inputs of formSubmitTaskProvider, so they must stay above
    // it.
    this.loadAttachmentsTaskProvider = LoadAttachmentsTaskProvider.create(workflowDataSourceProvider, taskExecutorProvider, taskHandlerProvider);
    this.flagTask2Provider = FlagTaskProvider.create(settingsDataSourceProvider, taskLocalDataSourceProvider, taskExecutorProvider, taskHandlerProvider);
    this.simpleLoadTaskProvider = SimpleLoadTaskProvider.create(settingsDataSourceProvider, taskExecutorProvider, taskHandlerProvider);
    this.workflowLoadTaskProvider = WorkflowLoadTaskFactory.create(workflowDataSourceProvider, taskExecutorProvider, taskHandlerProvider);
    this.modeRepositoryProvider = new TaskSettingsProvider(appProvider);
    // viewModule is used only here, to build the memoized ModeTask provider.
    this.modeTaskProvider = DoubleCheck.provider(UploadServiceFactory.create(viewModule, modeRepositoryProvider, taskExecutorProvider, taskHandlerProvider));
    this.formTaskProvider = ReportProviderFactory.create(formRepositoryProvider, taskExecutorProvider, taskHandlerProvider);
    this.formDataTaskProvider = FormDataTaskProvider.create(formRepositoryProvider, taskExecutorProvider, taskHandlerProvider);
    // Depends on eleven providers, including formTaskProvider and formDataTaskProvider assigned
    // just above; moving this statement higher would pass null for them.
    this.formSubmitTaskProvider = TaskFactory2.create(formRepositoryProvider, taskLocalDataSourceProvider, taskExecutorProvider, taskHandlerProvider, historyRepositoryProvider, uploadLogTask2Provider, formDataTaskProvider, loadAttachmentsTaskProvider, workflowLoadTaskProvider, uploadLogTaskProvider, formTaskProvider);
    // From here down, six unmemoized factories each take executor, handler and local data source
    // in that order. The preferences adapter between them is the only assignment that is not a
    // task.
    this.recorderTaskProvider = RecorderTaskFactory.create(taskExecutorProvider, taskHandlerProvider, taskLocalDataSourceProvider);
    this.uploadLogActionProvider = UploadLogTaskFactory.create(taskExecutorProvider, taskHandlerProvider, taskLocalDataSourceProvider);
    this.recordModeLogTaskProvider = RecordModeTaskFactory.create(taskExecutorProvider, taskHandlerProvider, taskLocalDataSourceProvider);
    this.taskSourceReportActionProvider = TaskSourceProvider.create(taskExecutorProvider, taskHandlerProvider, taskLocalDataSourceProvider);
    this.preferencesProvider = new TaskDataProvider(appProvider);
    this.taskTypeReportTaskProvider = TaskTypeReportTaskFactory.create(taskExecutorProvider, taskHandlerProvider, taskLocalDataSourceProvider);
    this.toggleSaveActionProvider = LocalDataTaskProvider.create(taskExecutorProvider, taskHandlerProvider, taskLocalDataSourceProvider);
    // Combines twenty-three providers and memoizes the result. The first get() from injectActivity
    // builds the whole chain, and later calls reuse that TaskPresenter.
    this.taskPresenterProvider = DoubleCheck.provider(TaskListPresenterProvider.create(taskMapperProvider, allTasksProvider, historyRepositoryProvider, uploadLogTaskProvider, taskSubmitActionProvider, uploadLogTask2Provider, fileApprovalTaskProvider, fileUploadTaskProvider, configModuleProvider, clientInfoTaskProvider, loadAttachmentsTaskProvider, flagTask2Provider, simpleLoadTaskProvider, workflowLoadTaskProvider, modeTaskProvider, formSubmitTaskProvider, recorderTaskProvider, uploadLogActionProvider, recordModeLogTaskProvider, taskSourceReportActionProvider, preferencesProvider, taskTypeReportTaskProvider, toggleSaveActionProvider));
  }

  /**
   * The base presenter is set first. If resolving the task presenter then throws on a null
   * AppProvider binding, the activity is left with only the base presenter.
   */
  private TaskActivity injectActivity(TaskActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, createPresenterModule());
    TaskInjector.injectPresenter(instance, taskPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(final TaskActivity activity) {
    injectActivity(activity);
  }

  private TaskActivityComponent(final ViewModule viewModule, final UseCaseModule2 useCaseModule,
      final ProviderHolder providerHolder, final AppProvider appProvider) {
    this.appComponent = appProvider;
    // The provider graph is wired here but resolves nothing yet; AppProvider accessors are only
    // called when a get() reaches them.
    initialize(viewModule, useCaseModule, providerHolder, appProvider);
  }

  /**
   * Backs itemRepositoryProvider, read by uploadLogTaskProvider and the three domain-task
   * providers. itemRepository() is called again on every get().
   */
  private static final class TaskLocationProvider implements Provider<ItemRepository> {
    private final AppProvider appProvider;

    TaskLocationProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public ItemRepository get() {
      return Preconditions.checkNotNullFromComponent(appProvider.itemRepository());
    }
  }

  /**
   * Backs formRepositoryProvider, the most widely shared data source here, feeding eight
   * factories.
   */
  private static final class TaskNetworkProvider implements Provider<FormRepository> {
    private final AppProvider appProvider;

    TaskNetworkProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public FormRepository get() {
      return Preconditions.checkNotNullFromComponent(appProvider.formRepository());
    }
  }

  /**
   * Backs settingsDataSourceProvider for allTasksProvider, flagTask2Provider and
   * simpleLoadTaskProvider.
   */
  private static final class TaskStorageProvider implements Provider<SettingsDataSource> {
    private final AppProvider appProvider;

    TaskStorageProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public SettingsDataSource get() {
      return Preconditions.checkNotNullFromComponent(appProvider.settingsDataSource());
    }
  }

  /**
   * Backs keyValueStoreProvider, which only taskSubmitActionProvider consumes.
   */
  private static final class TaskPreferencesProvider implements Provider<KeyValueStore> {
    private final AppProvider appProvider;

    TaskPreferencesProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public KeyValueStore get() {
      return Preconditions.checkNotNullFromComponent(appProvider.keyValueStore());
    }
  }

  /**
   * Backs taskHandlerProvider. A null provider() surfaces as NullPointerException only when
   * something calls get() on it.
   */
  private static final class TaskRepositoryProvider implements Provider<app.task.Provider> {
    private final AppProvider appProvider;

    TaskRepositoryProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public app.task.Provider get() {
      return Preconditions.checkNotNullFromComponent(appProvider.provider());
    }
  }

  /**
   * Backs preferencesProvider, handed only to the task presenter factory.
   */
  private static final class TaskDataProvider implements Provider<Preferences> {
    private final AppProvider appProvider;

    TaskDataProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public Preferences get() {
      return Preconditions.checkNotNullFromComponent(appProvider.preferences());
    }
  }

  /**
   * Backs cacheProvider, whose sole consumer is cacheTaskProvider.
   */
  private static final class TaskConfigProvider implements Provider<CacheProvider> {
    private final AppProvider appProvider;

    TaskConfigProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public CacheProvider get() {
      return Preconditions.checkNotNullFromComponent(appProvider.cacheProvider());
    }
  }

  /**
   * Backs taskLocalDataSourceProvider, a shared input of the history, submit, upload and report
   * task factories.
   */
  private static final class TaskSessionProvider implements Provider<TaskLocalDataSource> {
    private final AppProvider appProvider;

    TaskSessionProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public TaskLocalDataSource get() {
      return Preconditions.checkNotNullFromComponent(appProvider.taskLocalDataSource());
    }
  }

  /**
   * Backs taskExecutorProvider. taskExecutor() is called on every get(), so nothing here caches
   * the executor.
   */
  private static final class TaskUserProvider implements Provider<TaskExecutor> {
    private final AppProvider appProvider;

    TaskUserProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public TaskExecutor get() {
      return Preconditions.checkNotNullFromComponent(appProvider.taskExecutor());
    }
  }

  /**
   * Backs workflowDataSourceProvider for the attachment-loading and workflow-loading providers.
   */
  private static final class TaskResourceProvider implements Provider<WorkflowDataSource> {
    private final AppProvider appProvider;

    TaskResourceProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public WorkflowDataSource get() {
      return Preconditions.checkNotNullFromComponent(appProvider.workflowDataSource());
    }
  }

  /**
   * Backs sessionRepositoryProvider by reading appProvider.storage(); only
   * taskSubmitActionProvider consumes it.
   */
  private static final class TaskHelperProvider implements Provider<TaskSettingsWriter> {
    private final AppProvider appProvider;

    TaskHelperProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public TaskSettingsWriter get() {
      return Preconditions.checkNotNullFromComponent(appProvider.storage());
    }
  }

  /**
   * Backs modeRepositoryProvider, the single data input of the ViewModule-based ModeTask provider.
   */
  private static final class TaskSettingsProvider implements Provider<ModeRepository> {
    private final AppProvider appProvider;

    TaskSettingsProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public ModeRepository get() {
      return Preconditions.checkNotNullFromComponent(appProvider.modeRepository());
    }
  }

  /**
   * viewModule and providerHolder have no setters, so build() always creates them. Only
   * useCaseModule and the AppProvider can be supplied.
   */
  public static final class TaskActivityComponentBuilder {
    private ViewModule viewModule;

    private UseCaseModule2 useCaseModule;

    private ProviderHolder providerHolder;

    private AppProvider appComponent;

    private TaskActivityComponentBuilder() {
    }

    /**
     * The only setter for the AppProvider that build() requires; a null argument is rejected
     * immediately.
     */
    public TaskActivityComponentBuilder presenterModule(AppProvider appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public TaskActivityComponentBuilder serviceModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * The one module a caller can supply; a null is rejected here instead of being replaced by the
     * default in build().
     */
    public TaskActivityComponentBuilder useCaseModule(UseCaseModule2 useCaseModule) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    public TaskActivityInjector build() {
      if (viewModule == null) {
        this.viewModule = new ViewModule();
      }
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule2();
      }
      if (providerHolder == null) {
        this.providerHolder = new ProviderHolder();
      }
      // Module defaults are created first; then IllegalStateException is thrown if
      // presenterModule() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppProvider.class);
      return new TaskActivityComponent(viewModule, useCaseModule, providerHolder, appComponent);
    }
  }
}
