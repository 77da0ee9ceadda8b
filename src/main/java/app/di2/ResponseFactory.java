/*
 * Builds a ServiceCallTask through LocalModule.createRefreshScreen from a FormRepository, a
 * TaskExecutor and an app.task.Provider listener. FilterFactory yields the same task type through
 * FeatureModule and differs only in the module and method it calls. get resolves the three
 * providers on every call and passes them through the static provide.
 */
package app.di2;

import app.prefs.FormRepository;
import app.task.TaskExecutor;
import app.tasks.ServiceCallTask;
import javax.inject.Provider;

public final class ResponseFactory implements Provider {
    private final LocalModule module;
    private final Provider<FormRepository> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    private final Provider<app.task.Provider> listenerProvider;

    public ResponseFactory(LocalModule localModule, Provider<FormRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.module = localModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static ResponseFactory create(LocalModule localModule, Provider<FormRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new ResponseFactory(localModule, provider, provider2, provider3);
    }

    public static ServiceCallTask provide(LocalModule localModule, FormRepository pageRefreshService, TaskExecutor taskExecutor, app.task.Provider listener) {
        // Returns the module's task unchanged once it passes the non-null check.
        return dagger.internal.Preconditions.checkNotNullFromProvides(localModule.createRefreshScreen(pageRefreshService, taskExecutor, listener));
    }

    @Override
    public ServiceCallTask get() {
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
