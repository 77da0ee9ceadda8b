/*
 * Builds LoadTask instances from javax.inject providers for a settings data source, a task
 * executor and an app.task.Provider. get resolves the three providers on every call and passes
 * them to newInstance, which constructs the task with the settings source first. create builds the
 * factory from the same providers in the same order.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.task.TaskExecutor;

public final class LoadTaskFactory implements javax.inject.Provider<LoadTask> {
    private final javax.inject.Provider<SettingsDataSource> storeProvider;
    private final javax.inject.Provider<TaskExecutor> contextProvider;
    private final javax.inject.Provider<app.task.Provider> schedulersProvider;

    public LoadTaskFactory(
            javax.inject.Provider<SettingsDataSource> storeProvider,
            javax.inject.Provider<TaskExecutor> contextProvider,
            javax.inject.Provider<app.task.Provider> schedulersProvider) {
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
    }

    public static LoadTaskFactory create(
            javax.inject.Provider<SettingsDataSource> storeProvider, 
            javax.inject.Provider<TaskExecutor> contextProvider, 
            javax.inject.Provider<app.task.Provider> schedulersProvider) {
        return new LoadTaskFactory(storeProvider, contextProvider, schedulersProvider);
    }

    public static LoadTask newInstance(
            SettingsDataSource store, 
            TaskExecutor context, 
            app.task.Provider provider) {
        return new LoadTask(store, context, provider);
    }

    @Override
    public LoadTask get() {
        // No task is cached, so every call returns a newly constructed LoadTask.
        return newInstance(
            this.storeProvider.get(),
            this.contextProvider.get(),
            this.schedulersProvider.get());
    }
}
