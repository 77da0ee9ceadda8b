/*
 * Supplies a RemoteFormApi built by the module's provideSyncRepository from an ApiServiceFactory,
 * a NowMruSource and an UploadProgress. get() resolves the three providers and hands the values to
 * the static provide, which enforces a non-null result.
 */
package app.di2;

import app.prefs.NowMruSource;
import app.prefs.RemoteFormApi;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.UploadProgress;

public final class ServiceProvidesFactory0 implements javax.inject.Provider<RemoteFormApi> {
    private final AppModule module;
    private final javax.inject.Provider<ApiServiceFactory> servicesProvider;
    /**
     * Named dataProvider but typed to NowMruSource; it becomes the module call's second argument.
     */
    private final javax.inject.Provider<NowMruSource> dataProvider;
    /**
     * Likewise, utilsProvider yields an UploadProgress, which is passed third.
     */
    private final javax.inject.Provider<UploadProgress> utilsProvider;

    public ServiceProvidesFactory0(
            AppModule module,
            javax.inject.Provider<ApiServiceFactory> servicesProvider,
            javax.inject.Provider<NowMruSource> dataProvider,
            javax.inject.Provider<UploadProgress> utilsProvider) {
        this.module = module;
        this.servicesProvider = servicesProvider;
        this.dataProvider = dataProvider;
        this.utilsProvider = utilsProvider;
    }

    public static ServiceProvidesFactory0 create(
            AppModule module,
            javax.inject.Provider<ApiServiceFactory> servicesProvider,
            javax.inject.Provider<NowMruSource> dataProvider,
            javax.inject.Provider<UploadProgress> utilsProvider) {
        return new ServiceProvidesFactory0(module, servicesProvider, dataProvider, utilsProvider);
    }

    public static RemoteFormApi provide(
            AppModule module,
            ApiServiceFactory services,
            NowMruSource data,
            UploadProgress utils) {
        // A NullPointerException is thrown here if provideSyncRepository returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSyncRepository(services, data, utils));
    }

    @Override
    public RemoteFormApi get() {
        // The order of resolution is services, data, utils, and nothing is cached between calls.
        return provide(module, servicesProvider.get(), dataProvider.get(), utilsProvider.get());
    }
}
