/*
 * Builds the object graph behind the login screen from an AppProvider plus two modules, then hands
 * out the login use case and fills a LoginFragment's presenter fields. The constructor runs
 * initialize once, which creates one javax.inject.Provider per dependency. Some are small nested
 * classes that forward each request to the AppProvider. Others are factory-made providers, many
 * wrapped in DoubleCheck so each object is built once per component. Those providers are chained,
 * so later ones take earlier ones as inputs. Callers go through LoginComponentBuilder, which
 * defaults the modules and refuses to build without an AppProvider.
 */
package app.di;

import app.di2.ActivityModule;
import app.di2.AppContainerFactory;
import app.di2.ConfigRepositoryFactory;
import app.di2.DraftRepositoryFactory;
import app.di2.ListUseCaseFactory;
import app.di2.ModuleRoutesFactory;
import app.di2.OrderRepositoryFactory;
import app.di2.ProfileStoreFactory;
import app.di2.ServiceProvidesFactory3;
import app.di2.ServiceProvidesFactory6;
import app.di2.ServiceProvidesFactory7;
import app.di2.ServiceProvidesFactory9;
import app.di2.TemplateRepositoryFactory;
import app.di2.UseCaseModule;
import app.presenter.BrilaTroPresenterFactory;
import app.model2.PreferencesProvider;
import app.prefs.FormRepository;
import app.prefs.FormSource;
import app.prefs.GatewayVersionSource;
import app.prefs.ModeRepository;
import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.prefs.PriorityRepository;
import app.prefs.LoginService;
import app.prefs.SessionSource;
import app.prefs.SyncTask;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.BooleanDomainTask;
import app.tasks.BooleanQueryAction;
import app.tasks.BooleanTask;
import app.tasks.ChildSyncProvider;
import app.tasks.GatewayVersionTask;
import app.tasks.GetServicesUseCase;
import app.tasks.GetVersionUseCase;
import app.tasks.InitializeTask;
import app.tasks.ItemUpdateTask;
import app.tasks.ItemUpdateTaskFactory;
import app.tasks.PerformLoginUseCase;
import app.tasks.PriorityListTask;
import app.tasks.RefreshAction;
import app.tasks.RepositoryTask;
import app.tasks.ReportTask;
import app.tasks.ReportTaskProvider;
import app.tasks.ServerUrlTask;
import app.tasks.ServiceTaskProvider;
import app.tasks.SettingsActionTask;
import app.tasks.SettingsActionTaskProvider;
import app.tasks.SourceTask;
import app.tasks.UseCase;
import app.tasks.WorkTaskProvider;
import app.tasks.WorkflowListTask;
import com.brilatro.android.presenter.LoginPresenter;
import com.brilatro.android.view.fragment.LoginFragment;
import com.brilatro.android.view.fragment.LoginFragmentInjector;

/**
 * Each instance owns its own DoubleCheck caches, so two built components do not share cached use
 * cases or presenters.
 */
public final class LoginComponentImpl implements LoginComponent {
    /**
     * Cached provider of the PerformLoginUseCase made by AppContainerFactory; getLoginUseCase
     * reads it, and the same provider is also fed into BrilaTroPresenterFactory.
     */
    private javax.inject.Provider<PerformLoginUseCase> loginPresenter;

    private javax.inject.Provider<GetVersionUseCase> getVersionUseCaseProvider;

    private javax.inject.Provider<FormRepository> formRepositoryProvider;

    private javax.inject.Provider<RepositoryTask> repositoryTaskProvider;

    private javax.inject.Provider<RefreshAction> refreshActionProvider;

    private javax.inject.Provider<ServerUrlTask> serverUrlTaskProvider;

    private javax.inject.Provider<SettingsActionTask> settingsActionTaskProvider;

    /**
     * Cached provider of the LoginPresenter that injectLoginFragment sets on every fragment;
     * because of DoubleCheck, all fragments injected through one component receive the same
     * presenter instance.
     */
    private javax.inject.Provider<LoginPresenter> loginFragmentInjector;

    private javax.inject.Provider<FormSource> formSourceProvider;

    private javax.inject.Provider<TaskExecutor> taskExecutorProvider;

    private javax.inject.Provider<Provider> handlerProvider;

    private javax.inject.Provider<UseCase> useCaseProvider;

    /**
     * Supplies a LoginService taken from appComponent.dataSource(); only AppContainerFactory
     * consumes it.
     */
    private javax.inject.Provider<LoginService> profileStoreProvider;

    private javax.inject.Provider<GatewayVersionSource> gatewayVersionSourceProvider;

    private javax.inject.Provider<Preferences> preferencesProvider;

    private javax.inject.Provider<GatewayVersionTask> gatewayVersionTaskProvider;

    private javax.inject.Provider<OptionsSource> optionsSourceProvider;

    private javax.inject.Provider<GetServicesUseCase> getServicesUseCaseProvider;

    private javax.inject.Provider<WorkflowRepository> workflowRepositoryProvider;

    private javax.inject.Provider<WorkflowListTask> workflowListTaskProvider;

    private javax.inject.Provider<PriorityRepository> priorityRepositoryProvider;

    private javax.inject.Provider<PriorityListTask> priorityListTaskProvider;

    private javax.inject.Provider<SessionSource> sessionSourceProvider;

    private javax.inject.Provider<InitializeTask> initializeTaskProvider;

    private javax.inject.Provider<ReportTask> reportTaskProvider;

    private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

    private javax.inject.Provider<ModeRepository> modeRepositoryProvider;

    private javax.inject.Provider<BooleanTask> booleanTaskProvider;

    private javax.inject.Provider<BooleanQueryAction> booleanQueryActionProvider;

    private javax.inject.Provider<SyncTask> syncTaskProvider;

    private javax.inject.Provider<BooleanDomainTask> booleanDomainTaskProvider;

    private javax.inject.Provider<ItemUpdateTask> itemUpdateTaskProvider;

    private javax.inject.Provider<SourceTask> sourceTaskProvider;

    /**
     * Kept beyond initialize because injectLoginFragment still asks it for the reply presenter at
     * each injection.
     */
    private final AppProvider appComponent;

    private LoginComponentImpl(UseCaseModule useCaseModuleParam,
            ModuleRoutesFactory moduleRoutesFactoryParam, AppProvider appComponentParam) {
        this.appComponent = appComponentParam;
        // DoubleCheck-wrapped providers set up here defer building their object until the first
        // get() reaches them.
        initialize(useCaseModuleParam, moduleRoutesFactoryParam, appComponentParam);

    }

    /**
     * Only way to create the component, since the constructor is private; see
     * LoginComponentBuilder for what must be set.
     */
    public static LoginComponentImpl.LoginComponentBuilder builder() {
        return new LoginComponentImpl.LoginComponentBuilder();
    }

    /**
     * Assignment order matters: each factory receives the provider fields as they stand at that
     * moment, so a provider must be assigned before any line that passes it on, or the factory
     * would receive null. For example, loginPresenter takes sixteen providers and is built only
     * after all of them, and loginFragmentInjector comes last because it takes loginPresenter.
     */
    private void initialize(final UseCaseModule useCaseModuleParam,
            final ModuleRoutesFactory moduleRoutesFactoryParam, final AppProvider appComponentParam) {
        // Forwarding providers like this one call the AppProvider again on each get(), with no
        // caching in this component.
        this.formSourceProvider = new FormSourceProvider(appComponentParam);
        // The executor and handler providers go into every factory below except
        // BrilaTroPresenterFactory.
        this.taskExecutorProvider = new TaskExecutorProvider(appComponentParam);
        this.handlerProvider = new HandlerProvider(appComponentParam);
        // DoubleCheck memoizes the use case, so every get() on useCaseProvider returns one
        // instance per component; only BrilaTroPresenterFactory reads it.
        this.useCaseProvider = dagger.internal.DoubleCheck.provider(ProfileStoreFactory.create(useCaseModuleParam, formSourceProvider, taskExecutorProvider, handlerProvider));
        this.profileStoreProvider = new ProfileStoreProvider(appComponentParam);
        this.gatewayVersionSourceProvider = new GatewayVersionSourceProvider(appComponentParam);
        this.preferencesProvider = new PreferencesSourceProvider(appComponentParam);
        // Shared by AppContainerFactory and BrilaTroPresenterFactory through the same cached
        // provider.
        this.gatewayVersionTaskProvider = dagger.internal.DoubleCheck.provider(TemplateRepositoryFactory.create(useCaseModuleParam, gatewayVersionSourceProvider, taskExecutorProvider, handlerProvider, preferencesProvider));
        this.optionsSourceProvider = new OptionsSourceProvider(appComponentParam);
        // Not wrapped in DoubleCheck, so this component adds no caching; whatever
        // ChildSyncProvider returns on each get() is passed through.
        this.getServicesUseCaseProvider = ChildSyncProvider.create(optionsSourceProvider, preferencesProvider, taskExecutorProvider, handlerProvider);
        this.workflowRepositoryProvider = new WorkflowRepositoryProvider(appComponentParam);
        this.workflowListTaskProvider = dagger.internal.DoubleCheck.provider(ListUseCaseFactory.create(useCaseModuleParam, workflowRepositoryProvider, taskExecutorProvider, handlerProvider));
        this.priorityRepositoryProvider = new PriorityRepositoryProvider(appComponentParam);
        this.priorityListTaskProvider = dagger.internal.DoubleCheck.provider(OrderRepositoryFactory.create(useCaseModuleParam, priorityRepositoryProvider, taskExecutorProvider, handlerProvider));
        this.sessionSourceProvider = new SessionSourceProvider(appComponentParam);
        // Like the report task provider below, this is left uncached here and shares the single
        // forwarding session source provider.
        this.initializeTaskProvider = WorkTaskProvider.create(sessionSourceProvider, taskExecutorProvider, handlerProvider);
        this.reportTaskProvider = ReportTaskProvider.create(sessionSourceProvider, taskExecutorProvider, handlerProvider);
        this.taskLocalDataSourceProvider = new TaskLocalDataSourceProvider(appComponentParam);
        this.modeRepositoryProvider = new ModeRepositoryProvider(appComponentParam);
        // Both this and the next provider read the same mode repository, executor and handler but
        // are cached separately: one BooleanTask and one BooleanQueryAction per component.
        this.booleanTaskProvider = dagger.internal.DoubleCheck.provider(ServiceProvidesFactory9.create(moduleRoutesFactoryParam, modeRepositoryProvider, taskExecutorProvider, handlerProvider));
        this.booleanQueryActionProvider = dagger.internal.DoubleCheck.provider(ServiceProvidesFactory6.create(moduleRoutesFactoryParam, modeRepositoryProvider, taskExecutorProvider, handlerProvider));
        this.syncTaskProvider = new SyncTaskProvider(appComponentParam);
        this.booleanDomainTaskProvider = dagger.internal.DoubleCheck.provider(ConfigRepositoryFactory.create(useCaseModuleParam, syncTaskProvider, taskExecutorProvider, handlerProvider));
        // PreferencesProvider.getInstance() is evaluated once here, so the factory keeps whatever
        // object it returned at initialize time rather than asking again per get().
        this.itemUpdateTaskProvider = ItemUpdateTaskFactory.create(taskExecutorProvider, handlerProvider, taskLocalDataSourceProvider, PreferencesProvider.getInstance());
        this.sourceTaskProvider = dagger.internal.DoubleCheck.provider(ServiceProvidesFactory3.create(useCaseModuleParam, modeRepositoryProvider, taskExecutorProvider, handlerProvider));
        // Built only after all sixteen providers it takes are assigned; moving it above any of
        // them would pass null into the factory.
        this.loginPresenter = dagger.internal.DoubleCheck.provider(AppContainerFactory.create(useCaseModuleParam, profileStoreProvider, taskExecutorProvider, handlerProvider, gatewayVersionTaskProvider, getServicesUseCaseProvider, workflowListTaskProvider, priorityListTaskProvider, initializeTaskProvider, reportTaskProvider, taskLocalDataSourceProvider, booleanTaskProvider, booleanQueryActionProvider, booleanDomainTaskProvider, preferencesProvider, itemUpdateTaskProvider, sourceTaskProvider));
        // Reuses priorityRepositoryProvider, so GetVersionUseCase and PriorityListTask draw on the
        // same forwarding provider.
        this.getVersionUseCaseProvider = dagger.internal.DoubleCheck.provider(ServiceProvidesFactory7.create(useCaseModuleParam, priorityRepositoryProvider, taskExecutorProvider, handlerProvider));
        this.formRepositoryProvider = new FormRepositoryProvider(appComponentParam);
        this.repositoryTaskProvider = dagger.internal.DoubleCheck.provider(DraftRepositoryFactory.create(useCaseModuleParam, formRepositoryProvider, taskExecutorProvider, handlerProvider));
        // Handed straight to BrilaTroPresenterFactory without DoubleCheck, so each get() goes back
        // to appComponent.refreshAction().
        this.refreshActionProvider = new RefreshActionProvider(appComponentParam);
        // Reuses the gateway version source that also feeds TemplateRepositoryFactory; left
        // uncached here.
        this.serverUrlTaskProvider = ServiceTaskProvider.create(gatewayVersionSourceProvider, taskExecutorProvider, handlerProvider);
        this.settingsActionTaskProvider = SettingsActionTaskProvider.create(taskExecutorProvider, handlerProvider, taskLocalDataSourceProvider);
        // Last step because it consumes loginPresenter, useCaseProvider and most providers above;
        // the LoginPresenter it caches is what every injected fragment receives.
        this.loginFragmentInjector = dagger.internal.DoubleCheck.provider(BrilaTroPresenterFactory.create(useCaseProvider, loginPresenter, getVersionUseCaseProvider, repositoryTaskProvider, refreshActionProvider, serverUrlTaskProvider, preferencesProvider, gatewayVersionTaskProvider, itemUpdateTaskProvider, settingsActionTaskProvider));
    }

    /**
     * Sets two fields through LoginFragmentInjector. The presenter comes from the cached provider.
     * The reply presenter is fetched from appComponent on each call and throws
     * NullPointerException if it is null. Returns the same fragment it was given.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragmentInjector.injectPresenter(instance, loginFragmentInjector.get());
        LoginFragmentInjector.injectReplyPresenter(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.replyPresenter()));
        return instance;
    }

    @Override
    public PerformLoginUseCase getLoginUseCase() {
        // Same instance on every call for this component, because loginPresenter is
        // DoubleCheck-wrapped; the first call triggers building the use case and its provider
        // chain.
        return loginPresenter.get();
    }

    @Override
    public void inject(LoginFragment signInFragment) {
        // The fragment passed in is changed in place; the returned reference is dropped.
        injectLoginFragment(signInFragment);
    }

    /**
     * Forwards to appComponent.formSource() on every get(); checkNotNullFromComponent turns a null
     * result into a NullPointerException. Only ProfileStoreFactory consumes it.
     */
    private static final class FormSourceProvider implements javax.inject.Provider<FormSource> {
        private final AppProvider appComponent;

        FormSourceProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FormSource get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.formSource());
        }
    }

    /**
     * Forwards to appComponent.taskExecutor() each time, without caching.
     */
    private static final class TaskExecutorProvider implements javax.inject.Provider<TaskExecutor> {
        private final AppProvider appComponent;

        TaskExecutorProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TaskExecutor get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor());
        }
    }

    /**
     * Yields app.task.Provider from appComponent.provider(), not a javax.inject.Provider; the two
     * types only share a simple name.
     */
    private static final class HandlerProvider implements javax.inject.Provider<Provider> {
        private final AppProvider appComponent;

        HandlerProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Provider get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.provider());
        }
    }

    /**
     * Returns a LoginService from appComponent.dataSource(); consumed only by AppContainerFactory.
     */
    private static final class ProfileStoreProvider implements javax.inject.Provider<LoginService> {
        private final AppProvider appComponent;

        ProfileStoreProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LoginService get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.dataSource());
        }
    }

    /**
     * Feeds both TemplateRepositoryFactory and ServiceTaskProvider from
     * appComponent.gatewayVersionSource().
     */
    private static final class GatewayVersionSourceProvider implements javax.inject.Provider<GatewayVersionSource> {
        private final AppProvider appComponent;

        GatewayVersionSourceProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public GatewayVersionSource get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.gatewayVersionSource());
        }
    }

    /**
     * Wraps appComponent.preferences(); used by TemplateRepositoryFactory, ChildSyncProvider,
     * AppContainerFactory and BrilaTroPresenterFactory.
     */
    private static final class PreferencesSourceProvider implements javax.inject.Provider<Preferences> {
        private final AppProvider appComponent;

        PreferencesSourceProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Preferences get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.preferences());
        }
    }

    /**
     * Only ChildSyncProvider reads this.
     */
    private static final class OptionsSourceProvider implements javax.inject.Provider<OptionsSource> {
        private final AppProvider appComponent;

        OptionsSourceProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public OptionsSource get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.optionsSource());
        }
    }

    /**
     * Only ListUseCaseFactory reads this.
     */
    private static final class WorkflowRepositoryProvider implements javax.inject.Provider<WorkflowRepository> {
        private final AppProvider appComponent;

        WorkflowRepositoryProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public WorkflowRepository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.workflowRepository());
        }
    }

    /**
     * Shared by OrderRepositoryFactory and ServiceProvidesFactory7.
     */
    private static final class PriorityRepositoryProvider implements javax.inject.Provider<PriorityRepository> {
        private final AppProvider appComponent;

        PriorityRepositoryProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PriorityRepository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.priorityRepository());
        }
    }

    /**
     * Shared by WorkTaskProvider and ReportTaskProvider.
     */
    private static final class SessionSourceProvider implements javax.inject.Provider<SessionSource> {
        private final AppProvider appComponent;

        SessionSourceProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionSource get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.sessionSource());
        }
    }

    /**
     * Read by AppContainerFactory, ItemUpdateTaskFactory and SettingsActionTaskProvider.
     */
    private static final class TaskLocalDataSourceProvider implements javax.inject.Provider<TaskLocalDataSource> {
        private final AppProvider appComponent;

        TaskLocalDataSourceProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TaskLocalDataSource get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskLocalDataSource());
        }
    }

    /**
     * Read by ServiceProvidesFactory9, ServiceProvidesFactory6 and ServiceProvidesFactory3.
     */
    private static final class ModeRepositoryProvider implements javax.inject.Provider<ModeRepository> {
        private final AppProvider appComponent;

        ModeRepositoryProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ModeRepository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.modeRepository());
        }
    }

    /**
     * Only ConfigRepositoryFactory reads this.
     */
    private static final class SyncTaskProvider implements javax.inject.Provider<SyncTask> {
        private final AppProvider appComponent;

        SyncTaskProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SyncTask get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.syncTask());
        }
    }

    /**
     * Only DraftRepositoryFactory reads this.
     */
    private static final class FormRepositoryProvider implements javax.inject.Provider<FormRepository> {
        private final AppProvider appComponent;

        FormRepositoryProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FormRepository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.formRepository());
        }
    }

    /**
     * Passed directly to BrilaTroPresenterFactory with no other consumer.
     */
    private static final class RefreshActionProvider implements javax.inject.Provider<RefreshAction> {
        private final AppProvider appComponent;

        RefreshActionProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RefreshAction get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.refreshAction());
        }
    }

    /**
     * Collects inputs for build. There is no setter for moduleRoutesFactory, so build always makes
     * a new ModuleRoutesFactory.
     */
    public static final class LoginComponentBuilder {
        private UseCaseModule useCaseModule;

        private ModuleRoutesFactory moduleRoutesFactory;

        private AppProvider appComponent;

        private LoginComponentBuilder() {
        }

        // The module is not used by this component; it is only checked for null.
        @Deprecated
        public LoginComponentBuilder helper(ActivityModule activityModule) {
            dagger.internal.Preconditions.checkNotNull(activityModule);
            // Returns this builder unchanged, so the call can sit in a chain with no effect on
            // build.
            return this;
        }

        /**
         * Required input; a null argument fails here with NullPointerException rather than at
         * build.
         */
        public LoginComponentBuilder appProvider(AppProvider appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Fills missing modules with new instances and stores them in the builder, so a second
         * build reuses those same module objects while still making a fresh component with its own
         * caches. Throws IllegalStateException if appProvider was never called.
         */
        public LoginComponent build() {
            if (useCaseModule == null) {
                this.useCaseModule = new UseCaseModule();
            }
            if (moduleRoutesFactory == null) {
                this.moduleRoutesFactory = new ModuleRoutesFactory();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppProvider.class);
            return new LoginComponentImpl(useCaseModule, moduleRoutesFactory, appComponent);
        }

        /**
         * Optional; must be called before build to replace the default UseCaseModule, and rejects
         * null with NullPointerException.
         */
        public LoginComponentBuilder useCaseModule(UseCaseModule useCaseModule) {
            this.useCaseModule = dagger.internal.Preconditions.checkNotNull(useCaseModule);
            return this;
        }
    }
}
