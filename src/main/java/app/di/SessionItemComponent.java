package app.di;

import app.di2.ProviderHolder;
import app.di2.ReportUseCaseFactory;
import app.di2.SubscriptionFactory;
import app.di2.SyncRepositoryFactory;
import app.di2.TaskUseCaseFactory;
import app.di2.UploadServiceFactory;
import app.di2.UseCaseModule2;
import app.di2.ViewModule;
import app.prefs.ItemRepository;
import app.prefs.ModeRepository;
import app.prefs.SessionStore;
import app.support.SessionListView;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.ItemTask;
import app.tasks.ModeTask;
import app.tasks.SessionTask;
import com.brilatro.android.presenter.SessionItemsPresenter;
import com.brilatro.android.view.fragment.SessionItemFragment;
import com.brilatro.android.view.fragment.SessionItemFragmentSetter;

/**
 * Builds the session-item presenter graph from AppProvider and three modules. Each inject call
 * gives the fragment a new SessionItemsPresenter.
 */
public final class SessionItemComponent implements SessionItemFragmentInjector {
    /**
     * Despite its name, this holds the provider backed by appComponent.taskExecutor().
     */
    private c7.a_2<TaskExecutor> repositoryProvider;

    /**
     * Despite its name, this is backed by appComponent.handler(). The session store itself comes
     * through sessionStoreSource.
     */
    private c7.a_2<Provider> sessionStoreProvider;

    private c7.a_2<ClientInfoTask> clientInfoProvider;

    private c7.a_2<DefaultTask> defaultTaskProvider;

    private c7.a_2<SessionStore> sessionStoreSource;

    private c7.a_2<SessionTask> sessionTaskProvider;

    private c7.a_2<ItemRepository> itemRepositoryProvider;

    private c7.a_2<ItemTask> itemTaskProvider;

    private c7.a_2<ModeRepository> modeRepositoryProvider;

    private c7.a_2<ModeTask> modeTaskProvider;

    private final AppProvider appComponent;

    /**
     * appComponent is stored before initialize runs because the presenter builds read the field
     * later. initialize itself works only from the parameters.
     */
    private SessionItemComponent(ViewModule viewModuleParam, UseCaseModule2 useCaseModule2Param,
            ProviderHolder providerHolderParam, AppProvider appComponentParam) {
        this.appComponent = appComponentParam;
        initialize(viewModuleParam, useCaseModule2Param, providerHolderParam, appComponentParam);

    }

    public static SessionItemComponent.SessionItemComponentBuilder builder() {
        return new SessionItemComponent.SessionItemComponentBuilder();
    }

    /**
     * Order matters. Each factory receives the current value of the provider fields passed to it,
     * so every field must be assigned above the line that passes it. A field moved below its first
     * use reaches its factory as null. All five task factories share repositoryProvider and
     * sessionStoreProvider, so those two are set first.
     */
    private void initialize(final ViewModule viewModuleParam,
            final UseCaseModule2 useCaseModule2Param, final ProviderHolder providerHolderParam,
            final AppProvider appComponentParam) {
        this.repositoryProvider = new TaskExecutorProvider(appComponentParam);
        this.sessionStoreProvider = new HandlerProvider(appComponentParam);
        this.clientInfoProvider = r6.a_2.a(TaskUseCaseFactory.create(providerHolderParam, repositoryProvider, sessionStoreProvider));
        this.defaultTaskProvider = r6.a_2.a(ReportUseCaseFactory.create(providerHolderParam, repositoryProvider, sessionStoreProvider));
        this.sessionStoreSource = new SessionStoreProvider(appComponentParam);
        this.sessionTaskProvider = r6.a_2.a(SyncRepositoryFactory.create(viewModuleParam, sessionStoreSource, repositoryProvider, sessionStoreProvider));
        this.itemRepositoryProvider = new ItemRepositoryProvider(appComponentParam);
        this.itemTaskProvider = r6.a_2.a(SubscriptionFactory.create(useCaseModule2Param, itemRepositoryProvider, repositoryProvider, sessionStoreProvider));
        this.modeRepositoryProvider = new ModeRepositoryProvider(appComponentParam);
        this.modeTaskProvider = r6.a_2.a(UploadServiceFactory.create(viewModuleParam, modeRepositoryProvider, repositoryProvider, sessionStoreProvider));
    }

    /**
     * Only the presenter is set. The same instance that was passed in is returned.
     */
    private SessionItemFragment injectSessionItemFragment(SessionItemFragment instance) {
        SessionItemFragmentSetter.setPresenter(instance, createPresenterComponent());
        return instance;
    }

    /**
     * A new presenter is built on every call. The five task arguments come from the provider
     * fields. The data source and preferences are read from appComponent on each call, not through
     * a field.
     */
    private SessionItemsPresenter createPresenterComponent() {
        return new SessionItemsPresenter(clientInfoProvider.get(), defaultTaskProvider.get(), sessionTaskProvider.get(), itemTaskProvider.get(), modeTaskProvider.get(), createPresenterDeps(), r6.b.c(appComponent.taskLocalDataSource()), r6.b.c(appComponent.preferences()));
    }

    /**
     * Preferences are read from appComponent here in a separate call from the presenter's own
     * preferences argument.
     */
    private SessionListView createPresenterDeps() {
        return new SessionListView(r6.b.c(appComponent.preferences()));
    }

    @Override
    public void inject(SessionItemFragment fragment) {
        injectSessionItemFragment(fragment);
    }

    /**
     * get() asks appComponent at call time, not at construction, so the lookup happens only when a
     * value is requested. The other provider classes below work the same way.
     */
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

    private static final class SessionStoreProvider implements c7.a_2<SessionStore> {
        private final AppProvider appComponent;

        SessionStoreProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionStore get() {
            return r6.b.c(appComponent.sessionStore());
        }
    }

    private static final class ItemRepositoryProvider implements c7.a_2<ItemRepository> {
        private final AppProvider appComponent;

        ItemRepositoryProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ItemRepository get() {
            return r6.b.c(appComponent.itemRepository());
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

    /**
     * Only appComponent has a setter, so the three modules are always the defaults created in
     * build().
     */
    public static final class SessionItemComponentBuilder {
        private ViewModule viewModule;

        private UseCaseModule2 useCaseModule2;

        private ProviderHolder providerHolder;

        private AppProvider appComponent;

        private SessionItemComponentBuilder() {
        }

        public SessionItemComponentBuilder appComponent(AppProvider appComponent) {
            this.appComponent = r6.b.b(appComponent);
            return this;
        }

        /**
         * Defaults are written into the builder's fields, so a second build() on one builder
         * reuses the same module instances. appComponent is passed to r6.b.a with its class before
         * construction.
         */
        public SessionItemFragmentInjector build() {
            if (viewModule == null) {
                this.viewModule = new ViewModule();
            }
            if (useCaseModule2 == null) {
                this.useCaseModule2 = new UseCaseModule2();
            }
            if (providerHolder == null) {
                this.providerHolder = new ProviderHolder();
            }
            r6.b.a(appComponent, AppProvider.class);
            return new SessionItemComponent(viewModule, useCaseModule2, providerHolder, appComponent);
        }
    }
}
