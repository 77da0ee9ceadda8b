/*
 * Builds the object graph for ApprovalListFragment from an AppProvider and two modules,
 * UseCaseFactoryBuilder and ProviderHolder. initProviders, run once from the constructor, feeds
 * small providers that query the AppProvider on get() into factory providers, most wrapped in
 * DoubleCheck, and ends with the ApprovalListPresenter provider. inject sets that cached presenter
 * and a new ApprovalView on the fragment. No AppProvider reference is kept as a field; only the
 * nested providers hold it.
 */
package app.di;

import app.di2.LayoutFactory;
import app.di2.ProviderHolder;
import app.di2.ReportUseCaseFactory;
import app.di2.ResultMapperFactory;
import app.di2.TaskUseCaseFactory;
import app.di2.UseCaseFactoryBuilder;
import app.di2.UseCaseProviderFactory;
import app.prefs.ApprovalTaskSource;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.presenter.ApprovalListPresenter;
import app.presenter.ApprovalListPresenterFactory;
import app.support.ApprovalView;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.FileApprovalTask;
import app.tasks.ListApprovalsTask;
import app.tasks.LocationTask;
import app.tasks.LocationTaskProvider;
import app.tasks.LoadUserProfileUseCase;
import com.brilatro.android.view.fragment.ApprovalListFragment;
import com.brilatro.android.view.fragment.ApprovalListFragmentSetter;

public final class ApprovalListComponent implements ApprovalListFragmentInjector {
  /**
   * Provider fields are assigned once in initProviders and afterwards only read through get().
   */
  private javax.inject.Provider<ApprovalTaskSource> approvalTaskSourceProvider;

  private javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private javax.inject.Provider<Provider> handlerProvider;

  private javax.inject.Provider<ListApprovalsTask> listApprovalsProvider;

  private javax.inject.Provider<ClientInfoTask> clientInfoProvider;

  private javax.inject.Provider<SessionSource> sessionSourceProvider;

  private javax.inject.Provider<TaskLocalDataSource> userProvider;

  private javax.inject.Provider<LoadUserProfileUseCase> loadUserProfileProvider;

  private javax.inject.Provider<DefaultTask> defaultTaskProvider;

  private javax.inject.Provider<FileApprovalTask> fileApprovalProvider;

  private javax.inject.Provider<LocationTask> locationProvider;

  private javax.inject.Provider<ApprovalListPresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order follows dependencies: a factory reads the fields when it is called, so a provider must
   * be assigned before the first line that passes it on. sessionSourceProvider and userProvider
   * are set just before loadUserProfileProvider, their first user, and presenterProvider comes
   * last because it takes six of the others.
   */
  private void initProviders(
      UseCaseFactoryBuilder useCaseFactoryBuilderParam,
      ProviderHolder providerHolderParam,
      AppProvider appModuleParam) {
    this.approvalTaskSourceProvider = new ListProvider(appModuleParam);
    this.taskExecutorProvider = new RepositoryProvider(appModuleParam);
    this.handlerProvider = new StatusProvider(appModuleParam);
    // Cached: the first get() builds one ListApprovalsTask, which is reused for the life of this
    // component.
    this.listApprovalsProvider = dagger.internal.DoubleCheck.provider(UseCaseProviderFactory.create(useCaseFactoryBuilderParam, approvalTaskSourceProvider, taskExecutorProvider, handlerProvider));
    this.clientInfoProvider = dagger.internal.DoubleCheck.provider(TaskUseCaseFactory.create(providerHolderParam, taskExecutorProvider, handlerProvider));
    this.sessionSourceProvider = new DetailProvider(appModuleParam);
    this.userProvider = new UserProvider(appModuleParam);
    this.loadUserProfileProvider = dagger.internal.DoubleCheck.provider(ResultMapperFactory.create(useCaseFactoryBuilderParam, sessionSourceProvider, userProvider, taskExecutorProvider, handlerProvider));
    this.defaultTaskProvider = dagger.internal.DoubleCheck.provider(ReportUseCaseFactory.create(providerHolderParam, taskExecutorProvider, handlerProvider));
    this.fileApprovalProvider = dagger.internal.DoubleCheck.provider(LayoutFactory.create(useCaseFactoryBuilderParam, userProvider, taskExecutorProvider, handlerProvider));
    // The only one of the presenter's six inputs not wrapped in DoubleCheck, so whether it is
    // shared depends on LocationTaskProvider alone.
    this.locationProvider = LocationTaskProvider.create(taskExecutorProvider, handlerProvider, userProvider);
    // The cached presenter is shared by every fragment this component injects.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(ApprovalListPresenterFactory.create(listApprovalsProvider, clientInfoProvider, loadUserProfileProvider, defaultTaskProvider, fileApprovalProvider, locationProvider));
  }

  /**
   * The presenter comes from the cache while the ApprovalView is created with new on each call, so
   * two fragments injected here share a presenter but not a view. The first call is what builds
   * the presenter graph.
   */
  private ApprovalListFragment injectApprovalListFragment(ApprovalListFragment instance) {
    ApprovalListFragmentSetter.setApprovalPresenter(instance, presenterProvider.get());
    ApprovalListFragmentSetter.setApprovalView(instance, new ApprovalView());
    return instance;
  }

  @Override
  public void inject(ApprovalListFragment fragment) {
    injectApprovalListFragment(fragment);
  }

  /**
   * Private, so only Builder.build() creates it; the AppProvider is passed into the nested
   * providers and not stored.
   */
  private ApprovalListComponent(
      UseCaseFactoryBuilder useCaseFactoryBuilderParam,
      ProviderHolder providerHolderParam,
      AppProvider appModuleParam) {
    initProviders(useCaseFactoryBuilderParam, providerHolderParam, appModuleParam);
  }

  /**
   * Each nested provider keeps the AppProvider, asks it again on every get() and throws
   * NullPointerException on null. This one supplies TaskLocalDataSource to
   * loadUserProfileProvider, fileApprovalProvider and locationProvider.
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
   * Supplies SessionSource, used only by loadUserProfileProvider.
   */
  private static final class DetailProvider implements javax.inject.Provider<SessionSource> {
    private final AppProvider appModule;

    DetailProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public SessionSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.sessionSource());
    }
  }

  /**
   * Supplies the app.task.Provider handed to every task factory here.
   */
  private static final class StatusProvider implements javax.inject.Provider<Provider> {
    private final AppProvider appModule;

    StatusProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public Provider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.provider());
    }
  }

  /**
   * Supplies the TaskExecutor handed to every task factory here.
   */
  private static final class RepositoryProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appModule;

    RepositoryProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public TaskExecutor get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor());
    }
  }

  /**
   * Supplies ApprovalTaskSource, used only by listApprovalsProvider.
   */
  private static final class ListProvider implements javax.inject.Provider<ApprovalTaskSource> {
    private final AppProvider appModule;

    ListProvider(AppProvider appModule) {
      this.appModule = appModule;
    }

    @Override
    public ApprovalTaskSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appModule.approvalTaskSource());
    }
  }

  public static final class Builder {
    private UseCaseFactoryBuilder useCaseFactoryBuilder;

    private ProviderHolder providerHolder;

    private AppProvider appModule;

    /**
     * Throws NullPointerException at once on null; a later call replaces the stored value.
     */
    public Builder applicationComponent(AppProvider appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException when no AppProvider was set. The modules made here stay in the
     * builder, so a second build() reuses them for a new component.
     */
    public ApprovalListFragmentInjector build() {
      // Modules without state are created on demand.
      if (useCaseFactoryBuilder == null) {
        this.useCaseFactoryBuilder = new UseCaseFactoryBuilder();
      }
      if (providerHolder == null) {
        this.providerHolder = new ProviderHolder();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppProvider.class);
      return new ApprovalListComponent(useCaseFactoryBuilder, providerHolder, appModule);
    }

    /**
     * Private, so a Builder is obtained only through builder().
     */
    private Builder() {
    }
  }
}
