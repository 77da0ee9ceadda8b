package app.tasks;

import app.prefs.SettingsDataSource;
import app.task.TaskExecutor;

/**
 * Builds a new AllTasks on every get() from a settings data source, an executor and a provider.
 */
public final class FileTaskFactory implements c7.a_2<AllTasks> {
    private final c7.a_2<SettingsDataSource> storeProvider;
    private final c7.a_2<TaskExecutor> contextProvider;
    private final c7.a_2<app.task.Provider> schedulersProvider;

    public FileTaskFactory(
            c7.a_2<SettingsDataSource> storeProvider,
            c7.a_2<TaskExecutor> contextProvider,
            c7.a_2<app.task.Provider> schedulersProvider) {
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
    }

    public static FileTaskFactory create(
            c7.a_2<SettingsDataSource> storeProvider,
            c7.a_2<TaskExecutor> contextProvider,
            c7.a_2<app.task.Provider> schedulersProvider) {
        return new FileTaskFactory(
                storeProvider,
                contextProvider,
                schedulersProvider);
    }

    /**
     * The store comes first here, ahead of the executor, which is the order the AllTasks
     * constructor takes.
     */
    public static AllTasks newInstance(
            SettingsDataSource store,
            TaskExecutor context,
            app.task.Provider provider) {
        return new AllTasks(store, context, provider);
    }

    @Override
    public AllTasks get() {
        return newInstance(
                storeProvider.get(),
                contextProvider.get(),
                schedulersProvider.get());
    }
}
