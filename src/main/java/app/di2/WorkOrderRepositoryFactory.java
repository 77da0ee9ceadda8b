/*
 * Supplies a PriorityRepository by resolving six dependencies (local task data, an API service
 * factory, a remote source, preferences, upload progress and a Gson instance) and passing them to
 * AppModule.provideWorkflowRepository. get() pulls every provider on each call and forwards to the
 * static provideWorkOrderRepository, whose parameter names match their types. Nothing is cached,
 * so sharing of the repository or its parts depends on the providers and the module.
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.Preferences;
import app.prefs.PriorityRepository;
import app.repository.TaskDataManager;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.UploadProgress;
import app.remote.PriorityRemoteSource;

public final class WorkOrderRepositoryFactory implements Provider<PriorityRepository> {
    private final AppModule module;
    private final Provider<TaskDataManager> primaryProvider;
    private final Provider<ApiServiceFactory> servicesProvider;
    private final Provider<PriorityRemoteSource> queryProvider;
    /**
     * The field names here do not follow their types: queryProvider yields the
     * PriorityRemoteSource, mapperProvider the Preferences and utilsProvider the UploadProgress.
     */
    private final Provider<Preferences> mapperProvider;
    private final Provider<UploadProgress> utilsProvider;
    private final Provider<com.google.gson.Gson> gsonProvider;

    public WorkOrderRepositoryFactory(AppModule module, Provider<TaskDataManager> primaryProvider, Provider<ApiServiceFactory> servicesProvider, Provider<PriorityRemoteSource> queryProvider, Provider<Preferences> mapperProvider, Provider<UploadProgress> utilsProvider, Provider<com.google.gson.Gson> gsonProvider) {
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
        // Arguments resolve left to right in constructor order, so if one provider throws, none of
        // the later providers is called.
        return provideWorkOrderRepository(module, primaryProvider.get(), servicesProvider.get(), queryProvider.get(), mapperProvider.get(), utilsProvider.get(), gsonProvider.get());
    }

    public static WorkOrderRepositoryFactory create(AppModule module, Provider<TaskDataManager> primaryProvider, Provider<ApiServiceFactory> servicesProvider, Provider<PriorityRemoteSource> queryProvider, Provider<Preferences> mapperProvider, Provider<UploadProgress> utilsProvider, Provider<com.google.gson.Gson> gsonProvider) {
        return new WorkOrderRepositoryFactory(module, primaryProvider, servicesProvider, queryProvider, mapperProvider, utilsProvider, gsonProvider);
    }

    public static PriorityRepository provideWorkOrderRepository(AppModule module, TaskDataManager taskDataManager, ApiServiceFactory apiServiceFactory, PriorityRemoteSource priorityRemoteSource, Preferences preferences, UploadProgress uploadProgress, com.google.gson.Gson gson) {
        // A null result from the module throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideWorkflowRepository(taskDataManager, apiServiceFactory, priorityRemoteSource, preferences, uploadProgress, gson));
    }
}
