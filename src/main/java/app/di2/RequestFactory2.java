/*
 * Builds a TaskTypeTask through NetworkModule.createSettingsStore from a TaskLocalDataSource, a
 * TaskExecutor and an app.task.Provider listener. Nothing is resolved at construction; each get
 * reads the three providers in order and hands them to the static provide. A failing upstream
 * provider therefore surfaces from get before the module method is reached.
 */
package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.TaskTypeTask;
import javax.inject.Provider;

public final class RequestFactory2 implements Provider {
    private final NetworkModule module;
    private final Provider<TaskLocalDataSource> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    private final Provider<app.task.Provider> listenerProvider;

    public RequestFactory2(NetworkModule networkModule, Provider<TaskLocalDataSource> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.module = networkModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static RequestFactory2 create(NetworkModule networkModule, Provider<TaskLocalDataSource> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new RequestFactory2(networkModule, provider, provider2, provider3);
    }

    public static TaskTypeTask provide(NetworkModule networkModule, TaskLocalDataSource taskTypeStore, TaskExecutor taskExecutor, app.task.Provider listener) {
        // A null result from createSettingsStore is turned into a NullPointerException rather than
        // returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.createSettingsStore(taskTypeStore, taskExecutor, listener));
    }

    @Override
    public TaskTypeTask get() {
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
