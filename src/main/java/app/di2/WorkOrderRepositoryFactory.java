package app.di2;

import c7.a_2;
import app.prefs.Preferences;
import app.prefs.PriorityRepository;
import app.repository.TaskDataManager;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.UploadProgress;
import app.remote.PriorityRemoteSource;

/**
 * Supplies the PriorityRepository from six dependencies through
 * AppModule.provideWorkflowRepository. Note that mapperProvider supplies the Preferences argument
 * and queryProvider supplies the PriorityRemoteSource.
 */
public final class WorkOrderRepositoryFactory implements a_2<PriorityRepository> {
    private final AppModule module;
    private final a_2<TaskDataManager> primaryProvider;
    private final a_2<ApiServiceFactory> servicesProvider;
    private final a_2<PriorityRemoteSource> queryProvider;
    private final a_2<Preferences> mapperProvider;
    private final a_2<UploadProgress> utilsProvider;
    private final a_2<com.google.gson.b> gsonProvider;

    public WorkOrderRepositoryFactory(AppModule module, a_2<TaskDataManager> primaryProvider, a_2<ApiServiceFactory> servicesProvider, a_2<PriorityRemoteSource> queryProvider, a_2<Preferences> mapperProvider, a_2<UploadProgress> utilsProvider, a_2<com.google.gson.b> gsonProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.servicesProvider = servicesProvider;
        this.queryProvider = queryProvider;
        this.mapperProvider = mapperProvider;
        this.utilsProvider = utilsProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public PriorityRepository get() {
        // All six providers are queried on each call, in field order. That order must match the
        // static method's parameter list.
        return provideWorkOrderRepository(module, primaryProvider.get(), servicesProvider.get(), queryProvider.get(), mapperProvider.get(), utilsProvider.get(), gsonProvider.get());
    }

    public static WorkOrderRepositoryFactory create(AppModule module, a_2<TaskDataManager> primaryProvider, a_2<ApiServiceFactory> servicesProvider, a_2<PriorityRemoteSource> queryProvider, a_2<Preferences> mapperProvider, a_2<UploadProgress> utilsProvider, a_2<com.google.gson.b> gsonProvider) {
        return new WorkOrderRepositoryFactory(module, primaryProvider, servicesProvider, queryProvider, mapperProvider, utilsProvider, gsonProvider);
    }

    /**
     * Parameter order matches provideWorkflowRepository: TaskDataManager, ApiServiceFactory,
     * PriorityRemoteSource, Preferences, UploadProgress, then the gson instance. All six types
     * differ, so a reordering would not compile.
     */
    public static PriorityRepository provideWorkOrderRepository(AppModule module, TaskDataManager taskDataManager, ApiServiceFactory apiServiceFactory, PriorityRemoteSource priorityRemoteSource, Preferences preferences, UploadProgress uploadProgress, com.google.gson.b gson) {
        return r6.b.d(module.provideWorkflowRepository(taskDataManager, apiServiceFactory, priorityRemoteSource, preferences, uploadProgress, gson));
    }
}
