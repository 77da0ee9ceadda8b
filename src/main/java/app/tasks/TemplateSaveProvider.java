/*
 * Dependency-injection factory for TemplateSaveAction. On each get it asks its three providers for
 * a template store, an executor and a post-execution thread, and builds a new action. create wraps
 * the constructor, and newInstance builds an action from dependencies already at hand.
 */
package app.tasks;

import app.prefs.TemplateStore;
import app.task.Provider;
import app.task.TaskExecutor;

public final class TemplateSaveProvider implements javax.inject.Provider {

    private final javax.inject.Provider<TemplateStore> templateRepoProvider;
    private final javax.inject.Provider<TaskExecutor> contextProvider;
    private final javax.inject.Provider<Provider> prefsProvider;

    public TemplateSaveProvider(javax.inject.Provider<TemplateStore> templateRepoProvider, javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<Provider> prefsProvider) {
        this.templateRepoProvider = templateRepoProvider;
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
    }

    public static TemplateSaveProvider create(javax.inject.Provider<TemplateStore> templateRepoProvider, javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<Provider> prefsProvider) {
        return new TemplateSaveProvider(templateRepoProvider, contextProvider, prefsProvider);
    }

    public static TemplateSaveAction newInstance(TemplateStore repository, TaskExecutor threadExecutor, Provider postExecutionThread) {
        return new TemplateSaveAction(repository, threadExecutor, postExecutionThread);
    }

    @Override
    public TemplateSaveAction get() {
        // Arguments follow the constructor's order, store first; each call builds a new action, so
        // a template set on one is not shared.
        return newInstance(templateRepoProvider.get(), contextProvider.get(), prefsProvider.get());
    }
}
