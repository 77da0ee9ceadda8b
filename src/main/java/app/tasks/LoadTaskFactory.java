package app.tasks;

import app.prefs.SettingsDataSource;
import app.task.TaskExecutor;

/**
 * Builds a new LoadTask on every get() from the settings data source, an executor and a provider.
 */
public final class LoadTaskFactory implements c7.a_2<LoadTask> {
    private final c7.a_2<SettingsDataSource> storeProvider;
    private final c7.a_2<TaskExecutor> contextProvider;
    private final c7.a_2<app.task.Provider> schedulersProvider;

    public LoadTaskFactory(
            c7.a_2<SettingsDataSource> storeProvider,
            c7.a_2<TaskExecutor> contextProvider,
            c7.a_2<app.task.Provider> schedulersProvider) {
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
    }

    public static LoadTaskFactory create(
            c7.a_2<SettingsDataSource> storeProvider, 
            c7.a_2<TaskExecutor> contextProvider, 
            c7.a_2<app.task.Provider> schedulersProvider) {
        return new LoadTaskFactory(storeProvider, contextProvider, schedulersProvider);
    }

    /**
     * The store comes first, the order the LoadTask constructor takes.
     */
    public static LoadTask newInstance(
            SettingsDataSource store, 
            TaskExecutor context, 
            app.task.Provider provider) {
        return new LoadTask(store, context, provider);
    }

    @Override
    public LoadTask get() {
        return newInstance(
            this.storeProvider.get(),
            this.contextProvider.get(),
            this.schedulersProvider.get());
    }
}
