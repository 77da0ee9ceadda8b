package app.di2;

import app.prefs.ApprovalDocumentSource;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import c7.a_2;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.AttachmentFileManager;

/**
 * Supplies ApprovalDocumentSource from four dependencies. UseCaseBuilderFactory takes this same
 * type to build ApprovalAttachmentTask.
 */
public final class SessionStateFactory implements a_2 {
    private final AppModule module;
    private final a_2<TaskDataManager> sessionProvider;
    private final a_2<Preferences> entityProvider;
    private final a_2<ApiServiceFactory> apiServiceProvider;
    private final a_2<AttachmentFileManager> utilsProvider;

    public SessionStateFactory(AppModule appModule, a_2<TaskDataManager> provider, a_2<Preferences> provider2, a_2<ApiServiceFactory> provider3, a_2<AttachmentFileManager> provider4) {
        this.module = appModule;
        this.sessionProvider = provider;
        this.entityProvider = provider2;
        this.apiServiceProvider = provider3;
        this.utilsProvider = provider4;
    }

    public static SessionStateFactory create(AppModule appModule, a_2<TaskDataManager> provider, a_2<Preferences> provider2, a_2<ApiServiceFactory> provider3, a_2<AttachmentFileManager> provider4) {
        return new SessionStateFactory(appModule, provider, provider2, provider3, provider4);
    }

    /**
     * Parameter order here is session store, preferences, API factory, then file manager. It must
     * match both the constructor's provider order and provideApprovalDocumentSource.
     */
    public static ApprovalDocumentSource provide(AppModule appModule, TaskDataManager sessionStore, Preferences mapperHelper, ApiServiceFactory apiServices, AttachmentFileManager serviceHelper) {
        return r6.b.d(appModule.provideApprovalDocumentSource(sessionStore, mapperHelper, apiServices, serviceHelper));
    }

    @Override
    public ApprovalDocumentSource get() {
        // The four providers are queried left to right on each call.
        return provide(module, sessionProvider.get(), entityProvider.get(), apiServiceProvider.get(), utilsProvider.get());
    }
}
