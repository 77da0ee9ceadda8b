/*
 * Wires the dependencies of ApprovalActivity from one AppProvider plus an InteractorModule and a
 * ProviderHolder. The constructor stores the AppProvider and runs initProviders, which chains
 * javax.inject providers so that each later factory receives providers already assigned. inject
 * then gives the activity a freshly built LanguagePresenter and the ApprovalPresenter cached by
 * this component. Values from the AppProvider are read when a provider's get() or a build helper
 * runs, not when the component is constructed.
 */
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
import app.task.Provider;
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
import com.brilatro.android.view.activity.BaseActivityPresenterInjector;

public final class ApprovalActivityComponent implements ApprovalActivityInjector {
  /**
   * Read by the build* helpers on every injection; initProviders uses its parameter instead, so
   * this field matters only for the LanguagePresenter path.
   */
  private final AppProvider appModule;

  /**
   * Each provider field's generic type, not its name, tells what it supplies: listProvider yields
   * the TaskExecutor and filterProvider the app.task.Provider. Every field is assigned once in
   * initProviders and never reassigned.
   */
  private javax.inject.Provider<ApprovalDocumentSource> blockProvider;

  private javax.inject.Provider<TaskExecutor> listProvider;

  private javax.inject.Provider<Provider> filterProvider;

  private javax.inject.Provider<FileGuidApprovalTask> presenterProvider;

  private javax.inject.Provider<ApprovalTaskSource> detailProvider;

  private javax.inject.Provider<ApprovalActionTask> sessionProvider;

  private javax.inject.Provider<ClientInfoTask> attachmentProvider;

  private javax.inject.Provider<ProgressTimerTask> approvalProvider;

  private javax.inject.Provider<ApprovalDetailTask> commentProvider;

  private javax.inject.Provider<TaskLocalDataSource> userProvider;

  private javax.inject.Provider<FileApprovalTask> repositoryProvider;

  private javax.inject.Provider<AttachmentTask> statusProvider;

  private javax.inject.Provider<ActionSummaryTask> settingsProvider;

  private javax.inject.Provider<ApprovalPresenter> viewProvider;

  /**
   * Builds a new LanguagePresenter on every call, with new ConfigListTask, StringArrayTask and
   * ReportTask instances, so each injected activity gets its own presenter graph.
   * checkNotNullFromComponent throws NullPointerException if appModule.preferences() returns null.
   */
  private LanguagePresenter buildPresenterModule() {
    return new LanguagePresenter(buildSessionModule(), buildAttachmentModule(), buildFilterModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.preferences()));
  }

  /**
   * Entry point: call applicationComponent(...) on the returned Builder, then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The session source, executor and provider are fetched from appModule at call time; a null from
   * any of the three makes checkNotNullFromComponent throw before the ReportTask is made.
   */
  private ReportTask buildFilterModule() {
    return new ReportTask(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.sessionSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider()));
  }

  /**
   * The assignment order is a dependency order, because each factory call reads the provider
   * fields as they are at that moment. Moving a line above the one that assigns a field it uses
   * would pass null into the factory. For example presenterProvider needs blockProvider,
   * listProvider and filterProvider first, and viewProvider must come last because it takes eight
   * of the others.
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
    // presenterProvider, sessionProvider, approvalProvider, commentProvider, statusProvider and
    // settingsProvider are passed on without DoubleCheck, so this component adds no caching to
    // them.
    this.sessionProvider = ApprovalTaskProvider.create(detailProvider, listProvider, filterProvider);
    // DoubleCheck.provider memoizes: the first get() creates the ClientInfoTask, and every later
    // get() on this component returns that same object, with locking for concurrent callers.
    this.attachmentProvider = dagger.internal.DoubleCheck.provider(TaskUseCaseFactory.create(providerHolderParam, listProvider, filterProvider));
    this.approvalProvider = PresenterFactory.create(interactorModuleParam, listProvider, filterProvider);
    this.commentProvider = LocationTaskProvider2.create(detailProvider, listProvider, filterProvider);
    this.userProvider = new UserProvider(appModuleParam);
    // Cached like attachmentProvider; it is the one task here built from interactorModule together
    // with userProvider.
    this.repositoryProvider = dagger.internal.DoubleCheck.provider(TransactionFactory.create(interactorModuleParam, userProvider, listProvider, filterProvider));
    this.statusProvider = AttachmentTaskProvider.create(listProvider, filterProvider, userProvider);
    this.settingsProvider = ActionSummaryTaskFactory.create(listProvider, filterProvider, userProvider);
    // Wrapping the presenter factory in DoubleCheck makes ApprovalPresenter one instance per
    // component, so two activities injected by the same component share it.
    this.viewProvider = dagger.internal.DoubleCheck.provider(ApprovalPresenterFactory.create(presenterProvider, sessionProvider, attachmentProvider, approvalProvider, commentProvider, repositoryProvider, statusProvider, settingsProvider));
  }

  /**
   * Sets a fresh LanguagePresenter through the base-activity helper, then the cached
   * ApprovalPresenter through injectField. The first viewProvider.get() here is what actually
   * builds the whole ApprovalPresenter graph.
   */
  private ApprovalActivity injectApprovalActivity(ApprovalActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, buildPresenterModule());
    com.brilatro.android.view.activity.ApprovalActivityInjector_MembersInjector.injectField(instance, viewProvider.get());
    return instance;
  }

  private ConfigListTask buildSessionModule() {
    return new ConfigListTask(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.profileSource()));
  }

  private StringArrayTask buildAttachmentModule() {
    return new StringArrayTask(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.settingsDataSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskLocalDataSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider()));
  }

  /**
   * Changes the activity in place; the returned instance from the helper is dropped.
   */
  @Override
  public void inject(ApprovalActivity activity) {
    injectApprovalActivity(activity);
  }

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * AppProvider.
   */
  private ApprovalActivityComponent(
      InteractorModule interactorModuleParam,
      ProviderHolder providerHolderParam,
      AppProvider appModuleParam) {
    this.appModule = appModuleParam;
    initProviders(interactorModuleParam, providerHolderParam, appModuleParam);
  }

  /**
   * Each nested provider below keeps the AppProvider and asks it again on every get(), throwing
   * NullPointerException if the answer is null; nothing is cached at this level. This one supplies
   * the TaskLocalDataSource used by repositoryProvider, statusProvider and settingsProvider.
   */
  private static final class UserProvider implements javax.inject.Provider<TaskLocalDataSource> {
    private final AppProvider appModule;

    UserProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public TaskLocalDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskLocalDataSource());
    }
  }

  /**
   * Supplies ApprovalTaskSource to sessionProvider and commentProvider.
   */
  private static final class DetailProvider implements javax.inject.Provider<ApprovalTaskSource> {
    private final AppProvider appModule;

    DetailProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public ApprovalTaskSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.approvalTaskSource());
    }
  }

  /**
   * Supplies the app.task.Provider that every task factory in initProviders receives.
   */
  private static final class FilterProvider implements javax.inject.Provider<Provider> {
    private final AppProvider appModule;

    FilterProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public Provider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider());
    }
  }

  /**
   * Supplies the TaskExecutor, passed to every task factory next to FilterProvider.
   */
  private static final class StatusProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appModule;

    StatusProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public TaskExecutor get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor());
    }
  }

  /**
   * Supplies ApprovalDocumentSource, used only by presenterProvider's factory.
   */
  private static final class BlockProvider implements javax.inject.Provider<ApprovalDocumentSource> {
    private final AppProvider appModule;

    BlockProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public ApprovalDocumentSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.approvalDocumentSource());
    }
  }

  public static final class Builder {
    private InteractorModule interactorModule;

    private ProviderHolder providerHolder;

    private AppProvider appModule;

    /**
     * checkNotNull throws NullPointerException at once on a null argument; a second call replaces
     * the earlier value.
     */
    public Builder applicationComponent(AppProvider appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException if applicationComponent was never called. Because the modules
     * created here stay in the builder's fields, calling build() twice on one Builder yields two
     * components sharing the same InteractorModule and ProviderHolder but each with its own cached
     * objects.
     */
    public ApprovalActivityInjector build() {
      // Modules without state are created on demand.
      if (interactorModule == null) {
        this.interactorModule = new InteractorModule();
      }
      if (providerHolder == null) {
        this.providerHolder = new ProviderHolder();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppProvider.class);
      return new ApprovalActivityComponent(interactorModule, providerHolder, appModule);
    }

    /**
     * Private, so a Builder is obtained only through ApprovalActivityComponent.builder().
     */
    private Builder() {
    }
  }
}
