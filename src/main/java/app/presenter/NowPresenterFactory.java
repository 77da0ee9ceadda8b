/*
 * Builds NowPresenter instances for dependency injection: it keeps one javax.inject Provider per
 * presenter dependency and, on each get, asks every provider for a value and passes the values in
 * constructor order to a new presenter. create is a static shortcut to the constructor, and
 * createPresenter builds a presenter straight from already-resolved dependencies, which get itself
 * uses. Because the providers are called on every get, each presenter receives whatever they
 * return at that moment, whether a new or a shared instance.
 */
package app.presenter;

import com.google.gson.Gson;

import javax.inject.Provider;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.settings.SettingsStore;
import app.tasks.ClientInfoTask;
import app.tasks.FormSubmitTask;
import app.tasks.GuidLookupTask;
import app.tasks.LoadAttachmentsTask;
import app.tasks.ModeTask;
import app.tasks.ReportTask2;
import app.tasks.TaskSourceReportAction;
import app.tasks.TaskSubmitAction;
import app.tasks.TaskTypeReportTask;
import app.tasks.TaskTypeTask;
import app.tasks.UploadLogTask;
import app.tasks.UserInfoTask;
import app.tasks.WorkflowChainTask;
import app.tasks.WorkflowLoadTask;
import app.tasks.WorkflowTask;

/**
 * Implements the raw Provider type, so callers holding it as a plain Provider see get return
 * Object, while callers holding the factory type see NowPresenter through the covariant return.
 */
public final class NowPresenterFactory implements Provider {
    /**
     * Each provider feeds the matching NowPresenter constructor parameter and is not called until
     * get.
     */
    private final Provider<Gson> gsonProvider;
    private final Provider<LoadAttachmentsTask> attachmentRepoProvider;
    private final Provider<WorkflowChainTask> draftRepoProvider;
    private final Provider<TaskTypeTask> sendRepoProvider;
    private final Provider<WorkflowTask> taskLoaderProvider;
    private final Provider<SettingsStore> urlBuilderProvider;
    private final Provider<ClientInfoTask> eventCacheProvider;
    private final Provider<UserInfoTask> sessionCacheProvider;
    private final Provider<FormSubmitTask> taskRepoProvider;
    private final Provider<TaskSubmitAction> syncRepoProvider;
    private final Provider<ModeTask> userRightsSourceProvider;
    private final Provider<TaskTypeReportTask> nowTaskSyncProvider;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<TaskSourceReportAction> saveTaskFlowProvider;
    private final Provider<ReportTask2> stateCacheProvider;
    private final Provider<GuidLookupTask> attachmentLoaderProvider;
    private final Provider<WorkflowLoadTask> templateLoaderProvider;
    private final Provider<UploadLogTask> templateSaverProvider;
    private final Provider<TaskLocalDataSource> webBridgeProvider;

    /**
     * Only stores the providers, so building the factory resolves no dependency; each is resolved
     * once per presenter in get.
     */
    public NowPresenterFactory(Provider<Gson> gsonProvider,
            Provider<LoadAttachmentsTask> attachmentRepoProvider, Provider<WorkflowChainTask> draftRepoProvider,
            Provider<TaskTypeTask> sendRepoProvider, Provider<WorkflowTask> taskLoaderProvider,
            Provider<SettingsStore> urlBuilderProvider, Provider<ClientInfoTask> eventCacheProvider,
            Provider<UserInfoTask> sessionCacheProvider, Provider<FormSubmitTask> taskRepoProvider,
            Provider<TaskSubmitAction> syncRepoProvider, Provider<ModeTask> userRightsSourceProvider,
            Provider<TaskTypeReportTask> nowTaskSyncProvider, Provider<Preferences> preferencesProvider,
            Provider<TaskSourceReportAction> saveTaskFlowProvider, Provider<ReportTask2> stateCacheProvider,
            Provider<GuidLookupTask> attachmentLoaderProvider, Provider<WorkflowLoadTask> templateLoaderProvider,
            Provider<UploadLogTask> templateSaverProvider, Provider<TaskLocalDataSource> webBridgeProvider) {
        this.gsonProvider = gsonProvider;
        this.attachmentRepoProvider = attachmentRepoProvider;
        this.draftRepoProvider = draftRepoProvider;
        this.sendRepoProvider = sendRepoProvider;
        this.taskLoaderProvider = taskLoaderProvider;
        this.urlBuilderProvider = urlBuilderProvider;
        this.eventCacheProvider = eventCacheProvider;
        this.sessionCacheProvider = sessionCacheProvider;
        this.taskRepoProvider = taskRepoProvider;
        this.syncRepoProvider = syncRepoProvider;
        this.userRightsSourceProvider = userRightsSourceProvider;
        this.nowTaskSyncProvider = nowTaskSyncProvider;
        this.preferencesProvider = preferencesProvider;
        this.saveTaskFlowProvider = saveTaskFlowProvider;
        this.stateCacheProvider = stateCacheProvider;
        this.attachmentLoaderProvider = attachmentLoaderProvider;
        this.templateLoaderProvider = templateLoaderProvider;
        this.templateSaverProvider = templateSaverProvider;
        this.webBridgeProvider = webBridgeProvider;
    }

    /**
     * Every parameter has a distinct generic type, so providers passed in the wrong order fail to
     * compile instead of being miswired.
     */
    public static NowPresenterFactory create(Provider<Gson> gsonProvider,
            Provider<LoadAttachmentsTask> attachmentRepoProvider, Provider<WorkflowChainTask> draftRepoProvider,
            Provider<TaskTypeTask> sendRepoProvider, Provider<WorkflowTask> taskLoaderProvider,
            Provider<SettingsStore> urlBuilderProvider, Provider<ClientInfoTask> eventCacheProvider,
            Provider<UserInfoTask> sessionCacheProvider, Provider<FormSubmitTask> taskRepoProvider,
            Provider<TaskSubmitAction> syncRepoProvider, Provider<ModeTask> userRightsSourceProvider,
            Provider<TaskTypeReportTask> nowTaskSyncProvider, Provider<Preferences> preferencesProvider,
            Provider<TaskSourceReportAction> saveTaskFlowProvider, Provider<ReportTask2> stateCacheProvider,
            Provider<GuidLookupTask> attachmentLoaderProvider, Provider<WorkflowLoadTask> templateLoaderProvider,
            Provider<UploadLogTask> templateSaverProvider, Provider<TaskLocalDataSource> webBridgeProvider) {
        return new NowPresenterFactory(gsonProvider,
                attachmentRepoProvider,
                draftRepoProvider,
                sendRepoProvider,
                taskLoaderProvider,
                urlBuilderProvider,
                eventCacheProvider,
                sessionCacheProvider,
                taskRepoProvider,
                syncRepoProvider,
                userRightsSourceProvider,
                nowTaskSyncProvider,
                preferencesProvider,
                saveTaskFlowProvider,
                stateCacheProvider,
                attachmentLoaderProvider,
                templateLoaderProvider,
                templateSaverProvider,
                webBridgeProvider);
    }

    /**
     * Static, so a presenter can be built from resolved dependencies without a factory instance;
     * the order must match NowPresenter's constructor, with webBridge last.
     */
    public static NowPresenter createPresenter(Gson gson,
            LoadAttachmentsTask attachmentRepo,
            WorkflowChainTask draftRepo,
            TaskTypeTask sendRepo,
            WorkflowTask taskLoader,
            SettingsStore urlBuilder,
            ClientInfoTask eventCache,
            UserInfoTask sessionCache,
            FormSubmitTask taskRepo,
            TaskSubmitAction syncRepo,
            ModeTask userRightsSource,
            TaskTypeReportTask nowTaskSync,
            Preferences preferences,
            TaskSourceReportAction saveTaskFlow,
            ReportTask2 stateCache,
            GuidLookupTask attachmentLoader,
            WorkflowLoadTask templateLoader,
            UploadLogTask templateSaver,
            TaskLocalDataSource webBridge) {
        return new NowPresenter(gson,
                attachmentRepo,
                draftRepo,
                sendRepo,
                taskLoader,
                urlBuilder,
                eventCache,
                sessionCache,
                taskRepo,
                syncRepo,
                userRightsSource,
                nowTaskSync,
                preferences,
                saveTaskFlow,
                stateCache,
                attachmentLoader,
                templateLoader,
                templateSaver,
                webBridge);
    }

    @Override
    public NowPresenter get() {
        // All nineteen providers are called in constructor order before the presenter exists, so a
        // provider that throws stops creation with no partly built presenter.
        return createPresenter(gsonProvider.get(),
                attachmentRepoProvider.get(),
                draftRepoProvider.get(),
                sendRepoProvider.get(),
                taskLoaderProvider.get(),
                urlBuilderProvider.get(),
                eventCacheProvider.get(),
                sessionCacheProvider.get(),
                taskRepoProvider.get(),
                syncRepoProvider.get(),
                userRightsSourceProvider.get(),
                nowTaskSyncProvider.get(),
                preferencesProvider.get(),
                saveTaskFlowProvider.get(),
                stateCacheProvider.get(),
                attachmentLoaderProvider.get(),
                templateLoaderProvider.get(),
                templateSaverProvider.get(),
                webBridgeProvider.get());
    }
}
