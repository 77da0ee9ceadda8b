/*
 * Provider that builds a new ToggleTask on each get call from injected providers of the mode
 * repository, executor and thread provider. create wraps the providers, and newInstance builds
 * from ready values.
 */
package app.tasks;

import app.prefs.ModeRepository;
import app.task.TaskExecutor;

public final class ToggleTaskFactory implements javax.inject.Provider {
    private final javax.inject.Provider<ModeRepository> storeProvider;

    private final javax.inject.Provider<TaskExecutor> settingsProvider;

    private final javax.inject.Provider<app.task.Provider> configProvider;

    public ToggleTaskFactory(
            javax.inject.Provider<ModeRepository> storeProvider,
            javax.inject.Provider<TaskExecutor> settingsProvider,
            javax.inject.Provider<app.task.Provider> configProvider) {
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    public static ToggleTaskFactory create(
            javax.inject.Provider<ModeRepository> storeProvider,
            javax.inject.Provider<TaskExecutor> settingsProvider,
            javax.inject.Provider<app.task.Provider> configProvider) {
        return new ToggleTaskFactory(storeProvider, settingsProvider, configProvider);
    }

    public static ToggleTask newInstance(ModeRepository store, TaskExecutor settings, app.task.Provider config) {
        // Arguments keep ToggleTask's constructor order: repository, executor, thread provider.
        return new ToggleTask(store, settings, config);
    }

    @Override
    public ToggleTask get() {
        // Every call asks each provider again, so whether parts are shared depends on those
        // providers.
        return newInstance(storeProvider.get(), settingsProvider.get(), configProvider.get());
    }
}
