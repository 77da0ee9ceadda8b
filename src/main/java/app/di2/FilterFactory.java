package app.di2;

import app.prefs.FormRepository;
import app.task.TaskExecutor;
import app.tasks.ServiceCallTask;
import c7.a_2;

/**
 * This is the second ServiceCallTask factory, backed by FeatureModule.createRefreshUseCase.
 * ResponseFactory builds the same type through LocalModule.
 */
public final class FilterFactory implements a_2 {
    private final FeatureModule module;
    private final a_2<FormRepository> paramProvider;
    private final a_2<TaskExecutor> pipeProvider;
    private final a_2<app.task.Provider> listenerProvider;

    public FilterFactory(FeatureModule featureModule, a_2<FormRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        this.module = featureModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static FilterFactory create(FeatureModule featureModule, a_2<FormRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        return new FilterFactory(featureModule, provider, provider2, provider3);
    }

    public static ServiceCallTask provide(FeatureModule featureModule, FormRepository pageRefreshService, TaskExecutor taskExecutor, app.task.Provider listener) {
        return r6.b.d(featureModule.createRefreshUseCase(pageRefreshService, taskExecutor, listener));
    }

    @Override
    public ServiceCallTask get() {
        // Each call reads the providers in declared order and asks the module again.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
