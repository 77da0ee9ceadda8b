package app.di4;

import android.content.Context;

import app.api.ApiClient;
import app.data.Database;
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
 * Supplies TaskDataManager through AppModule.provideSessionManager, which builds a new
 * TaskDataManager on every call. Its seventeen dependencies each come from their own provider
 * field.
 */
public final class SessionManagerFactory implements c7.a_2<TaskDataManager> {
  private final AppModule module;

  private final c7.a_2<Context> contextProvider;

  private final c7.a_2<ApiClient> apiClientProvider;

  private final c7.a_2<Database> appUseCaseProvider;

  private final c7.a_2<GatewayVersionStoreImpl> gatewayVersionStoreProvider;

  private final c7.a_2<FolderRepository> folderRepositoryProvider;

  private final c7.a_2<AttachmentRepository> attachmentRepositoryProvider;

  private final c7.a_2<WorkflowRepository> workflowRepositoryProvider;

  private final c7.a_2<PriorityRepository> priorityRepositoryProvider;

  private final c7.a_2<ProfilingDataSource> profilingDataSourceProvider;

  private final c7.a_2<ApprovalRepository> approvalRepositoryProvider;

  private final c7.a_2<TaskCustomAttributeRepository> taskCustomAttributeRepositoryProvider;

  private final c7.a_2<FormRepository> formRepositoryProvider;

  private final c7.a_2<NowMruRepository> nowMruRepositoryProvider;

  private final c7.a_2<NowMruEntityMapper> nowMruEntityMapperProvider;

  private final c7.a_2<TemplateInfoRepository> templateInfoRepositoryProvider;

  private final c7.a_2<TemplateInfoEntityMapper> templateInfoEntityMapperProvider;

  private final c7.a_2<FileUtils> fileUtilsProvider;

  /**
   * Only stores the providers. None of them is called here, so a provider that is not yet usable
   * does no harm until get().
   */
  public SessionManagerFactory(AppModule module, c7.a_2<Context> contextProvider,
      c7.a_2<ApiClient> apiClientProvider, c7.a_2<Database> appUseCaseProvider,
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
      c7.a_2<NowMruEntityMapper> nowMruEntityMapperProvider,
      c7.a_2<TemplateInfoRepository> templateInfoRepositoryProvider,
      c7.a_2<TemplateInfoEntityMapper> templateInfoEntityMapperProvider,
      c7.a_2<FileUtils> fileUtilsProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
    this.appUseCaseProvider = appUseCaseProvider;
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
    this.nowMruEntityMapperProvider = nowMruEntityMapperProvider;
    this.templateInfoRepositoryProvider = templateInfoRepositoryProvider;
    this.templateInfoEntityMapperProvider = templateInfoEntityMapperProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  /**
   * Static twin of the constructor, with identical parameter order.
   */
  public static SessionManagerFactory create(AppModule module, c7.a_2<Context> contextProvider,
      c7.a_2<ApiClient> apiClientProvider, c7.a_2<Database> appUseCaseProvider,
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
      c7.a_2<NowMruEntityMapper> nowMruEntityMapperProvider,
      c7.a_2<TemplateInfoRepository> templateInfoRepositoryProvider,
      c7.a_2<TemplateInfoEntityMapper> templateInfoEntityMapperProvider,
      c7.a_2<FileUtils> fileUtilsProvider) {
    return new SessionManagerFactory(module, contextProvider, apiClientProvider, appUseCaseProvider, gatewayVersionStoreProvider, folderRepositoryProvider, attachmentRepositoryProvider, workflowRepositoryProvider, priorityRepositoryProvider,
      profilingDataSourceProvider, approvalRepositoryProvider, taskCustomAttributeRepositoryProvider, formRepositoryProvider, nowMruRepositoryProvider, nowMruEntityMapperProvider, templateInfoRepositoryProvider, templateInfoEntityMapperProvider, fileUtilsProvider);
  }

  /**
   * Names are kept as given: apiClient is the ApiClient and apiClient1 is the Database. The
   * parameter order follows AppModule.provideSessionManager, not the TaskDataManager constructor.
   */
  public static TaskDataManager provideSessionManager(AppModule module, Context context,
      ApiClient apiClient, Database apiClient1, GatewayVersionStoreImpl store,
      FolderRepository folderRepository, AttachmentRepository repository,
      WorkflowRepository workflowRepository, PriorityRepository priorityRepository,
      ProfilingDataSource profilingDataSource, ApprovalRepository approvalRepository,
      TaskCustomAttributeRepository customAttributeRepository, FormRepository formRepository,
      NowMruRepository nowMruRepository, NowMruEntityMapper nowMruEntityMapper,
      TemplateInfoRepository templateInfoRepository,
      TemplateInfoEntityMapper templateInfoEntityMapper, FileUtils fileUtils) {
    // The module receives context first, then the ApiClient, the Database and the store, with
    // profilingDataSource ahead of approvalRepository. The module itself reorders them for the
    // constructor. Every parameter has a distinct type, so a swapped argument fails to compile
    // rather than being passed silently.
    return r6.b.d(module.provideSessionManager(context, apiClient, apiClient1, store, folderRepository, repository, workflowRepository, priorityRepository, profilingDataSource
      , approvalRepository, customAttributeRepository, formRepository, nowMruRepository, nowMruEntityMapper, templateInfoRepository, templateInfoEntityMapper, fileUtils));
  }

  /**
   * Every call resolves all seventeen providers, left to right in argument order, and makes the
   * module build a new TaskDataManager. This class keeps nothing between calls. Any provider with
   * side effects therefore runs on each get(), always in this order, with context first and
   * fileUtils last.
   */
  @Override
  public TaskDataManager get() {
    return provideSessionManager(module, contextProvider.get(), apiClientProvider.get(), appUseCaseProvider.get(), gatewayVersionStoreProvider.get(), folderRepositoryProvider.get(), attachmentRepositoryProvider.get(), workflowRepositoryProvider.get(),
      priorityRepositoryProvider.get(), profilingDataSourceProvider.get(), approvalRepositoryProvider.get(), taskCustomAttributeRepositoryProvider.get(), formRepositoryProvider.get(), nowMruRepositoryProvider.get(), nowMruEntityMapperProvider.get(), templateInfoRepositoryProvider.get(), templateInfoEntityMapperProvider.get(), fileUtilsProvider.get());
  }
}
