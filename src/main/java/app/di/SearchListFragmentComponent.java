/*
 * Injects a SearchListFragment using the application-wide AppProvider plus one DataValueSource
 * that belongs to this component. initialize adapts appComponent.apiServiceFactory() into a
 * Provider, gives it to DataSourceFactory and caches the result with DoubleCheck. Each inject call
 * builds a new DataValuePresenter around a new DataValueTask, then sets that presenter and the app
 * preferences on the fragment.
 */
package app.di;

import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.view.fragment.SearchListFragment;
import com.brilatro.android.view.fragment.SearchListFragment_MembersInjector;

import app.di2.DataSourceFactory;
import app.di2.DataSourceModule;

import app.presenter.DataValuePresenter;
import app.prefs.DataValueSource;
import app.tasks.DataValueTask;

public final class SearchListFragmentComponent implements SearchListFragmentInjector {
    private javax.inject.Provider<ApiServiceFactory> serviceProvider;
    /**
     * Holds a DataValueSource despite its name. It is cached per component instance, so fragments
     * injected by one component share it.
     */
    private javax.inject.Provider<DataValueSource> cacheProvider;
    private final AppProvider appComponent;

    public static final class Builder {
        private DataSourceModule dataSourceModule;
        private AppProvider appProvider;

        public Builder appComponent(AppProvider provider) {
            this.appProvider = dagger.internal.Preconditions.checkNotNull(provider);
            return this;
        }

        public SearchListFragmentInjector build() {
            // The Builder has no setter for this module, so build always creates a new
            // DataSourceModule.
            if (dataSourceModule == null) dataSourceModule = new DataSourceModule();
            dagger.internal.Preconditions.checkBuilderRequirement(appProvider, AppProvider.class);
            return new SearchListFragmentComponent(dataSourceModule, appProvider);
        }

        private Builder() {}
    }

    public static Builder builder() { return new Builder(); }

    /**
     * A new task on each call. The executor and provider come from the app component, and
     * checkNotNullFromComponent throws NullPointerException if either accessor returns null.
     */
    private DataValueTask createInteractor() {
        return new DataValueTask(
                dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()),
                dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.provider()),
                cacheProvider.get());
    }

    private void initialize(DataSourceModule dataSourceModule, AppProvider appComponent) {
        serviceProvider = new ServiceProvider(appComponent);
        cacheProvider = dagger.internal.DoubleCheck.provider(DataSourceFactory.createDataSourceFactory(dataSourceModule, serviceProvider));
    }

    private SearchListFragment injectFragment(SearchListFragment fragment) {
        SearchListFragment_MembersInjector.injectPresenter(fragment, createPresenter());
        // Sets the app-wide Preferences instance, not a per-fragment object.
        SearchListFragment_MembersInjector.injectRepository(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.preferences()));
        return fragment;
    }

    private DataValuePresenter createPresenter() {
        return new DataValuePresenter(createInteractor());
    }

    @Override
    public void inject(SearchListFragment fragment) {
        injectFragment(fragment);
    }

    private SearchListFragmentComponent(DataSourceModule dataSourceModule, AppProvider appComponent) {
        this.appComponent = appComponent;
        initialize(dataSourceModule, appComponent);
    }

    /**
     * Delegates on every get(), so the ApiServiceFactory comes from the app component each time
     * and is cached there, not here.
     */
    private static final class ServiceProvider implements javax.inject.Provider<ApiServiceFactory> {
        private final AppProvider appComponent;
        ServiceProvider(AppProvider p) { this.appComponent = p; }
        @Override public ApiServiceFactory get() { return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.apiServiceFactory()); }
    }
}
