/*
 * Builds a TaskDataManager from the component and seventeen dependencies. The constructor stores
 * one Provider per dependency. get() resolves every provider in a fixed order and hands the values
 * to the static provideAppRepository, which passes them by position to the component's
 * createTaskManager and rejects a null result. Code that already holds resolved instances can call
 * the static method directly and skip the providers. Parameter order is the only link between each
 * Provider, argument and createTaskManager slot, so a change to one list must be made in the
 * constructor, create, provideAppRepository and get.
 */
package app.di4;

import android.content.Context;

import app.api.ApiClient;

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

import javax.inject.Provider;

import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.utils.FileUtils;

import app.database.Database;

public final class MainRepositoryFactory implements Provider {
    /**
     * Receives the final createTaskManager call. It is held directly, not through a Provider, so
     * every get() uses this same component instance.
     */
    private final AppComponent component;

    /**
     * Resolved first in get(), so a failure here stops the build before any other dependency is
     * created.
     */
    private final Provider<Context> contextProvider;

    private final Provider<ApiClient> preferencesProvider;

    private final Provider<Database> databaseProvider;

    /**
     * This field and those below are kept in the same order as the constructor parameters and the
     * createTaskManager arguments, which keeps the lists easy to check against each other.
     */
    private final Provider<GatewayVersionStoreImpl> pageRepositoryProvider;

    private final Provider<FolderRepository> syncRepositoryProvider;

    private final Provider<AttachmentRepository> bookRepositoryProvider;

    private final Provider<WorkflowRepository> readerDaoProvider;

    private final Provider<PriorityRepository> shelfDaoProvider;

    private final Provider<ProfilingDataSource> historyDaoProvider;

    private final Provider<ApprovalRepository> sessionMapperProvider;

    private final Provider<TaskCustomAttributeRepository> progressDaoProvider;

    private final Provider<FormRepository> stateStoreProvider;

    /**
     * Paired with nowMruMapperProvider. Both are resolved on each get() and passed next to each
     * other to createTaskManager.
     */
    private final Provider<NowMruRepository> mruRepositoryProvider;

    private final Provider<NowMruEntityMapper> nowMruMapperProvider;

    /**
     * Paired with templateInfoMapperProvider in the same way: both are resolved per call and
     * passed side by side.
     */
    private final Provider<TemplateInfoRepository> templateDaoProvider;

    private final Provider<TemplateInfoEntityMapper> templateInfoMapperProvider;

    /**
     * Fills the last slot of every argument list. A FileUtils provider such as AppUtilsFactory has
     * the matching type.
     */
    private final Provider<FileUtils> appUtilsProvider;

    public MainRepositoryFactory(AppComponent component,
                                 Provider<Context> contextProvider,
                                 Provider<ApiClient> preferencesProvider,
                                 Provider<Database> databaseProvider,
                                 Provider<GatewayVersionStoreImpl> pageRepositoryProvider,
                                 Provider<FolderRepository> syncRepositoryProvider,
                                 Provider<AttachmentRepository> bookRepositoryProvider,
                                 Provider<WorkflowRepository> readerDaoProvider,
                                 Provider<PriorityRepository> shelfDaoProvider,
                                 Provider<ProfilingDataSource> historyDaoProvider,
                                 Provider<ApprovalRepository> sessionMapperProvider,
                                 Provider<TaskCustomAttributeRepository> progressDaoProvider,
                                 Provider<FormRepository> stateStoreProvider,
                                 Provider<NowMruRepository> mruRepositoryProvider,
                                 Provider<NowMruEntityMapper> nowMruMapperProvider,
                                 Provider<TemplateInfoRepository> templateDaoProvider,
                                 Provider<TemplateInfoEntityMapper> templateInfoMapperProvider,
                                 Provider<FileUtils> appUtilsProvider) {
        // Only stores the providers. Nothing is resolved until get(), so building this factory
        // creates no dependencies and does not call the component.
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
     * Static form of the constructor. It takes the same eighteen arguments in the same order.
     */
    public static MainRepositoryFactory create(AppComponent component,
                                               Provider<Context> contextProvider,
                                               Provider<ApiClient> preferencesProvider,
                                               Provider<Database> databaseProvider,
                                               Provider<GatewayVersionStoreImpl> pageRepositoryProvider,
                                               Provider<FolderRepository> syncRepositoryProvider,
                                               Provider<AttachmentRepository> bookRepositoryProvider,
                                               Provider<WorkflowRepository> readerDaoProvider,
                                               Provider<PriorityRepository> shelfDaoProvider,
                                               Provider<ProfilingDataSource> historyDaoProvider,
                                               Provider<ApprovalRepository> sessionMapperProvider,
                                               Provider<TaskCustomAttributeRepository> progressDaoProvider,
                                               Provider<FormRepository> stateStoreProvider,
                                               Provider<NowMruRepository> mruRepositoryProvider,
                                               Provider<NowMruEntityMapper> nowMruMapperProvider,
                                               Provider<TemplateInfoRepository> templateDaoProvider,
                                               Provider<TemplateInfoEntityMapper> templateInfoMapperProvider,
                                               Provider<FileUtils> appUtilsProvider) {
        return new MainRepositoryFactory(component, contextProvider, preferencesProvider, databaseProvider, pageRepositoryProvider, syncRepositoryProvider, bookRepositoryProvider, readerDaoProvider, shelfDaoProvider, historyDaoProvider, sessionMapperProvider, progressDaoProvider, stateStoreProvider, mruRepositoryProvider, nowMruMapperProvider, templateDaoProvider, templateInfoMapperProvider, appUtilsProvider);
    }

    /**
     * Forwards the seventeen dependencies unchanged and in order to createTaskManager. The
     * component is used only as the receiver of that call. The seventeen parameter types all
     * differ, so the compiler rejects a swap of two of them unless one type is assignable to the
     * other.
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
        // checkNotNullFromProvides returns a non-null value unchanged and throws a
        // NullPointerException otherwise, so a null TaskDataManager never reaches an injection
        // site.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                component.createTaskManager(context, preferences, database, pageRepository, syncRepository, bookRepository, readerDao, shelfDao, historyDao, sessionMapper, progressDao, stateStore, mruRepository, nowMruMapper, templateDao, templateInfoMapper, appUtils));
    }

    @Override
    public TaskDataManager get() {
        // All seventeen providers are resolved left to right, as Java evaluates arguments, before
        // createTaskManager runs. If any provider throws, the build stops. A provider that creates
        // new objects on each call gives every TaskDataManager built here its own fresh instances.
        return provideAppRepository(component, contextProvider.get(), preferencesProvider.get(), databaseProvider.get(), pageRepositoryProvider.get(), syncRepositoryProvider.get(), bookRepositoryProvider.get(), readerDaoProvider.get(), shelfDaoProvider.get(), historyDaoProvider.get(), sessionMapperProvider.get(), progressDaoProvider.get(), stateStoreProvider.get(), mruRepositoryProvider.get(), nowMruMapperProvider.get(), templateDaoProvider.get(), templateInfoMapperProvider.get(), appUtilsProvider.get());
    }
}
