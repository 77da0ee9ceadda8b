package app.di2;

import app.prefs.FormRepository;
import app.task.TaskExecutor;
import app.tasks.ServiceCallTask;
import c7.a_2;

/**
 * This is one of two ServiceCallTask factories. This one uses LocalModule.createRefreshScreen,
 * while FilterFactory uses FeatureModule.createRefreshUseCase.
 */
public final class ResponseFactory implements a_2 {
    private final LocalModule module;
    private final a_2<FormRepository> paramProvider;
    private final a_2<TaskExecutor> pipeProvider;
    private final a_2<app.task.Provider> listenerProvider;

    public ResponseFactory(LocalModule localModule, a_2<FormRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        this.module = localModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static ResponseFactory create(LocalModule localModule, a_2<FormRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        return new ResponseFactory(localModule, provider, provider2, provider3);
    }

    public static ServiceCallTask provide(LocalModule localModule, FormRepository pageRefreshService, TaskExecutor taskExecutor, app.task.Provider listener) {
        return r6.b.d(localModule.createRefreshScreen(pageRefreshService, taskExecutor, listener));
    }

    @Override
    public ServiceCallTask get() {
        // The three providers are read in declared order on every call, and nothing is cached.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
