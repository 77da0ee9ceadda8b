/*
 * Supplies SessionItemFragment with a freshly built SessionItemsPresenter on each inject call.
 * initialize sets up forwarding providers that query the AppProvider on every get(), then five
 * DoubleCheck-cached task providers built from them by three module objects. Each inject assembles
 * a new presenter from those cached tasks, a new SessionListView, and the task-local data source
 * and preferences read from the AppProvider at that moment. The builder requires an AppProvider
 * and always creates its own module objects.
 */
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

public final class SessionItemComponent implements SessionItemFragmentInjector {
    /**
     * Yields the TaskExecutor from appComponent.taskExecutor(); every task factory in initialize
     * receives it.
     */
    private javax.inject.Provider<TaskExecutor> repositoryProvider;

    /**
     * Despite its name, this is backed by appComponent.provider(). The session store itself comes
     * through sessionStoreSource.
     */
    private javax.inject.Provider<Provider> sessionStoreProvider;

    /**
     * The five task providers from here on are DoubleCheck-cached, so every presenter this
     * component creates shares one instance of each task.
     */
    private javax.inject.Provider<ClientInfoTask> clientInfoProvider;

    private javax.inject.Provider<DefaultTask> defaultTaskProvider;

    private javax.inject.Provider<SessionStore> sessionStoreSource;

    private javax.inject.Provider<SessionTask> sessionTaskProvider;

    private javax.inject.Provider<ItemRepository> itemRepositoryProvider;

    private javax.inject.Provider<ItemTask> itemTaskProvider;

    private javax.inject.Provider<ModeRepository> modeRepositoryProvider;

    private javax.inject.Provider<ModeTask> modeTaskProvider;

    /**
     * Read again on each injection for the data source and preferences, which this component does
     * not cache.
     */
    private final AppProvider appComponent;

    private SessionItemComponent(ViewModule viewModuleParam, UseCaseModule2 useCaseModule2Param,
            ProviderHolder providerHolderParam, AppProvider appComponentParam) {
        this.appComponent = appComponentParam;
        initialize(viewModuleParam, useCaseModule2Param, providerHolderParam, appComponentParam);

    }

    public static SessionItemComponent.SessionItemComponentBuilder builder() {
        return new SessionItemComponent.SessionItemComponentBuilder();
    }

    /**
     * Order matters: the executor, handler and repository providers must be assigned before the
     * factories that take them, or those factories would receive null. providerHolder backs the
     * client-info and default tasks, viewModule the session and mode tasks, and useCaseModule2 the
     * item task.
     */
    private void initialize(final ViewModule viewModuleParam,
            final UseCaseModule2 useCaseModule2Param, final ProviderHolder providerHolderParam,
            final AppProvider appComponentParam) {
        this.repositoryProvider = new TaskExecutorProvider(appComponentParam);
        this.sessionStoreProvider = new HandlerProvider(appComponentParam);
        this.clientInfoProvider = dagger.internal.DoubleCheck.provider(TaskUseCaseFactory.create(providerHolderParam, repositoryProvider, sessionStoreProvider));
        this.defaultTaskProvider = dagger.internal.DoubleCheck.provider(ReportUseCaseFactory.create(providerHolderParam, repositoryProvider, sessionStoreProvider));
        this.sessionStoreSource = new SessionStoreProvider(appComponentParam);
        this.sessionTaskProvider = dagger.internal.DoubleCheck.provider(SyncRepositoryFactory.create(viewModuleParam, sessionStoreSource, repositoryProvider, sessionStoreProvider));
        this.itemRepositoryProvider = new ItemRepositoryProvider(appComponentParam);
        this.itemTaskProvider = dagger.internal.DoubleCheck.provider(SubscriptionFactory.create(useCaseModule2Param, itemRepositoryProvider, repositoryProvider, sessionStoreProvider));
        this.modeRepositoryProvider = new ModeRepositoryProvider(appComponentParam);
        this.modeTaskProvider = dagger.internal.DoubleCheck.provider(UploadServiceFactory.create(viewModuleParam, modeRepositoryProvider, repositoryProvider, sessionStoreProvider));
    }

    /**
     * Sets a new presenter on each call, so injecting the same fragment twice replaces its
     * presenter with a different instance that still shares the cached tasks.
     */
    private SessionItemFragment injectSessionItemFragment(SessionItemFragment instance) {
        SessionItemFragmentSetter.setPresenter(instance, createPresenterComponent());
        return instance;
    }

    private SessionItemsPresenter createPresenterComponent() {
        // Arguments are evaluated left to right: the five cached tasks first, then a new
        // SessionListView, then taskLocalDataSource() and preferences(). Any null from
        // appComponent throws NullPointerException and no presenter is set.
        return new SessionItemsPresenter(clientInfoProvider.get(), defaultTaskProvider.get(), sessionTaskProvider.get(), itemTaskProvider.get(), modeTaskProvider.get(), createPresenterDeps(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskLocalDataSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.preferences()));
    }

    /**
     * Reads preferences() separately from the presenter's own argument, so building one presenter
     * calls appComponent.preferences() twice.
     */
    private SessionListView createPresenterDeps() {
        return new SessionListView(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.preferences()));
    }

    @Override
    public void inject(SessionItemFragment fragment) {
        // The fragment is changed in place; the returned reference is ignored.
        injectSessionItemFragment(fragment);
    }

    /**
     * These forwarding providers behave like those in LoginComponentImpl: there is no caching, and
     * a null from appComponent becomes NullPointerException.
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
     * Feeds only SyncRepositoryFactory.
     */
    private static final class SessionStoreProvider implements javax.inject.Provider<SessionStore> {
        private final AppProvider appComponent;

        SessionStoreProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionStore get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.sessionStore());
        }
    }

    /**
     * Feeds only SubscriptionFactory.
     */
    private static final class ItemRepositoryProvider implements javax.inject.Provider<ItemRepository> {
        private final AppProvider appComponent;

        ItemRepositoryProvider(AppProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ItemRepository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.itemRepository());
        }
    }

    /**
     * Feeds only UploadServiceFactory.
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
     * Only appComponent can be set. viewModule, useCaseModule2 and providerHolder have no setters,
     * so build always creates them.
     */
    public static final class SessionItemComponentBuilder {
        private ViewModule viewModule;

        private UseCaseModule2 useCaseModule2;

        private ProviderHolder providerHolder;

        private AppProvider appComponent;

        private SessionItemComponentBuilder() {
        }

        public SessionItemComponentBuilder appComponent(AppProvider appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if appComponent was never set. The defaulted modules stay
         * in the builder, so a later build reuses them in a new component with separate caches.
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
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppProvider.class);
            return new SessionItemComponent(viewModule, useCaseModule2, providerHolder, appComponent);
        }
    }
}
