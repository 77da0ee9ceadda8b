package app.di;

import app.di2.InteractorModule;
import app.di2.PresenterFactory;
import app.di2.ProviderHolder;
import app.di2.TaskUseCaseFactory;
import app.di2.TransactionFactory;
import app.prefs.ApprovalDocumentSource;
import app.prefs.ApprovalTaskSource;
import app.prefs.TaskLocalDataSource;
import app.presenter.ApprovalPresenter;
import app.presenter.ApprovalPresenterFactory;
import app.presenter.LanguagePresenter;
import app.task.ExecutionThread;
import app.task.TaskExecutor;
import app.tasks.ActionSummaryTask;
import app.tasks.ActionSummaryTaskFactory;
import app.tasks.ApprovalActionTask;
import app.tasks.ApprovalDetailTask;
import app.tasks.ApprovalTaskProvider;
import app.tasks.AttachmentTask;
import app.tasks.AttachmentTaskProvider;
import app.tasks.ClientInfoTask;
import app.tasks.ConfigListTask;
import app.tasks.FileApprovalTask;
import app.tasks.FileGuidApprovalTask;
import app.tasks.FileGuidApprovalTaskFactory;
import app.tasks.LocationTaskProvider2;
import app.tasks.ProgressTimerTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;
import com.brilatro.android.view.activity.ApprovalActivity;
import com.brilatro.android.view.activity.BaseActivityPresenterInjector_MembersInjector;

/**
 * Builds the object graph for ApprovalActivity. Providers are created once, in the constructor.
 * The LanguagePresenter and its three tasks are built fresh on every inject call.
 */
public final class ApprovalActivityComponent implements ApprovalActivityInjector {
  private final AppProvider appModule;

  private c7.a_2<ApprovalDocumentSource> blockProvider;

  private c7.a_2<TaskExecutor> listProvider;

  private c7.a_2<ExecutionThread> filterProvider;

  private c7.a_2<FileGuidApprovalTask> presenterProvider;

  private c7.a_2<ApprovalTaskSource> detailProvider;

  private c7.a_2<ApprovalActionTask> sessionProvider;

  private c7.a_2<ClientInfoTask> attachmentProvider;

  private c7.a_2<ProgressTimerTask> approvalProvider;

  private c7.a_2<ApprovalDetailTask> commentProvider;

  private c7.a_2<TaskLocalDataSource> userProvider;

  private c7.a_2<FileApprovalTask> repositoryProvider;

  private c7.a_2<AttachmentTask> statusProvider;

  private c7.a_2<ActionSummaryTask> settingsProvider;

  private c7.a_2<ApprovalPresenter> viewProvider;

  /**
   * Each call returns a new LanguagePresenter with new ConfigListTask, StringArrayTask and
   * ReportTask instances. The arguments are positional, so their order must match the
   * LanguagePresenter constructor.
   */
  private LanguagePresenter buildPresenterModule() {
    return new LanguagePresenter(buildSessionModule(), buildAttachmentModule(), buildFilterModule(), r6.b.c(appModule.preferences()));
  }

  public static Builder builder() {
    return new Builder();
  }

  private ReportTask buildFilterModule() {
    return new ReportTask(r6.b.c(appModule.sessionSource()), r6.b.c(appModule.taskExecutor()), r6.b.c(appModule.handlerProvider()));
  }

  /**
   * Assignment order matters: a provider passed to a factory must already be assigned, or the
   * factory receives null. listProvider supplies the TaskExecutor and filterProvider the
   * ExecutionThread, and nearly every factory below takes both, so they come first.
   */
  private void initProviders(
      InteractorModule interactorModuleParam,
      ProviderHolder providerHolderParam,
      AppProvider appModuleParam) {
    this.blockProvider = new BlockProvider(appModuleParam);
    this.listProvider = new StatusProvider(appModuleParam);
    this.filterProvider = new FilterProvider(appModuleParam);
    this.presenterProvider = FileGuidApprovalTaskFactory.create(blockProvider, listProvider, filterProvider);
    this.detailProvider = new DetailProvider(appModuleParam);
    this.sessionProvider = ApprovalTaskProvider.create(detailProvider, listProvider, filterProvider);
    // attachmentProvider, repositoryProvider and viewProvider are wrapped with r6.a_2.a. The other
    // task providers reach the presenter factory unwrapped.
    this.attachmentProvider = r6.a_2.a(TaskUseCaseFactory.create(providerHolderParam, listProvider, filterProvider));
    this.approvalProvider = PresenterFactory.create(interactorModuleParam, listProvider, filterProvider);
    this.commentProvider = LocationTaskProvider2.create(detailProvider, listProvider, filterProvider);
    this.userProvider = new UserProvider(appModuleParam);
    this.repositoryProvider = r6.a_2.a(TransactionFactory.create(interactorModuleParam, userProvider, listProvider, filterProvider));
    this.statusProvider = AttachmentTaskProvider.create(listProvider, filterProvider, userProvider);
    this.settingsProvider = ActionSummaryTaskFactory.create(listProvider, filterProvider, userProvider);
    // This depends on eight providers above, so it must stay the last assignment.
    this.viewProvider = r6.a_2.a(ApprovalPresenterFactory.create(presenterProvider, sessionProvider, attachmentProvider, approvalProvider, commentProvider, repositoryProvider, statusProvider, settingsProvider));
  }

  /**
   * The base presenter is injected before the ApprovalPresenter taken from viewProvider. Both go
   * into the same instance, which is returned.
   */
  private ApprovalActivity injectApprovalActivity(ApprovalActivity instance) {
    BaseActivityPresenterInjector_MembersInjector.injectPresenter(instance, buildPresenterModule());
    com.brilatro.android.view.activity.ApprovalActivityInjector_MembersInjector.injectField(instance, viewProvider.get());
    return instance;
  }

  private ConfigListTask buildSessionModule() {
    return new ConfigListTask(r6.b.c(appModule.taskExecutor()), r6.b.c(appModule.handlerProvider()), r6.b.c(appModule.configRepository()));
  }

  private StringArrayTask buildAttachmentModule() {
    return new StringArrayTask(r6.b.c(appModule.settingsDataSource()), r6.b.c(appModule.taskLocalDataSource()), r6.b.c(appModule.taskExecutor()), r6.b.c(appModule.handlerProvider()));
  }

  /**
   * Runs once per activity instance. Each run builds a new LanguagePresenter, while the
   * ApprovalPresenter always comes from this component's viewProvider.
   */
  @Override
  public void inject(ApprovalActivity activity) {
    injectApprovalActivity(activity);
  }

  private ApprovalActivityComponent(
      InteractorModule interactorModuleParam,
      ProviderHolder providerHolderParam,
      AppProvider appModuleParam) {
    // appModule is kept because the build*Module methods read it at inject time. initProviders
    // itself uses only the parameter.
    this.appModule = appModuleParam;
    initProviders(interactorModuleParam, providerHolderParam, appModuleParam);
  }

  /**
   * This and the provider classes below hold no value of their own. Each get() asks appModule
   * again.
   */
  private static final class UserProvider implements c7.a_2<TaskLocalDataSource> {
    private final AppProvider appModule;

    UserProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public TaskLocalDataSource get() {
      return r6.b.c(appModule.taskLocalDataSource());
    }
  }

  private static final class DetailProvider implements c7.a_2<ApprovalTaskSource> {
    private final AppProvider appModule;

    DetailProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public ApprovalTaskSource get() {
      return r6.b.c(appModule.approvalTaskSource());
    }
  }

  private static final class FilterProvider implements c7.a_2<ExecutionThread> {
    private final AppProvider appModule;

    FilterProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public ExecutionThread get() {
      return r6.b.c(appModule.handlerProvider());
    }
  }

  /**
   * Despite its name, this supplies the TaskExecutor. In the other components a class named
   * StatusProvider supplies the ExecutionThread.
   */
  private static final class StatusProvider implements c7.a_2<TaskExecutor> {
    private final AppProvider appModule;

    StatusProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public TaskExecutor get() {
      return r6.b.c(appModule.taskExecutor());
    }
  }

  private static final class BlockProvider implements c7.a_2<ApprovalDocumentSource> {
    private final AppProvider appModule;

    BlockProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public ApprovalDocumentSource get() {
      return r6.b.c(appModule.approvalDocumentSource());
    }
  }

  /**
   * Only appModule can be set from outside. interactorModule and providerHolder are always filled
   * in by build().
   */
  public static final class Builder {
    private InteractorModule interactorModule;

    private ProviderHolder providerHolder;

    private AppProvider appModule;

    public Builder appModule(AppProvider appModule) {
      this.appModule = r6.b.b(appModule);
      return this;
    }

    /**
     * The first build() creates both modules. Later build() calls on the same Builder reuse those
     * instances.
     */
    public ApprovalActivityInjector build() {
      // Modules without state are created on demand.
      if (interactorModule == null) {
        this.interactorModule = new InteractorModule();
      }
      if (providerHolder == null) {
        this.providerHolder = new ProviderHolder();
      }
      r6.b.a(appModule, AppProvider.class);
      return new ApprovalActivityComponent(interactorModule, providerHolder, appModule);
    }

    private Builder() {
    }
  }
}
