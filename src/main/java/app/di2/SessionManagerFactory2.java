/*
 * Builds an ApprovalTaskSource through AppModule.provideApprovalTaskSource from five dependencies:
 * a TaskDataManager, Preferences, an ApiServiceFactory, an AttachmentFileManager and a Gson
 * instance. The constructor stores the five providers without calling them. get resolves all five,
 * left to right in field order, and hands them to the static provide. That is where the module
 * method runs and a null result is rejected.
 */
package app.di2;

import app.prefs.ApprovalTaskSource;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import javax.inject.Provider;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.AttachmentFileManager;

public final class SessionManagerFactory2 implements Provider {

    private final AppModule module;
    private final Provider<TaskDataManager> sessionProvider;
    private final Provider<Preferences> entityProvider;
    private final Provider<ApiServiceFactory> apiServiceProvider;
    private final Provider<AttachmentFileManager> utilsProvider;
    /**
     * Gson is requested through a provider like the other dependencies, so this factory does not
     * fix which Gson instance the module receives.
     */
    private final Provider<com.google.gson.Gson> gsonProvider;

    public SessionManagerFactory2(AppModule appModule, Provider<TaskDataManager> provider, Provider<Preferences> provider2, Provider<ApiServiceFactory> provider3, Provider<AttachmentFileManager> provider4, Provider<com.google.gson.Gson> provider5) {
        this.module = appModule;
        this.sessionProvider = provider;
        this.entityProvider = provider2;
        this.apiServiceProvider = provider3;
        this.utilsProvider = provider4;
        this.gsonProvider = provider5;
    }

    public static SessionManagerFactory2 create(AppModule appModule, Provider<TaskDataManager> provider, Provider<Preferences> provider2, Provider<ApiServiceFactory> provider3, Provider<AttachmentFileManager> provider4, Provider<com.google.gson.Gson> provider5) {
        return new SessionManagerFactory2(appModule, provider, provider2, provider3, provider4, provider5);
    }

    public static ApprovalTaskSource provide(AppModule appModule, TaskDataManager sessionStore, Preferences mapperHelper, ApiServiceFactory apiServices, AttachmentFileManager cacheUtils, com.google.gson.Gson jsonParser) {
        // Arguments keep the order store, preferences, API factory, file manager, parser, and any
        // change must match the module method's signature.
        return dagger.internal.Preconditions.checkNotNullFromProvides(appModule.provideApprovalTaskSource(sessionStore, mapperHelper, apiServices, cacheUtils, jsonParser));
    }

    @Override
    public ApprovalTaskSource get() {
        return provide(module, sessionProvider.get(), entityProvider.get(), apiServiceProvider.get(), utilsProvider.get(), gsonProvider.get());
    }
}
