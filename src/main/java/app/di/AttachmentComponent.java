/*
 * Serves two injection targets from one AppProvider: AttachmentActivity receives a
 * LanguagePresenter built fresh per injection, and AttachmentFragment receives an
 * AttachmentPresenter cached for the component's life. The Builder creates the ObjectFactory
 * module and calls the two-argument constructor, which stores the AppProvider and then runs
 * initialize to wire the provider chain. The AttachmentPresenter depends on eleven providers,
 * among them SecurePreferences derived from SharedPreferences and Context.
 */
package app.di;

import app.presenter.LanguagePresenter;
import app.tasks.ConfigListTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;
import com.brilatro.android.view.activity.AttachmentActivity;
import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import android.content.Context;
import android.content.SharedPreferences;

import com.brilatro.android.data.utils.SecurePreferences;
import com.brilatro.android.view.fragment.AttachmentFragment;
import com.brilatro.android.view.fragment.AttachmentFragmentSetter;

import app.di2.FormUseCaseFactory;
import app.di2.ItemCacheFactory;
import app.di2.ItemRepositoryFactory;
import app.di2.ObjectFactory;
import app.di2.ReadUseCaseFactory;
import app.di2.RequestUseCaseFactory;
import app.di2.SessionStoreFactory;
import app.presenter.AttachmentPresenter;
import app.presenter.AttachmentPresenter_Factory;
import app.prefs.JobRepository;
import app.prefs.OptionsSource;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.AttachmentDetailTask;
import app.tasks.AttachmentUploadTask;
import app.tasks.CurrentTask;
import app.tasks.FileApprovalTask;
import app.tasks.FileTypeLogTask;
import app.tasks.FileTypeLogTaskProvider;
import app.tasks.JobTaskProvider;
import app.tasks.LoadAttachmentsTask;
import app.tasks.SubmitAttachmentsTask;
import app.tasks.TaskFactory;
import app.tasks.UploadLogTask;
import app.tasks.WorkflowLoadTask;
import app.util.SecurePreferencesFactory;

public final class AttachmentComponent implements AttachmentActivityInjector, FragmentInjector {
  /**
   * Read by the activity-side build helpers on each injection; initialize works from its parameter
   * instead.
   */
  private final AppProvider appModule;

  /**
   * Go by each field's generic type: componentRef supplies OptionsSource and preferencesRef
   * supplies TaskExecutor. All provider fields are assigned once in initialize.
   */
  private javax.inject.Provider<OptionsSource> componentRef;

  private javax.inject.Provider<TaskExecutor> preferencesRef;

  private javax.inject.Provider<Provider> handlerProvider;

  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<SecurePreferences> securePreferencesProvider;

  private javax.inject.Provider<CurrentTask> currentTaskProvider;

  private javax.inject.Provider<WorkflowDataSource> workflowDataSourceProvider;

  private javax.inject.Provider<LoadAttachmentsTask> loadAttachmentsTaskProvider;

  private javax.inject.Provider<WorkflowLoadTask> workflowLoadTaskProvider;

  private javax.inject.Provider<SubmitAttachmentsTask> submitAttachmentsTaskProvider;

  private javax.inject.Provider<AttachmentUploadTask> attachmentUploadTaskProvider;

  private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  private javax.inject.Provider<FileApprovalTask> fileApprovalTaskProvider;

  private javax.inject.Provider<UploadLogTask> uploadLogTaskProvider;

  private javax.inject.Provider<FileTypeLogTask> fileTypeLogTaskProvider;

  private javax.inject.Provider<JobRepository> jobRepositoryProvider;

  private javax.inject.Provider<AttachmentDetailTask> attachmentDetailTaskProvider;

  private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

  private javax.inject.Provider<AttachmentPresenter> attachmentPresenterProvider;

  /**
   * Builds a new LanguagePresenter and its three tasks on every call; a null from
   * appModule.preferences() makes checkNotNullFromComponent throw NullPointerException.
   */
  private LanguagePresenter buildPresenterModule() {
    return new LanguagePresenter(buildSessionModule(), buildAttachmentModule(), buildFilterModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.preferences()));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three inputs are fetched from appModule at call time, each checked for null.
   */
  private ReportTask buildFilterModule() {
    return new ReportTask(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.sessionSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider()));
  }

  /**
   * Only the LanguagePresenter is injected here; the cached AttachmentPresenter goes only to
   * fragments, so injecting the activity does not build that graph.
   */
  private AttachmentActivity injectAttachmentActivity(AttachmentActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, buildPresenterModule());
    return instance;
  }

  /**
   * New ConfigListTask per call, from executor, provider and profile source read now.
   */
  private ConfigListTask buildSessionModule() {
    return new ConfigListTask(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.profileSource()));
  }

  /**
   * New StringArrayTask per call from four AppProvider values, each null-checked.
   */
  private StringArrayTask buildAttachmentModule() {
    return new StringArrayTask(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.settingsDataSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskLocalDataSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider()));
  }

  @Override
  public void inject(AttachmentActivity activity) {
    injectAttachmentActivity(activity);
  }

  /**
   * Only sets appModule; by itself it leaves every provider field null. In this class it is
   * reached only from the two-argument constructor.
   */
  private AttachmentComponent(AppProvider appModuleParam) {
    this.appModule = appModuleParam;
  }

  /**
   * Chains to the one-argument constructor so appModule is stored, then wires the providers.
   */
  private AttachmentComponent(ObjectFactory objectFactoryParam,
      AppProvider screenModuleParam) {
    this(screenModuleParam);

    initialize(objectFactoryParam, screenModuleParam);
  }

  /**
   * Assignment order is dependency order, since each factory reads the fields when called:
   * currentTaskProvider needs componentRef, preferencesRef and handlerProvider already set.
   * contextProvider and sharedPreferencesProvider must be assigned before
   * SecurePreferencesFactory.create, and that line must precede the presenter provider.
   */
  private void initialize(final ObjectFactory objectFactoryParam,
      final AppProvider screenModuleParam) {
    this.componentRef = new SessionProvider(screenModuleParam);
    this.preferencesRef = new RepoProvider(screenModuleParam);
    this.handlerProvider = new UserProvider(screenModuleParam);
    // DoubleCheck caches the first CurrentTask for the life of this component.
    this.currentTaskProvider = dagger.internal.DoubleCheck.provider(SessionStoreFactory.create(objectFactoryParam, componentRef, preferencesRef, handlerProvider));
    this.workflowDataSourceProvider = new ClientProvider(screenModuleParam);
    // These four tasks share workflowDataSourceProvider with the executor and handler providers,
    // and each is cached on its own.
    this.loadAttachmentsTaskProvider = dagger.internal.DoubleCheck.provider(ItemCacheFactory.create(objectFactoryParam, workflowDataSourceProvider, preferencesRef, handlerProvider));
    this.workflowLoadTaskProvider = dagger.internal.DoubleCheck.provider(RequestUseCaseFactory.create(objectFactoryParam, workflowDataSourceProvider, preferencesRef, handlerProvider));
    this.submitAttachmentsTaskProvider = dagger.internal.DoubleCheck.provider(ItemRepositoryFactory.create(objectFactoryParam, workflowDataSourceProvider, preferencesRef, handlerProvider));
    this.attachmentUploadTaskProvider = dagger.internal.DoubleCheck.provider(ReadUseCaseFactory.create(objectFactoryParam, workflowDataSourceProvider, preferencesRef, handlerProvider));
    this.taskLocalDataSourceProvider = new ApiProvider(screenModuleParam);
    this.fileApprovalTaskProvider = dagger.internal.DoubleCheck.provider(FormUseCaseFactory.create(objectFactoryParam, taskLocalDataSourceProvider, preferencesRef, handlerProvider));
    // uploadLogTaskProvider, fileTypeLogTaskProvider, attachmentDetailTaskProvider and
    // securePreferencesProvider are not wrapped in DoubleCheck, so this component adds no caching
    // to them.
    this.uploadLogTaskProvider = TaskFactory.create(preferencesRef, handlerProvider, taskLocalDataSourceProvider);
    this.fileTypeLogTaskProvider = FileTypeLogTaskProvider.create(preferencesRef, handlerProvider, taskLocalDataSourceProvider);
    this.jobRepositoryProvider = new ListProvider(screenModuleParam);
    this.attachmentDetailTaskProvider = JobTaskProvider.create(jobRepositoryProvider, preferencesRef, handlerProvider);
    this.contextProvider = new ContextProvider(screenModuleParam);
    this.sharedPreferencesProvider = new PreferencesProvider(screenModuleParam);
    // SharedPreferences and Context come from the AppProvider only when this provider's factory
    // calls get() on them.
    this.securePreferencesProvider = SecurePreferencesFactory.create(sharedPreferencesProvider, contextProvider);
    // DoubleCheck makes AttachmentPresenter one instance per component, shared by every fragment
    // it injects.
    this.attachmentPresenterProvider = dagger.internal.DoubleCheck.provider(AttachmentPresenter_Factory.create(currentTaskProvider, loadAttachmentsTaskProvider, workflowLoadTaskProvider, submitAttachmentsTaskProvider, attachmentUploadTaskProvider, fileApprovalTaskProvider, uploadLogTaskProvider, fileTypeLogTaskProvider, attachmentDetailTaskProvider, securePreferencesProvider, taskLocalDataSourceProvider));
  }

  /**
   * Fragment entry point from FragmentInjector.
   */
  @Override
  public void inject(AttachmentFragment attachmentFragment) {
    injectAttachment(attachmentFragment);
  }

  /**
   * The first call here builds the whole AttachmentPresenter graph; later calls reuse it.
   */
  private AttachmentFragment injectAttachment(AttachmentFragment instance) {
    AttachmentFragmentSetter.setAttachmentPresenter(instance, attachmentPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ObjectFactory objectFactory;

    private AppProvider appModule;

    /**
     * Rejects null with NullPointerException; sets the same field as setComponent, so whichever is
     * called last wins.
     */
    public Builder applicationComponent(AppProvider appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Identical in effect to applicationComponent.
     */
    public Builder setComponent(AppProvider appComponentParam) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    /**
     * No method sets objectFactory, so build() makes one, and a second build() on the same Builder
     * reuses it. Throws IllegalStateException without an AppProvider. Returns the concrete class
     * so callers can use it as both injectors.
     */
    public AttachmentComponent build() {
      if (objectFactory == null) {
        this.objectFactory = new ObjectFactory();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppProvider.class);
      return new AttachmentComponent(objectFactory, appModule);
    }

    private Builder() {
    }
  }

  /**
   * Each nested provider keeps the AppProvider, asks it again on every get() and throws
   * NullPointerException on null. This one supplies TaskLocalDataSource to
   * fileApprovalTaskProvider, uploadLogTaskProvider, fileTypeLogTaskProvider and the presenter
   * itself.
   */
  private static final class ApiProvider implements javax.inject.Provider<TaskLocalDataSource> {
    private final AppProvider appComponent;

    ApiProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public TaskLocalDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskLocalDataSource());
    }
  }

  /**
   * Supplies WorkflowDataSource to the four cached attachment and workflow tasks.
   */
  private static final class ClientProvider implements javax.inject.Provider<WorkflowDataSource> {
    private final AppProvider appComponent;

    ClientProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public WorkflowDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.workflowDataSource());
    }
  }

  /**
   * Supplies the app.task.Provider handed to every task factory here.
   */
  private static final class UserProvider implements javax.inject.Provider<Provider> {
    private final AppProvider appComponent;

    UserProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public Provider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.provider());
    }
  }

  /**
   * Supplies the TaskExecutor handed to every task factory here.
   */
  private static final class RepoProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appComponent;

    RepoProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public TaskExecutor get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor());
    }
  }

  /**
   * Supplies OptionsSource, used only by currentTaskProvider.
   */
  private static final class SessionProvider implements javax.inject.Provider<OptionsSource> {
    private final AppProvider appComponent;

    SessionProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public OptionsSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.optionsSource());
    }
  }

  /**
   * Supplies JobRepository, used only by attachmentDetailTaskProvider.
   */
  private static final class ListProvider implements javax.inject.Provider<JobRepository> {
    private final AppProvider appComponent;

    ListProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public JobRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.jobRepository());
    }
  }

  /**
   * Supplies SharedPreferences, used only by SecurePreferencesFactory.
   */
  private static final class PreferencesProvider implements javax.inject.Provider<SharedPreferences> {
    private final AppProvider appComponent;

    PreferencesProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public SharedPreferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.sharedPreferences());
    }
  }

  /**
   * Supplies Context, used only by SecurePreferencesFactory.
   */
  private static final class ContextProvider implements javax.inject.Provider<Context> {
    private final AppProvider appComponent;

    ContextProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public Context get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.context());
    }
  }
}
