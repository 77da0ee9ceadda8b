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

/**
 * Supplies the TaskDataManager from AppModule.provideSessionRepository, which takes a Context, the
 * API client, the Database and fourteen repositories, mappers and utilities.
 */
public final class PresenterProvidesFactory implements c7.a_2<TaskDataManager> {
    private final AppModule module;
    private final c7.a_2<Context> contextProvider;
    private final c7.a_2<ApiClient> apiClientProvider;
    private final c7.a_2<Database> databaseProvider;
    private final c7.a_2<GatewayVersionStoreImpl> gatewayVersionStoreProvider;
    private final c7.a_2<FolderRepository> folderRepositoryProvider;
    private final c7.a_2<AttachmentRepository> attachmentRepositoryProvider;
    private final c7.a_2<WorkflowRepository> workflowRepositoryProvider;
    /**
     * This is app.repository.PriorityRepository. The app.prefs type with the same simple name,
     * used by other factories in this package, is a different class.
     */
    private final c7.a_2<PriorityRepository> priorityRepositoryProvider;
    private final c7.a_2<ProfilingDataSource> profilingDataSourceProvider;
    private final c7.a_2<ApprovalRepository> approvalRepositoryProvider;
    private final c7.a_2<TaskCustomAttributeRepository> taskCustomAttributeRepositoryProvider;
    /**
     * This is app.repository.FormRepository, not the app.prefs FormRepository that
     * ModuleFactoryHelper takes.
     */
    private final c7.a_2<FormRepository> formRepositoryProvider;
    private final c7.a_2<NowMruRepository> nowMruRepositoryProvider;
    private final c7.a_2<NowMruEntityMapper> nowMruMapperProvider;
    private final c7.a_2<TemplateInfoRepository> templateInfoRepositoryProvider;
    private final c7.a_2<TemplateInfoEntityMapper> templateMapperProvider;
    /**
     * The field named dataUtilsProvider carries FileUtils.
     */
    private final c7.a_2<FileUtils> dataUtilsProvider;

    /**
     * Parameter order here defines the order create, provide and get() must keep. Each is a
     * distinct type, so a swap fails to compile, but any edit must touch all of them.
     */
    public PresenterProvidesFactory(
            AppModule module,
            c7.a_2<Context> contextProvider,
            c7.a_2<ApiClient> apiClientProvider,
            c7.a_2<Database> databaseProvider,
            c7.a_2<GatewayVersionStoreImpl> gatewayVersionStoreProvider,
            c7.a_2<FolderRepository> folderRepositoryProvider,
            c7.a_2<AttachmentRepository> attachmentRepositoryProvider,
            c7.a_2<WorkflowRepository> workflowRepositoryProvider,
            c7.a_2<PriorityRepository> priorityRepositoryProvider,
            c7.a_2<ProfilingDataSource> profilingDataSourceProvider,
            c7.a_2<ApprovalRepository> approvalRepositoryProvider,
            c7.a_2<TaskCustomAttributeRepository> taskCustomAttributeRepositoryProvider,
            c7.a_2<FormRepository> formRepositoryProvider,
            c7.a_2<NowMruRepository> nowMruRepositoryProvider,
            c7.a_2<NowMruEntityMapper> nowMruMapperProvider,
            c7.a_2<TemplateInfoRepository> templateInfoRepositoryProvider,
            c7.a_2<TemplateInfoEntityMapper> templateMapperProvider,
            c7.a_2<FileUtils> dataUtilsProvider) {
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

    public static PresenterProvidesFactory create(
            AppModule module,
            c7.a_2<Context> contextProvider,
            c7.a_2<ApiClient> apiClientProvider,
            c7.a_2<Database> databaseProvider,
            c7.a_2<GatewayVersionStoreImpl> gatewayVersionStoreProvider,
            c7.a_2<FolderRepository> folderRepositoryProvider,
            c7.a_2<AttachmentRepository> attachmentRepositoryProvider,
            c7.a_2<WorkflowRepository> workflowRepositoryProvider,
            c7.a_2<PriorityRepository> priorityRepositoryProvider,
            c7.a_2<ProfilingDataSource> profilingDataSourceProvider,
            c7.a_2<ApprovalRepository> approvalRepositoryProvider,
            c7.a_2<TaskCustomAttributeRepository> taskCustomAttributeRepositoryProvider,
            c7.a_2<FormRepository> formRepositoryProvider,
            c7.a_2<NowMruRepository> nowMruRepositoryProvider,
            c7.a_2<NowMruEntityMapper> nowMruMapperProvider,
            c7.a_2<TemplateInfoRepository> templateInfoRepositoryProvider,
            c7.a_2<TemplateInfoEntityMapper> templateMapperProvider,
            c7.a_2<FileUtils> dataUtilsProvider) {
        return new PresenterProvidesFactory(module, contextProvider, apiClientProvider, databaseProvider, gatewayVersionStoreProvider, folderRepositoryProvider, attachmentRepositoryProvider, workflowRepositoryProvider, priorityRepositoryProvider, profilingDataSourceProvider, approvalRepositoryProvider, taskCustomAttributeRepositoryProvider, formRepositoryProvider, nowMruRepositoryProvider, nowMruMapperProvider, templateInfoRepositoryProvider, templateMapperProvider, dataUtilsProvider);
    }

    /**
     * Lets a caller that already holds all seventeen instances build the manager without
     * providers. It shares the r6.b.d step with get().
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
        // The seventeen arguments go to the module by position, in the same order as the
        // parameters of this method.
        return r6.b.d(module.provideSessionRepository(context, apiClient, database, gatewayVersionStore, folderRepository, attachmentRepository, workflowRepository, priorityRepository, profilingDataSource, approvalRepository, taskCustomAttributeRepository, formRepository, nowMruRepository, nowMruMapper, templateInfoRepository, templateMapper, dataUtils));
    }

    @Override
    public TaskDataManager get() {
        // Seventeen providers are queried left to right on each call before the module runs. One
        // throw stops the chain, leaving later providers unqueried and producing no
        // TaskDataManager.
        return provide(module, contextProvider.get(), apiClientProvider.get(), databaseProvider.get(), gatewayVersionStoreProvider.get(), folderRepositoryProvider.get(), attachmentRepositoryProvider.get(), workflowRepositoryProvider.get(), priorityRepositoryProvider.get(), profilingDataSourceProvider.get(), approvalRepositoryProvider.get(), taskCustomAttributeRepositoryProvider.get(), formRepositoryProvider.get(), nowMruRepositoryProvider.get(), nowMruMapperProvider.get(), templateInfoRepositoryProvider.get(), templateMapperProvider.get(), dataUtilsProvider.get());
    }
}
