/*
 * Supplies AllTasks instances from javax.inject providers for a settings data source, a task
 * executor and an app.task.Provider. get resolves the three providers on every call and passes
 * their values to newInstance, which constructs AllTasks with the settings source first. create
 * builds the factory itself from the same providers, in the same order.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.task.TaskExecutor;

public final class AllTasksFactory implements javax.inject.Provider<AllTasks> {
    private final javax.inject.Provider<SettingsDataSource> storeProvider;
    private final javax.inject.Provider<TaskExecutor> contextProvider;
    private final javax.inject.Provider<app.task.Provider> schedulersProvider;

    public AllTasksFactory(
            javax.inject.Provider<SettingsDataSource> storeProvider,
            javax.inject.Provider<TaskExecutor> contextProvider,
            javax.inject.Provider<app.task.Provider> schedulersProvider) {
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
    }

    public static AllTasksFactory create(
            javax.inject.Provider<SettingsDataSource> storeProvider,
            javax.inject.Provider<TaskExecutor> contextProvider,
            javax.inject.Provider<app.task.Provider> schedulersProvider) {
        return new AllTasksFactory(
                storeProvider,
                contextProvider,
                schedulersProvider);
    }

    public static AllTasks newInstance(
            SettingsDataSource store,
            TaskExecutor context,
            app.task.Provider provider) {
        return new AllTasks(store, context, provider);
    }

    @Override
    public AllTasks get() {
        // No instance is cached: each call asks each provider again and returns a newly
        // constructed AllTasks.
        return newInstance(
                storeProvider.get(),
                contextProvider.get(),
                schedulersProvider.get());
    }
}
