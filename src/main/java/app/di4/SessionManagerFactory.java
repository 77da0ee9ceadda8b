/*
 * Supplies the TaskDataManager, which has the most dependencies in this package: seventeen
 * providers for the Context, ApiClient, Database, repositories, entity mappers and FileUtils.
 * Nothing is resolved at construction. get() calls each provider once, in field declaration order,
 * and passes the results to the static provideSessionManager. That method forwards them to
 * AppModule.provideSessionManager and rejects a null result. The module method reorders the
 * arguments again for the TaskDataManager constructor. So the fields, this method and the module
 * method must stay aligned by position whenever a dependency is added or removed.
 */
package app.di4;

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

public final class SessionManagerFactory implements javax.inject.Provider<TaskDataManager> {
  private final AppModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ApiClient> apiClientProvider;

  /**
   * Supplies the Database that fills the third argument. The Database built by
   * AppModule.provideUseCase and by UseCaseFactory also takes an ApiClient, so this factory
   * reaches that type both directly and through the Database.
   */
  private final javax.inject.Provider<Database> appUseCaseProvider;

  private final javax.inject.Provider<GatewayVersionStoreImpl> gatewayVersionStoreProvider;

  private final javax.inject.Provider<FolderRepository> folderRepositoryProvider;

  /**
   * This is app.repository.AttachmentRepository, not the app.core.AttachmentRepository that
   * AppModule.provideNetworkClient builds.
   */
  private final javax.inject.Provider<AttachmentRepository> attachmentRepositoryProvider;

  private final javax.inject.Provider<WorkflowRepository> workflowRepositoryProvider;

  private final javax.inject.Provider<PriorityRepository> priorityRepositoryProvider;

  /**
   * In this factory profilingDataSource comes before approvalRepository, but AppModule passes
   * approvalRepository first to the TaskDataManager constructor.
   */
  private final javax.inject.Provider<ProfilingDataSource> profilingDataSourceProvider;

  private final javax.inject.Provider<ApprovalRepository> approvalRepositoryProvider;

  private final javax.inject.Provider<TaskCustomAttributeRepository> taskCustomAttributeRepositoryProvider;

  /**
   * This is app.repository.FormRepository, a different type from the app.prefs.FormRepository that
   * TaskRepositoryFactory supplies.
   */
  private final javax.inject.Provider<FormRepository> formRepositoryProvider;

  private final javax.inject.Provider<NowMruRepository> nowMruRepositoryProvider;

  private final javax.inject.Provider<NowMruEntityMapper> nowMruEntityMapperProvider;

  private final javax.inject.Provider<TemplateInfoRepository> templateInfoRepositoryProvider;

  private final javax.inject.Provider<TemplateInfoEntityMapper> templateInfoEntityMapperProvider;

  private final javax.inject.Provider<FileUtils> fileUtilsProvider;

  /**
   * Stores every provider without calling get(), so constructing the factory builds no dependency.
   */
  public SessionManagerFactory(AppModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ApiClient> apiClientProvider, javax.inject.Provider<Database> appUseCaseProvider,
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
      javax.inject.Provider<NowMruEntityMapper> nowMruEntityMapperProvider,
      javax.inject.Provider<TemplateInfoRepository> templateInfoRepositoryProvider,
      javax.inject.Provider<TemplateInfoEntityMapper> templateInfoEntityMapperProvider,
      javax.inject.Provider<FileUtils> fileUtilsProvider) {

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
   * Takes the providers in the constructor's order and forwards them unchanged.
   */
  public static SessionManagerFactory create(AppModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ApiClient> apiClientProvider, javax.inject.Provider<Database> appUseCaseProvider,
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
      javax.inject.Provider<NowMruEntityMapper> nowMruEntityMapperProvider,
      javax.inject.Provider<TemplateInfoRepository> templateInfoRepositoryProvider,
      javax.inject.Provider<TemplateInfoEntityMapper> templateInfoEntityMapperProvider,
      javax.inject.Provider<FileUtils> fileUtilsProvider) {
    return new SessionManagerFactory(module, contextProvider, apiClientProvider, appUseCaseProvider, gatewayVersionStoreProvider, folderRepositoryProvider, attachmentRepositoryProvider, workflowRepositoryProvider, priorityRepositoryProvider,
      profilingDataSourceProvider, approvalRepositoryProvider, taskCustomAttributeRepositoryProvider, formRepositoryProvider, nowMruRepositoryProvider, nowMruEntityMapperProvider, templateInfoRepositoryProvider, templateInfoEntityMapperProvider, fileUtilsProvider);
  }

  /**
   * apiClient1 carries the Database. It goes into the module parameter named apiClient, whose type
   * is Database, so when editing, follow positions rather than names.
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
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never returns a null TaskDataManager.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSessionManager(context, apiClient, apiClient1, store, folderRepository, repository, workflowRepository, priorityRepository, profilingDataSource
      , approvalRepository, customAttributeRepository, formRepository, nowMruRepository, nowMruEntityMapper, templateInfoRepository, templateInfoEntityMapper, fileUtils));
  }

  @Override
  public TaskDataManager get() {
    // Each call resolves all seventeen providers again, so this factory caches nothing. Whether
    // repeated calls share instances depends on the providers.
    return provideSessionManager(module, contextProvider.get(), apiClientProvider.get(), appUseCaseProvider.get(), gatewayVersionStoreProvider.get(), folderRepositoryProvider.get(), attachmentRepositoryProvider.get(), workflowRepositoryProvider.get(),
      priorityRepositoryProvider.get(), profilingDataSourceProvider.get(), approvalRepositoryProvider.get(), taskCustomAttributeRepositoryProvider.get(), formRepositoryProvider.get(), nowMruRepositoryProvider.get(), nowMruEntityMapperProvider.get(), templateInfoRepositoryProvider.get(), templateInfoEntityMapperProvider.get(), fileUtilsProvider.get());
  }
}
