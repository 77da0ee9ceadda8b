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
import app.factories.LoginPresenterFactory;
import app.model2.PreferencesProvider;
import app.prefs.FormRepository;
import app.prefs.FormSource;
import app.prefs.GatewayVersionSource;
import app.prefs.ModeRepository;
import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.prefs.PriorityRepository;
import app.prefs.ProfileStore;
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
 * Builds the login graph from AppProvider, UseCaseModule and ModuleRoutesFactory. Fragments get
 * their presenter from loginFragmentInjector.
 */
public final class LoginComponentImpl implements LoginComponent {
    /**
     * Despite its name, this supplies PerformLoginUseCase. getLoginDependency returns from it, and
     * the LoginPresenter factory also receives it.
     */
    private c7.a_2<PerformLoginUseCase> loginPresenter;

    private c7.a_2<GetVersionUseCase> getVersionUseCaseProvider;

    private c7.a_2<FormRepository> formRepositoryProvider;

    private c7.a_2<RepositoryTask> repositoryTaskProvider;

    private c7.a_2<RefreshAction> refreshActionProvider;

    private c7.a_2<ServerUrlTask> serverUrlTaskProvider;

    private c7.a_2<SettingsActionTask> settingsActionTaskProvider;

    /**
     * Despite its name, this supplies the LoginPresenter that injectLoginFragment sets on the
     * fragment.
     */
    private c7.a_2<LoginPresenter> loginFragmentInjector;

    private c7.a_2<FormSource> formSourceProvider;

    private c7.a_2<TaskExecutor> taskExecutorProvider;

    private c7.a_2<Provider> handlerProvider;

    private c7.a_2<UseCase> useCaseProvider;

    private c7.a_2<ProfileStore> profileStoreProvider;

    private c7.a_2<GatewayVersionSource> gatewayVersionSourceProvider;

    private c7.a_2<Preferences> preferencesProvider;

    private c7.a_2<GatewayVersionTask> gatewayVersionTaskProvider;

    private c7.a_2<OptionsSource> optionsSourceProvider;

    private c7.a_2<GetServicesUseCase> getServicesUseCaseProvider;

    private c7.a_2<WorkflowRepository> workflowRepositoryProvider;

    private c7.a_2<WorkflowListTask> workflowListTaskProvider;

    private c7.a_2<PriorityRepository> priorityRepositoryProvider;

    private c7.a_2<PriorityListTask> priorityListTaskProvider;

    private c7.a_2<SessionSource> sessionSourceProvider;

    private c7.a_2<InitializeTask> initializeTaskProvider;

    private c7.a_2<ReportTask> reportTaskProvider;

    private c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider;

    private c7.a_2<ModeRepository> modeRepositoryProvider;

    private c7.a_2<BooleanTask> booleanTaskProvider;

    private c7.a_2<BooleanQueryAction> booleanQueryActionProvider;

    private c7.a_2<SyncTask> syncTaskProvider;

    private c7.a_2<BooleanDomainTask> booleanDomainTaskProvider;

    private c7.a_2<ItemUpdateTask> itemUpdateTaskProvider;

    private c7.a_2<SourceTask> sourceTaskProvider;

    private final AppProvider appComponent;

    private LoginComponentImpl(UseCaseModule useCaseModuleParam,
            ModuleRoutesFactory moduleRoutesFactoryParam, AppProvider appComponentParam) {
        this.appComponent = appComponentParam;
        initialize(useCaseModuleParam, moduleRoutesFactoryParam, appComponentParam);

    }

    public static LoginComponentImpl.LoginComponentBuilder builder() {
        return new LoginComponentImpl.LoginComponentBuilder();
    }

    /**
     * Order matters. Factories receive the current value of each provider field, so every field is
     * assigned above each line that passes it. A field moved below its first use reaches its
     * factory as null. Every task factory here takes taskExecutorProvider and handlerProvider,
     * which is why those two are set right at the start.
     */
    private void initialize(final UseCaseModule useCaseModuleParam,
            final ModuleRoutesFactory moduleRoutesFactoryParam, final AppProvider appComponentParam) {
        this.formSourceProvider = new FormSourceProvider(appComponentParam);
        this.taskExecutorProvider = new TaskExecutorProvider(appComponentParam);
        this.handlerProvider = new HandlerProvider(appComponentParam);
        this.useCaseProvider = r6.a_2.a(ProfileStoreFactory.create(useCaseModuleParam, formSourceProvider, taskExecutorProvider, handlerProvider));
        this.profileStoreProvider = new ProfileStoreProvider(appComponentParam);
        this.gatewayVersionSourceProvider = new GatewayVersionSourceProvider(appComponentParam);
        this.preferencesProvider = new PreferencesSourceProvider(appComponentParam);
        this.gatewayVersionTaskProvider = r6.a_2.a(TemplateRepositoryFactory.create(useCaseModuleParam, gatewayVersionSourceProvider, taskExecutorProvider, handlerProvider, preferencesProvider));
        this.optionsSourceProvider = new OptionsSourceProvider(appComponentParam);
        // This is stored exactly as the factory returns it, without the r6.a_2.a call used for
        // most task providers. initializeTaskProvider, reportTaskProvider, itemUpdateTaskProvider,
        // serverUrlTaskProvider and settingsActionTaskProvider are stored the same way.
        this.getServicesUseCaseProvider = ChildSyncProvider.create(optionsSourceProvider, preferencesProvider, taskExecutorProvider, handlerProvider);
        this.workflowRepositoryProvider = new WorkflowRepositoryProvider(appComponentParam);
        this.workflowListTaskProvider = r6.a_2.a(ListUseCaseFactory.create(useCaseModuleParam, workflowRepositoryProvider, taskExecutorProvider, handlerProvider));
        this.priorityRepositoryProvider = new PriorityRepositoryProvider(appComponentParam);
        this.priorityListTaskProvider = r6.a_2.a(OrderRepositoryFactory.create(useCaseModuleParam, priorityRepositoryProvider, taskExecutorProvider, handlerProvider));
        this.sessionSourceProvider = new SessionSourceProvider(appComponentParam);
        this.initializeTaskProvider = WorkTaskProvider.create(sessionSourceProvider, taskExecutorProvider, handlerProvider);
        this.reportTaskProvider = ReportTaskProvider.create(sessionSourceProvider, taskExecutorProvider, handlerProvider);
        // This is set here although it is first used by the item-update factory below. It also
        // feeds the loginPresenter and settings-action factories.
        this.taskLocalDataSourceProvider = new TaskLocalDataSourceProvider(appComponentParam);
        // Three factories share this provider: booleanTaskProvider, booleanQueryActionProvider and
        // sourceTaskProvider.
        this.modeRepositoryProvider = new ModeRepositoryProvider(appComponentParam);
        this.booleanTaskProvider = r6.a_2.a(ServiceProvidesFactory9.create(moduleRoutesFactoryParam, modeRepositoryProvider, taskExecutorProvider, handlerProvider));
        this.booleanQueryActionProvider = r6.a_2.a(ServiceProvidesFactory6.create(moduleRoutesFactoryParam, modeRepositoryProvider, taskExecutorProvider, handlerProvider));
        this.syncTaskProvider = new SyncTaskProvider(appComponentParam);
        this.booleanDomainTaskProvider = r6.a_2.a(ConfigRepositoryFactory.create(useCaseModuleParam, syncTaskProvider, taskExecutorProvider, handlerProvider));
        // PreferencesProvider.getInstance() is evaluated once, here, and that single value is
        // handed to the factory.
        this.itemUpdateTaskProvider = ItemUpdateTaskFactory.create(taskExecutorProvider, handlerProvider, taskLocalDataSourceProvider, PreferencesProvider.getInstance());
        this.sourceTaskProvider = r6.a_2.a(ServiceProvidesFactory3.create(useCaseModuleParam, modeRepositoryProvider, taskExecutorProvider, handlerProvider));
        // This is assigned only after its module and all sixteen providers it takes exist above.
        // It has more inputs than any other factory here.
        this.loginPresenter = r6.a_2.a(AppContainerFactory.create(useCaseModuleParam, profileStoreProvider, taskExecutorProvider, handlerProvider, gatewayVersionTaskProvider, getServicesUseCaseProvider, workflowListTaskProvider, priorityListTaskProvider, initializeTaskProvider, reportTaskProvider, taskLocalDataSourceProvider, booleanTaskProvider, booleanQueryActionProvider, booleanDomainTaskProvider, preferencesProvider, itemUpdateTaskProvider, sourceTaskProvider));
        // This reuses priorityRepositoryProvider, which was set earlier for
        // priorityListTaskProvider.
        this.getVersionUseCaseProvider = r6.a_2.a(ServiceProvidesFactory7.create(useCaseModuleParam, priorityRepositoryProvider, taskExecutorProvider, handlerProvider));
        this.formRepositoryProvider = new FormRepositoryProvider(appComponentParam);
        this.repositoryTaskProvider = r6.a_2.a(DraftRepositoryFactory.create(useCaseModuleParam, formRepositoryProvider, taskExecutorProvider, handlerProvider));
        this.refreshActionProvider = new RefreshActionProvider(appComponentParam);
        // This reuses gatewayVersionSourceProvider, which was set earlier for
        // gatewayVersionTaskProvider.
        this.serverUrlTaskProvider = ServiceTaskProvider.create(gatewayVersionSourceProvider, taskExecutorProvider, handlerProvider);
        this.settingsActionTaskProvider = SettingsActionTaskProvider.create(taskExecutorProvider, handlerProvider, taskLocalDataSourceProvider);
        // This must stay last. It takes loginPresenter, getVersionUseCaseProvider,
        // repositoryTaskProvider, refreshActionProvider, serverUrlTaskProvider and
        // settingsActionTaskProvider, all of which are assigned just above.
        this.loginFragmentInjector = r6.a_2.a(LoginPresenterFactory.create(useCaseProvider, loginPresenter, getVersionUseCaseProvider, repositoryTaskProvider, refreshActionProvider, serverUrlTaskProvider, preferencesProvider, gatewayVersionTaskProvider, itemUpdateTaskProvider, settingsActionTaskProvider));
    }

    /**
     * The presenter comes from the component's provider field. The reply presenter is read from
     * appComponent on every injection.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragmentInjector.injectPresenter(instance, loginFragmentInjector.get());
        LoginFragmentInjector.injectReplyPresenter(instance, r6.b.c(appComponent.replyWithGoPresenter()));
        return instance;
    }

    @Override
    public PerformLoginUseCase getLoginDependency() {
        return loginPresenter.get();
    }

    @Override
    public void inject(LoginFragment signInFragment) {
        injectLoginFragment(signInFragment);
    }

    /**
     * get() defers to appComponent at call time, not at construction. The other provider classes
     * below work the same way.
     */
    private static final class FormSourceProvider implements c7.a_2<FormSource> {
        private final AppProvider appComponent;

        FormSourceProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FormSource get() {
            return r6.b.c(appComponent.formSource());
        }
    }

    private static final class TaskExecutorProvider implements c7.a_2<TaskExecutor> {
        private final AppProvider appComponent;

        TaskExecutorProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TaskExecutor get() {
            return r6.b.c(appComponent.taskExecutor());
        }
    }

    private static final class HandlerProvider implements c7.a_2<Provider> {
        private final AppProvider appComponent;

        HandlerProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Provider get() {
            return r6.b.c(appComponent.handler());
        }
    }

    private static final class ProfileStoreProvider implements c7.a_2<ProfileStore> {
        private final AppProvider appComponent;

        ProfileStoreProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ProfileStore get() {
            return r6.b.c(appComponent.profileStore());
        }
    }

    private static final class GatewayVersionSourceProvider implements c7.a_2<GatewayVersionSource> {
        private final AppProvider appComponent;

        GatewayVersionSourceProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public GatewayVersionSource get() {
            return r6.b.c(appComponent.gatewayVersionSource());
        }
    }

    private static final class PreferencesSourceProvider implements c7.a_2<Preferences> {
        private final AppProvider appComponent;

        PreferencesSourceProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Preferences get() {
            return r6.b.c(appComponent.preferences());
        }
    }

    private static final class OptionsSourceProvider implements c7.a_2<OptionsSource> {
        private final AppProvider appComponent;

        OptionsSourceProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public OptionsSource get() {
            return r6.b.c(appComponent.optionsSource());
        }
    }

    private static final class WorkflowRepositoryProvider implements c7.a_2<WorkflowRepository> {
        private final AppProvider appComponent;

        WorkflowRepositoryProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public WorkflowRepository get() {
            return r6.b.c(appComponent.workflowRepository());
        }
    }

    private static final class PriorityRepositoryProvider implements c7.a_2<PriorityRepository> {
        private final AppProvider appComponent;

        PriorityRepositoryProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PriorityRepository get() {
            return r6.b.c(appComponent.priorityRepository());
        }
    }

    private static final class SessionSourceProvider implements c7.a_2<SessionSource> {
        private final AppProvider appComponent;

        SessionSourceProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionSource get() {
            return r6.b.c(appComponent.sessionSource());
        }
    }

    private static final class TaskLocalDataSourceProvider implements c7.a_2<TaskLocalDataSource> {
        private final AppProvider appComponent;

        TaskLocalDataSourceProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TaskLocalDataSource get() {
            return r6.b.c(appComponent.taskLocalDataSource());
        }
    }

    private static final class ModeRepositoryProvider implements c7.a_2<ModeRepository> {
        private final AppProvider appComponent;

        ModeRepositoryProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ModeRepository get() {
            return r6.b.c(appComponent.modeRepository());
        }
    }

    private static final class SyncTaskProvider implements c7.a_2<SyncTask> {
        private final AppProvider appComponent;

        SyncTaskProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SyncTask get() {
            return r6.b.c(appComponent.syncTask());
        }
    }

    private static final class FormRepositoryProvider implements c7.a_2<FormRepository> {
        private final AppProvider appComponent;

        FormRepositoryProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FormRepository get() {
            return r6.b.c(appComponent.formRepository());
        }
    }

    private static final class RefreshActionProvider implements c7.a_2<RefreshAction> {
        private final AppProvider appComponent;

        RefreshActionProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RefreshAction get() {
            return r6.b.c(appComponent.refreshAction());
        }
    }

    /**
     * moduleRoutesFactory has no setter, so it is always the default created in build(). Only
     * useCaseModule and appComponent can be supplied.
     */
    public static final class LoginComponentBuilder {
        private UseCaseModule useCaseModule;

        private ModuleRoutesFactory moduleRoutesFactory;

        private AppProvider appComponent;

        private LoginComponentBuilder() {
        }

        // The module is not used by this component; it is only checked for null.
        @Deprecated
        public LoginComponentBuilder activityModule(ActivityModule activityModule) {
            r6.b.b(activityModule);
            return this;
        }

        public LoginComponentBuilder appComponent(AppProvider appComponent) {
            this.appComponent = r6.b.b(appComponent);
            return this;
        }

        /**
         * Defaults are written into the builder's fields, so a second build() on the same builder
         * reuses those module instances. appComponent goes to r6.b.a with its class before
         * construction.
         */
        public LoginComponent build() {
            if (useCaseModule == null) {
                this.useCaseModule = new UseCaseModule();
            }
            if (moduleRoutesFactory == null) {
                this.moduleRoutesFactory = new ModuleRoutesFactory();
            }
            r6.b.a(appComponent, AppProvider.class);
            return new LoginComponentImpl(useCaseModule, moduleRoutesFactory, appComponent);
        }

        /**
         * A module set here replaces the default. build() keeps it instead of creating a new
         * UseCaseModule.
         */
        public LoginComponentBuilder useCaseModule(UseCaseModule useCaseModule) {
            this.useCaseModule = r6.b.b(useCaseModule);
            return this;
        }
    }
}
