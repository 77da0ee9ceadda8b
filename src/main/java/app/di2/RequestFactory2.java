package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.TaskTypeTask;
import c7.a_2;

/**
 * Supplies TaskTypeTask through NetworkModule.createSettingsStore. The module method's name does
 * not match the produced type, so trace this binding by type.
 */
public final class RequestFactory2 implements a_2 {
    private final NetworkModule module;
    private final a_2<TaskLocalDataSource> paramProvider;
    private final a_2<TaskExecutor> pipeProvider;
    private final a_2<app.task.Provider> listenerProvider;

    public RequestFactory2(NetworkModule networkModule, a_2<TaskLocalDataSource> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        this.module = networkModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static RequestFactory2 create(NetworkModule networkModule, a_2<TaskLocalDataSource> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        return new RequestFactory2(networkModule, provider, provider2, provider3);
    }

    public static TaskTypeTask provide(NetworkModule networkModule, TaskLocalDataSource taskTypeStore, TaskExecutor taskExecutor, app.task.Provider listener) {
        return r6.b.d(networkModule.createSettingsStore(taskTypeStore, taskExecutor, listener));
    }

    @Override
    public TaskTypeTask get() {
        // Every call reads the three providers left to right and calls the module again. Nothing
        // is cached here.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
