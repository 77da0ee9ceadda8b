/*
 * Builds a ServiceCallTask through FeatureModule.createRefreshUseCase from a FormRepository, a
 * TaskExecutor and an app.task.Provider listener. The three providers are held unresolved and read
 * only inside get, so creating the factory never builds its dependencies. get then delegates to
 * the static provide, the one place the module method is called.
 */
package app.di2;

import app.prefs.FormRepository;
import app.task.TaskExecutor;
import app.tasks.ServiceCallTask;
import javax.inject.Provider;

public final class FilterFactory implements Provider {
    private final FeatureModule module;
    private final Provider<FormRepository> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    private final Provider<app.task.Provider> listenerProvider;

    public FilterFactory(FeatureModule featureModule, Provider<FormRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.module = featureModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static FilterFactory create(FeatureModule featureModule, Provider<FormRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new FilterFactory(featureModule, provider, provider2, provider3);
    }

    public static ServiceCallTask provide(FeatureModule featureModule, FormRepository pageRefreshService, TaskExecutor taskExecutor, app.task.Provider listener) {
        // The result is returned as-is after the non-null check, with no wrapping or caching.
        return dagger.internal.Preconditions.checkNotNullFromProvides(featureModule.createRefreshUseCase(pageRefreshService, taskExecutor, listener));
    }

    @Override
    public ServiceCallTask get() {
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
