/*
 * Builds an ApprovalDocumentSource through AppModule.provideApprovalDocumentSource from a
 * TaskDataManager, Preferences, an ApiServiceFactory and an AttachmentFileManager. These are the
 * same first four dependencies, in the same order, as SessionManagerFactory2, but without Gson.
 * get reads all four providers on each call and passes them to the static provide. provide runs
 * the module method and rejects a null result.
 */
package app.di2;

import app.prefs.ApprovalDocumentSource;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import javax.inject.Provider;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.AttachmentFileManager;

public final class SessionStateFactory implements Provider {
    private final AppModule module;
    private final Provider<TaskDataManager> sessionProvider;
    private final Provider<Preferences> entityProvider;
    private final Provider<ApiServiceFactory> apiServiceProvider;
    /**
     * Held as a provider, so the file manager is obtained only when get runs.
     */
    private final Provider<AttachmentFileManager> utilsProvider;

    public SessionStateFactory(AppModule appModule, Provider<TaskDataManager> provider, Provider<Preferences> provider2, Provider<ApiServiceFactory> provider3, Provider<AttachmentFileManager> provider4) {
        this.module = appModule;
        this.sessionProvider = provider;
        this.entityProvider = provider2;
        this.apiServiceProvider = provider3;
        this.utilsProvider = provider4;
    }

    public static SessionStateFactory create(AppModule appModule, Provider<TaskDataManager> provider, Provider<Preferences> provider2, Provider<ApiServiceFactory> provider3, Provider<AttachmentFileManager> provider4) {
        return new SessionStateFactory(appModule, provider, provider2, provider3, provider4);
    }

    public static ApprovalDocumentSource provide(AppModule appModule, TaskDataManager sessionStore, Preferences mapperHelper, ApiServiceFactory apiServices, AttachmentFileManager serviceHelper) {
        // A null from provideApprovalDocumentSource raises NullPointerException here instead of
        // reaching the consumer.
        return dagger.internal.Preconditions.checkNotNullFromProvides(appModule.provideApprovalDocumentSource(sessionStore, mapperHelper, apiServices, serviceHelper));
    }

    @Override
    public ApprovalDocumentSource get() {
        return provide(module, sessionProvider.get(), entityProvider.get(), apiServiceProvider.get(), utilsProvider.get());
    }
}
