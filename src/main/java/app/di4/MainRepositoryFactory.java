package app.di4;

import android.content.Context;

import api.ApiClient;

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

import c7.a_2;

import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.utils.FileUtils;

import database.Database;

/**
 * Supplies the TaskDataManager built by AppComponent.createTaskManager from seventeen inputs, the
 * widest factory here. Most field names do not describe the type they hold, so wire and read them
 * by type and position. Context, ApiClient and FileUtils are the types supplied by
 * ContextFactory2, PreferencesFactory2 and AppUtilsFactory.
 */
public final class MainRepositoryFactory implements a_2 {
    private final AppComponent component;

    private final a_2<Context> contextProvider;

    /**
     * Holds the ApiClient provider, the second argument to createTaskManager.
     */
    private final a_2<ApiClient> preferencesProvider;

    private final a_2<Database> databaseProvider;

    private final a_2<GatewayVersionStoreImpl> pageRepositoryProvider;

    /**
     * Holds the FolderRepository provider, passed fifth.
     */
    private final a_2<FolderRepository> syncRepositoryProvider;

    private final a_2<AttachmentRepository> bookRepositoryProvider;

    private final a_2<WorkflowRepository> readerDaoProvider;

    private final a_2<PriorityRepository> shelfDaoProvider;

    private final a_2<ProfilingDataSource> historyDaoProvider;

    /**
     * Holds the ApprovalRepository provider. It is not a mapper, even though two mapper types are
     * passed later.
     */
    private final a_2<ApprovalRepository> sessionMapperProvider;

    private final a_2<TaskCustomAttributeRepository> progressDaoProvider;

    private final a_2<FormRepository> stateStoreProvider;

    private final a_2<NowMruRepository> mruRepositoryProvider;

    /**
     * NowMruEntityMapper and TemplateInfoEntityMapper are each passed right after the repository
     * of the matching kind.
     */
    private final a_2<NowMruEntityMapper> nowMruMapperProvider;

    private final a_2<TemplateInfoRepository> templateDaoProvider;

    private final a_2<TemplateInfoEntityMapper> templateInfoMapperProvider;

    /**
     * Holds the FileUtils provider, the last argument.
     */
    private final a_2<FileUtils> appUtilsProvider;

    /**
     * Stores all seventeen providers unresolved. Nothing is built until get() is called.
     */
    public MainRepositoryFactory(AppComponent component,
                                 a_2<Context> contextProvider,
                                 a_2<ApiClient> preferencesProvider,
                                 a_2<Database> databaseProvider,
                                 a_2<GatewayVersionStoreImpl> pageRepositoryProvider,
                                 a_2<FolderRepository> syncRepositoryProvider,
                                 a_2<AttachmentRepository> bookRepositoryProvider,
                                 a_2<WorkflowRepository> readerDaoProvider,
                                 a_2<PriorityRepository> shelfDaoProvider,
                                 a_2<ProfilingDataSource> historyDaoProvider,
                                 a_2<ApprovalRepository> sessionMapperProvider,
                                 a_2<TaskCustomAttributeRepository> progressDaoProvider,
                                 a_2<FormRepository> stateStoreProvider,
                                 a_2<NowMruRepository> mruRepositoryProvider,
                                 a_2<NowMruEntityMapper> nowMruMapperProvider,
                                 a_2<TemplateInfoRepository> templateDaoProvider,
                                 a_2<TemplateInfoEntityMapper> templateInfoMapperProvider,
                                 a_2<FileUtils> appUtilsProvider) {
        this.component = component;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.databaseProvider = databaseProvider;
        this.pageRepositoryProvider = pageRepositoryProvider;
        this.syncRepositoryProvider = syncRepositoryProvider;
        this.bookRepositoryProvider = bookRepositoryProvider;
        this.readerDaoProvider = readerDaoProvider;
        this.shelfDaoProvider = shelfDaoProvider;
        this.historyDaoProvider = historyDaoProvider;
        this.sessionMapperProvider = sessionMapperProvider;
        this.progressDaoProvider = progressDaoProvider;
        this.stateStoreProvider = stateStoreProvider;
        this.mruRepositoryProvider = mruRepositoryProvider;
        this.nowMruMapperProvider = nowMruMapperProvider;
        this.templateDaoProvider = templateDaoProvider;
        this.templateInfoMapperProvider = templateInfoMapperProvider;
        this.appUtilsProvider = appUtilsProvider;
    }

    /**
     * Static counterpart of the constructor, with the same seventeen parameters in the same order.
     */
    public static MainRepositoryFactory create(AppComponent component,
                                               a_2<Context> contextProvider,
                                               a_2<ApiClient> preferencesProvider,
                                               a_2<Database> databaseProvider,
                                               a_2<GatewayVersionStoreImpl> pageRepositoryProvider,
                                               a_2<FolderRepository> syncRepositoryProvider,
                                               a_2<AttachmentRepository> bookRepositoryProvider,
                                               a_2<WorkflowRepository> readerDaoProvider,
                                               a_2<PriorityRepository> shelfDaoProvider,
                                               a_2<ProfilingDataSource> historyDaoProvider,
                                               a_2<ApprovalRepository> sessionMapperProvider,
                                               a_2<TaskCustomAttributeRepository> progressDaoProvider,
                                               a_2<FormRepository> stateStoreProvider,
                                               a_2<NowMruRepository> mruRepositoryProvider,
                                               a_2<NowMruEntityMapper> nowMruMapperProvider,
                                               a_2<TemplateInfoRepository> templateDaoProvider,
                                               a_2<TemplateInfoEntityMapper> templateInfoMapperProvider,
                                               a_2<FileUtils> appUtilsProvider) {
        return new MainRepositoryFactory(component, contextProvider, preferencesProvider, databaseProvider, pageRepositoryProvider, syncRepositoryProvider, bookRepositoryProvider, readerDaoProvider, shelfDaoProvider, historyDaoProvider, sessionMapperProvider, progressDaoProvider, stateStoreProvider, mruRepositoryProvider, nowMruMapperProvider, templateDaoProvider, templateInfoMapperProvider, appUtilsProvider);
    }

    /**
     * Builds without a factory instance from ready inputs. createTaskManager receives them in
     * exactly this order, and its result passes through r6.b.d before it is returned.
     */
    public static TaskDataManager provideAppRepository(AppComponent component,
                                                       Context context,
                                                       ApiClient preferences,
                                                       Database database,
                                                       GatewayVersionStoreImpl pageRepository,
                                                       FolderRepository syncRepository,
                                                       AttachmentRepository bookRepository,
                                                       WorkflowRepository readerDao,
                                                       PriorityRepository shelfDao,
                                                       ProfilingDataSource historyDao,
                                                       ApprovalRepository sessionMapper,
                                                       TaskCustomAttributeRepository progressDao,
                                                       FormRepository stateStore,
                                                       NowMruRepository mruRepository,
                                                       NowMruEntityMapper nowMruMapper,
                                                       TemplateInfoRepository templateDao,
                                                       TemplateInfoEntityMapper templateInfoMapper,
                                                       FileUtils appUtils) {
        return r6.b.d(
                component.createTaskManager(context, preferences, database, pageRepository, syncRepository, bookRepository, readerDao, shelfDao, historyDao, sessionMapper, progressDao, stateStore, mruRepository, nowMruMapper, templateDao, templateInfoMapper, appUtils));
    }

    /**
     * Each call resolves all seventeen providers, left to right, before calling the component. The
     * factory keeps no TaskDataManager between calls, so every input provider that builds afresh
     * does so on every get().
     */
    @Override
    public TaskDataManager get() {
        return provideAppRepository(component, contextProvider.get(), preferencesProvider.get(), databaseProvider.get(), pageRepositoryProvider.get(), syncRepositoryProvider.get(), bookRepositoryProvider.get(), readerDaoProvider.get(), shelfDaoProvider.get(), historyDaoProvider.get(), sessionMapperProvider.get(), progressDaoProvider.get(), stateStoreProvider.get(), mruRepositoryProvider.get(), nowMruMapperProvider.get(), templateDaoProvider.get(), templateInfoMapperProvider.get(), appUtilsProvider.get());
    }
}
