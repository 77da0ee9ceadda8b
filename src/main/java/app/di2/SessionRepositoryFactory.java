package app.di2;

import app.prefs.GatewayVersionSource;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import c7.a_2;
import com.brilatro.android.data.services.ApiServiceFactory;

/**
 * Supplies GatewayVersionSource through AppModule.provideUploadRepository. The module method's
 * name does not match the type it returns here, so trace this binding by its type.
 */
public final class SessionRepositoryFactory implements a_2 {
    private final AppModule module;
    private final a_2<ApiServiceFactory> apiServiceProvider;
    private final a_2<TaskDataManager> sessionProvider;
    private final a_2<Preferences> mapperProvider;

    public SessionRepositoryFactory(AppModule module, a_2<ApiServiceFactory> provider, a_2<TaskDataManager> provider2, a_2<Preferences> provider3) {
        this.module = module;
        this.apiServiceProvider = provider;
        this.sessionProvider = provider2;
        this.mapperProvider = provider3;
    }

    public static SessionRepositoryFactory create(AppModule appModule, a_2<ApiServiceFactory> provider, a_2<TaskDataManager> provider2, a_2<Preferences> provider3) {
        return new SessionRepositoryFactory(appModule, provider, provider2, provider3);
    }

    /**
     * This is static so the value can be built without a factory instance. Arguments pass to the
     * module in the same order.
     */
    public static GatewayVersionSource provide(AppModule appModule, ApiServiceFactory apiServiceFactory, TaskDataManager sessionStore, Preferences sharedPrefsHelper) {
        return r6.b.d(appModule.provideUploadRepository(apiServiceFactory, sessionStore, sharedPrefsHelper));
    }

    @Override
    public GatewayVersionSource get() {
        // Java evaluates arguments left to right, so the three providers are queried in declared
        // order on every call. This class keeps no result between calls.
        return provide(module, apiServiceProvider.get(), sessionProvider.get(), mapperProvider.get());
    }
}
