/*
 * Provides WorkflowRepository instances by delegating to AppModule.provideWorkflowService. The
 * factory keeps the module plus five input providers. Each get() resolves all five and passes the
 * values to the static method, which also serves components that already hold the inputs. That
 * static method rejects a null result from the module, and the factory itself caches nothing.
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.Preferences;
import app.prefs.WorkflowRepository;
import app.repository.TaskDataManager;
import com.brilatro.android.data.entity.mapper.WorkflowDataMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.google.gson.Gson;

/**
 * Supplies the WorkflowRepository that AppModule.provideWorkflowService builds from the task data
 * manager, the workflow mapper, the services, the preferences and Gson.
 */
public final class WorkflowServiceFactory implements Provider<WorkflowRepository> {
    private final AppModule module;
    private final Provider<TaskDataManager> taskDataManagerProvider;
    private final Provider<WorkflowDataMapper> mapperProvider;
    private final Provider<ApiServiceFactory> apiServiceFactoryProvider;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<Gson> gsonProvider;

    public WorkflowServiceFactory(AppModule module, Provider<TaskDataManager> taskDataManagerProvider,
            Provider<WorkflowDataMapper> mapperProvider, Provider<ApiServiceFactory> apiServiceFactoryProvider,
            Provider<Preferences> preferencesProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.taskDataManagerProvider = taskDataManagerProvider;
        this.mapperProvider = mapperProvider;
        this.apiServiceFactoryProvider = apiServiceFactoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public WorkflowRepository get() {
        // The provider get() calls run left to right before the module is called. Any
        // single-instance behaviour of the inputs comes from those providers, for example
        // DoubleCheck wrappers, not from this class.
        return provideWorkflowService(module, taskDataManagerProvider.get(), mapperProvider.get(),
                apiServiceFactoryProvider.get(), preferencesProvider.get(), gsonProvider.get());
    }

    public static WorkflowServiceFactory create(AppModule module, Provider<TaskDataManager> taskDataManagerProvider,
            Provider<WorkflowDataMapper> mapperProvider, Provider<ApiServiceFactory> apiServiceFactoryProvider,
            Provider<Preferences> preferencesProvider, Provider<Gson> gsonProvider) {
        // The six arguments pass through in order without null checks. A null provider only fails
        // with NullPointerException when get() first uses it.
        return new WorkflowServiceFactory(module, taskDataManagerProvider, mapperProvider, apiServiceFactoryProvider,
                preferencesProvider, gsonProvider);
    }

    public static WorkflowRepository provideWorkflowService(AppModule module, TaskDataManager taskDataManager,
            WorkflowDataMapper mapper, ApiServiceFactory apiServiceFactory, Preferences preferences, Gson gson) {
        // If the module returns null, checkNotNullFromProvides throws NullPointerException instead
        // of handing it on.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideWorkflowService(taskDataManager, mapper, apiServiceFactory, preferences, gson));
    }
}
