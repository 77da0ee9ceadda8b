package app.tasks;

import app.prefs.ModeRepository;
import app.task.TaskExecutor;

/**
 * Builds a new ToggleTask each time get is called. The field names do not match the types they
 * provide.
 */
public final class ToggleTaskFactory implements c7.a_2 {
    private final c7.a_2<ModeRepository> storeProvider;

    private final c7.a_2<TaskExecutor> settingsProvider;

    private final c7.a_2<app.task.Provider> configProvider;

    public ToggleTaskFactory(
            c7.a_2<ModeRepository> storeProvider,
            c7.a_2<TaskExecutor> settingsProvider,
            c7.a_2<app.task.Provider> configProvider) {
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    public static ToggleTaskFactory create(
            c7.a_2<ModeRepository> storeProvider,
            c7.a_2<TaskExecutor> settingsProvider,
            c7.a_2<app.task.Provider> configProvider) {
        return new ToggleTaskFactory(storeProvider, settingsProvider, configProvider);
    }

    /**
     * The argument order must match the ToggleTask constructor: repository, executor, then thread
     * provider.
     */
    public static ToggleTask newInstance(ModeRepository store, TaskExecutor settings, app.task.Provider config) {
        return new ToggleTask(store, settings, config);
    }

    @Override
    public ToggleTask get() {
        return newInstance(storeProvider.get(), settingsProvider.get(), configProvider.get());
    }
}
