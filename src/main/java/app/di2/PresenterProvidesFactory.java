/*
 * Assembles a TaskDataManager from seventeen collaborators plus the module. The constructor stores
 * one provider per collaborator, get() resolves every provider and passes the values to the static
 * provide, and provide calls the module's provideSessionRepository and rejects a null result. Each
 * provider is resolved on every get(), so the graph below TaskDataManager is walked again per
 * call; any reuse of instances depends on the upstream providers and the module, not on this
 * class. The static provide also lets a caller that already holds concrete values build the
 * manager without any providers.
 */
package app.di2;

import android.content.Context;
import app.api.ApiClient;
import app.database.Database;
import app.repository.ApprovalRepository;
import app.repository.AttachmentRepository;
import app.repository.FolderRepository;
import app.repository.FormRepository;
import app.repository.GatewayVersionStoreImpl;
import app.repository.NowMruRepository;
import app.repository.PriorityRepository;
import app.repository.ProfilingDataSource;
import app.repository.TaskCustomAttributeRepository;
import app.repository.TaskDataManager;
import app.repository.TemplateInfoRepository;
import app.repository.WorkflowRepository;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.utils.FileUtils;

public final class PresenterProvidesFactory implements javax.inject.Provider<TaskDataManager> {
    /**
     * Module instance whose provideSessionRepository does the actual construction; the same
     * instance is used for every get() call.
     */
    private final AppModule module;
    /**
     * The Context is first in the fields, in both parameter lists and in the module call, and
     * every argument is passed by position.
     */
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<ApiClient> apiClientProvider;
    /**
     * Supplies whatever Database the provider yields; RepositoryProvidesFactory0 in this package
     * builds a Database through the module's provideSessionManager.
     */
    private final javax.inject.Provider<Database> databaseProvider;
    private final javax.inject.Provider<GatewayVersionStoreImpl> gatewayVersionStoreProvider;
    private final javax.inject.Provider<FolderRepository> folderRepositoryProvider;
    private final javax.inject.Provider<AttachmentRepository> attachmentRepositoryProvider;
    private final javax.inject.Provider<WorkflowRepository> workflowRepositoryProvider;
    private final javax.inject.Provider<PriorityRepository> priorityRepositoryProvider;
    private final javax.inject.Provider<ProfilingDataSource> profilingDataSourceProvider;
    private final javax.inject.Provider<ApprovalRepository> approvalRepositoryProvider;
    private final javax.inject.Provider<TaskCustomAttributeRepository> taskCustomAttributeRepositoryProvider;
    /**
     * This is app.repository.FormRepository, not the app.prefs.FormRepository used by
     * ModuleFactoryHelper; the two share only a simple name.
     */
    private final javax.inject.Provider<FormRepository> formRepositoryProvider;
    private final javax.inject.Provider<NowMruRepository> nowMruRepositoryProvider;
    /**
     * The NowMru repository and its entity mapper are supplied separately, as are the template
     * repository and its mapper, and the module receives each pair side by side.
     */
    private final javax.inject.Provider<NowMruEntityMapper> nowMruMapperProvider;
    private final javax.inject.Provider<TemplateInfoRepository> templateInfoRepositoryProvider;
    private final javax.inject.Provider<TemplateInfoEntityMapper> templateMapperProvider;
    /**
     * Named dataUtils but typed as FileUtils; the module receives it as its last argument.
     */
    private final javax.inject.Provider<FileUtils> dataUtilsProvider;

    /**
     * Only stores the providers without calling any, so building the factory creates none of the
     * collaborators.
     */
    public PresenterProvidesFactory(
            AppModule module,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<ApiClient> apiClientProvider,
            javax.inject.Provider<Database> databaseProvider,
            javax.inject.Provider<GatewayVersionStoreImpl> gatewayVersionStoreProvider,
            javax.inject.Provider<FolderRepository> folderRepositoryProvider,
            javax.inject.Provider<AttachmentRepository> attachmentRepositoryProvider,
            javax.inject.Provider<WorkflowRepository> workflowRepositoryProvider,
            javax.inject.Provider<PriorityRepository> priorityRepositoryProvider,
            javax.inject.Provider<ProfilingDataSource> profilingDataSourceProvider,
            javax.inject.Provider<ApprovalRepository> approvalRepositoryProvider,
            javax.inject.Provider<TaskCustomAttributeRepository> taskCustomAttributeRepositoryProvider,
            javax.inject.Provider<FormRepository> formRepositoryProvider,
            javax.inject.Provider<NowMruRepository> nowMruRepositoryProvider,
            javax.inject.Provider<NowMruEntityMapper> nowMruMapperProvider,
            javax.inject.Provider<TemplateInfoRepository> templateInfoRepositoryProvider,
            javax.inject.Provider<TemplateInfoEntityMapper> templateMapperProvider,
            javax.inject.Provider<FileUtils> dataUtilsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.apiClientProvider = apiClientProvider;
        this.databaseProvider = databaseProvider;
        this.gatewayVersionStoreProvider = gatewayVersionStoreProvider;
        this.folderRepositoryProvider = folderRepositoryProvider;
        this.attachmentRepositoryProvider = attachmentRepositoryProvider;
        this.workflowRepositoryProvider = workflowRepositoryProvider;
        this.priorityRepositoryProvider = priorityRepositoryProvider;
        this.profilingDataSourceProvider = profilingDataSourceProvider;
        this.approvalRepositoryProvider = approvalRepositoryProvider;
        this.taskCustomAttributeRepositoryProvider = taskCustomAttributeRepositoryProvider;
        this.formRepositoryProvider = formRepositoryProvider;
        this.nowMruRepositoryProvider = nowMruRepositoryProvider;
        this.nowMruMapperProvider = nowMruMapperProvider;
        this.templateInfoRepositoryProvider = templateInfoRepositoryProvider;
        this.templateMapperProvider = templateMapperProvider;
        this.dataUtilsProvider = dataUtilsProvider;
    }

    /**
     * Same as calling the constructor with the arguments in the same order.
     */
    public static PresenterProvidesFactory create(
            AppModule module,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<ApiClient> apiClientProvider,
            javax.inject.Provider<Database> databaseProvider,
            javax.inject.Provider<GatewayVersionStoreImpl> gatewayVersionStoreProvider,
            javax.inject.Provider<FolderRepository> folderRepositoryProvider,
            javax.inject.Provider<AttachmentRepository> attachmentRepositoryProvider,
            javax.inject.Provider<WorkflowRepository> workflowRepositoryProvider,
            javax.inject.Provider<PriorityRepository> priorityRepositoryProvider,
            javax.inject.Provider<ProfilingDataSource> profilingDataSourceProvider,
            javax.inject.Provider<ApprovalRepository> approvalRepositoryProvider,
            javax.inject.Provider<TaskCustomAttributeRepository> taskCustomAttributeRepositoryProvider,
            javax.inject.Provider<FormRepository> formRepositoryProvider,
            javax.inject.Provider<NowMruRepository> nowMruRepositoryProvider,
            javax.inject.Provider<NowMruEntityMapper> nowMruMapperProvider,
            javax.inject.Provider<TemplateInfoRepository> templateInfoRepositoryProvider,
            javax.inject.Provider<TemplateInfoEntityMapper> templateMapperProvider,
            javax.inject.Provider<FileUtils> dataUtilsProvider) {
        return new PresenterProvidesFactory(module, contextProvider, apiClientProvider, databaseProvider, gatewayVersionStoreProvider, folderRepositoryProvider, attachmentRepositoryProvider, workflowRepositoryProvider, priorityRepositoryProvider, profilingDataSourceProvider, approvalRepositoryProvider, taskCustomAttributeRepositoryProvider, formRepositoryProvider, nowMruRepositoryProvider, nowMruMapperProvider, templateInfoRepositoryProvider, templateMapperProvider, dataUtilsProvider);
    }

    /**
     * Static so callers can supply values they have already resolved; the seventeen values go to
     * provideSessionRepository in the order they arrive, and checkNotNullFromProvides throws a
     * NullPointerException if the module returns null.
     */
    public static TaskDataManager provide(
            AppModule module,
            Context context,
            ApiClient apiClient,
            Database database,
            GatewayVersionStoreImpl gatewayVersionStore,
            FolderRepository folderRepository,
            AttachmentRepository attachmentRepository,
            WorkflowRepository workflowRepository,
            PriorityRepository priorityRepository,
            ProfilingDataSource profilingDataSource,
            ApprovalRepository approvalRepository,
            TaskCustomAttributeRepository taskCustomAttributeRepository,
            FormRepository formRepository,
            NowMruRepository nowMruRepository,
            NowMruEntityMapper nowMruMapper,
            TemplateInfoRepository templateInfoRepository,
            TemplateInfoEntityMapper templateMapper,
            FileUtils dataUtils) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSessionRepository(context, apiClient, database, gatewayVersionStore, folderRepository, attachmentRepository, workflowRepository, priorityRepository, profilingDataSource, approvalRepository, taskCustomAttributeRepository, formRepository, nowMruRepository, nowMruMapper, templateInfoRepository, templateMapper, dataUtils));
    }

    @Override
    public TaskDataManager get() {
        // Java evaluates arguments left to right, so the providers run in field order, context
        // first and dataUtils last; if one throws, the later ones are never called and no
        // TaskDataManager is built. Each call resolves all seventeen again.
        return provide(module, contextProvider.get(), apiClientProvider.get(), databaseProvider.get(), gatewayVersionStoreProvider.get(), folderRepositoryProvider.get(), attachmentRepositoryProvider.get(), workflowRepositoryProvider.get(), priorityRepositoryProvider.get(), profilingDataSourceProvider.get(), approvalRepositoryProvider.get(), taskCustomAttributeRepositoryProvider.get(), formRepositoryProvider.get(), nowMruRepositoryProvider.get(), nowMruMapperProvider.get(), templateInfoRepositoryProvider.get(), templateMapperProvider.get(), dataUtilsProvider.get());
    }
}
