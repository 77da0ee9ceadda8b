package app.di;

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
import app.security.SecurePreferencesProvider;

/**
 * Builds the objects AttachmentFragment needs. Unlike the other components here, it keeps no
 * AppProvider field, so app-level objects are reached only through the providers set up in
 * initialize.
 */
public final class AttachmentComponent implements FragmentInjector {
  private c7.a_2<OptionsSource> componentRef;

  private c7.a_2<TaskExecutor> preferencesRef;

  private c7.a_2<Provider> handlerProvider;

  private c7.a_2<Context> contextProvider;

  private c7.a_2<SecurePreferences> securePreferencesProvider;

  private c7.a_2<CurrentTask> currentTaskProvider;

  private c7.a_2<WorkflowDataSource> workflowDataSourceProvider;

  private c7.a_2<LoadAttachmentsTask> loadAttachmentsTaskProvider;

  private c7.a_2<WorkflowLoadTask> workflowLoadTaskProvider;

  private c7.a_2<SubmitAttachmentsTask> submitAttachmentsTaskProvider;

  private c7.a_2<AttachmentUploadTask> attachmentUploadTaskProvider;

  private c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider;

  private c7.a_2<FileApprovalTask> fileApprovalTaskProvider;

  private c7.a_2<UploadLogTask> uploadLogTaskProvider;

  private c7.a_2<FileTypeLogTask> fileTypeLogTaskProvider;

  private c7.a_2<JobRepository> jobRepositoryProvider;

  private c7.a_2<AttachmentDetailTask> attachmentDetailTaskProvider;

  private c7.a_2<SharedPreferences> sharedPreferencesProvider;

  private c7.a_2<AttachmentPresenter> attachmentPresenterProvider;

  /**
   * The AppProvider is used only during initialize; afterwards the nested providers hold the only
   * references to it.
   */
  private AttachmentComponent(ObjectFactory objectFactoryParam,
      AppProvider screenModuleParam) {

    initialize(objectFactoryParam, screenModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ObjectFactory objectFactoryParam,
      final AppProvider screenModuleParam) {
    // Field names do not follow their types: componentRef supplies OptionsSource and
    // preferencesRef supplies TaskExecutor. Go by the declared types when passing them to a
    // factory.
    this.componentRef = new SessionProvider(screenModuleParam);
    this.preferencesRef = new RepoProvider(screenModuleParam);
    this.handlerProvider = new UserProvider(screenModuleParam);
    // componentRef, preferencesRef and handlerProvider must be assigned before this call, because
    // the factory reads them at call time.
    this.currentTaskProvider = r6.a_2.a(SessionStoreFactory.create(objectFactoryParam, componentRef, preferencesRef, handlerProvider));
    this.workflowDataSourceProvider = new ClientProvider(screenModuleParam);
    // The four factories from here on all take the same WorkflowDataSource provider, so they share
    // one data source.
    this.loadAttachmentsTaskProvider = r6.a_2.a(ItemCacheFactory.create(objectFactoryParam, workflowDataSourceProvider, preferencesRef, handlerProvider));
    this.workflowLoadTaskProvider = r6.a_2.a(RequestUseCaseFactory.create(objectFactoryParam, workflowDataSourceProvider, preferencesRef, handlerProvider));
    this.submitAttachmentsTaskProvider = r6.a_2.a(ItemRepositoryFactory.create(objectFactoryParam, workflowDataSourceProvider, preferencesRef, handlerProvider));
    this.attachmentUploadTaskProvider = r6.a_2.a(ReadUseCaseFactory.create(objectFactoryParam, workflowDataSourceProvider, preferencesRef, handlerProvider));
    this.taskLocalDataSourceProvider = new ApiProvider(screenModuleParam);
    this.fileApprovalTaskProvider = r6.a_2.a(FormUseCaseFactory.create(objectFactoryParam, taskLocalDataSourceProvider, preferencesRef, handlerProvider));
    // These three are not passed through r6.a_2.a, unlike the ObjectFactory-based factories above.
    this.uploadLogTaskProvider = TaskFactory.create(preferencesRef, handlerProvider, taskLocalDataSourceProvider);
    this.fileTypeLogTaskProvider = FileTypeLogTaskProvider.create(preferencesRef, handlerProvider, taskLocalDataSourceProvider);
    this.jobRepositoryProvider = new ListProvider(screenModuleParam);
    this.attachmentDetailTaskProvider = JobTaskProvider.create(jobRepositoryProvider, preferencesRef, handlerProvider);
    this.contextProvider = new ContextProvider(screenModuleParam);
    this.sharedPreferencesProvider = new PreferencesProvider(screenModuleParam);
    // Needs both sharedPreferencesProvider and contextProvider, which is why those two are
    // assigned on the lines just above.
    this.securePreferencesProvider = SecurePreferencesProvider.create(sharedPreferencesProvider, contextProvider);
    // Must come last: it takes eleven providers, each of which is assigned earlier in this method.
    this.attachmentPresenterProvider = r6.a_2.a(AttachmentPresenter_Factory.create(currentTaskProvider, loadAttachmentsTaskProvider, workflowLoadTaskProvider, submitAttachmentsTaskProvider, attachmentUploadTaskProvider, fileApprovalTaskProvider, uploadLogTaskProvider, fileTypeLogTaskProvider, attachmentDetailTaskProvider, securePreferencesProvider, taskLocalDataSourceProvider));
  }

  @Override
  public void inject(AttachmentFragment attachmentFragment) {
    injectAttachment(attachmentFragment);
  }

  /**
   * Only the presenter is injected. It is fetched from attachmentPresenterProvider on each call.
   */
  private AttachmentFragment injectAttachment(AttachmentFragment instance) {
    AttachmentFragmentSetter.setAttachmentPresenter(instance, attachmentPresenterProvider.get());
    return instance;
  }

  /**
   * There is no setter for ObjectFactory, so build always creates a new one. Only the AppProvider
   * has to be supplied.
   */
  public static final class Builder {
    private ObjectFactory objectFactory;

    private AppProvider component;

    private Builder() {
    }

    public Builder setComponent(AppProvider appComponentParam) {
      this.component = r6.b.b(appComponentParam);
      return this;
    }

    public FragmentInjector build() {
      if (objectFactory == null) {
        this.objectFactory = new ObjectFactory();
      }
      r6.b.a(component, AppProvider.class);
      return new AttachmentComponent(objectFactory, component);
    }
  }

  private static final class ApiProvider implements c7.a_2<TaskLocalDataSource> {
    private final AppProvider appComponent;

    ApiProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public TaskLocalDataSource get() {
      return r6.b.c(appComponent.getTaskLocalDataSource());
    }
  }

  private static final class ClientProvider implements c7.a_2<WorkflowDataSource> {
    private final AppProvider appComponent;

    ClientProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public WorkflowDataSource get() {
      return r6.b.c(appComponent.getWorkflowDataSource());
    }
  }

  private static final class UserProvider implements c7.a_2<Provider> {
    private final AppProvider appComponent;

    UserProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public Provider get() {
      return r6.b.c(appComponent.getHandlerProvider());
    }
  }

  private static final class RepoProvider implements c7.a_2<TaskExecutor> {
    private final AppProvider appComponent;

    RepoProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public TaskExecutor get() {
      return r6.b.c(appComponent.getTaskExecutor());
    }
  }

  private static final class SessionProvider implements c7.a_2<OptionsSource> {
    private final AppProvider appComponent;

    SessionProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public OptionsSource get() {
      return r6.b.c(appComponent.getOptionsSource());
    }
  }

  private static final class ListProvider implements c7.a_2<JobRepository> {
    private final AppProvider appComponent;

    ListProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public JobRepository get() {
      return r6.b.c(appComponent.getJobRepository());
    }
  }

  private static final class PreferencesProvider implements c7.a_2<SharedPreferences> {
    private final AppProvider appComponent;

    PreferencesProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public SharedPreferences get() {
      return r6.b.c(appComponent.getSharedPreferences());
    }
  }

  private static final class ContextProvider implements c7.a_2<Context> {
    private final AppProvider appComponent;

    ContextProvider(AppProvider screenModuleParam) {
      this.appComponent = screenModuleParam;
    }

    @Override
    public Context get() {
      return r6.b.c(appComponent.getContext());
    }
  }
}
