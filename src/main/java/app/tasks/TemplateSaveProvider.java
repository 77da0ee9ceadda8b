package app.tasks;

import app.prefs.TemplateStore;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Each get() returns a new TemplateSaveAction, so a template set on one instance does not carry
 * over to the next.
 */
public final class TemplateSaveProvider implements c7.a_2 {

    private final c7.a_2<TemplateStore> templateRepoProvider;
    private final c7.a_2<TaskExecutor> contextProvider;
    private final c7.a_2<Provider> prefsProvider;

    public TemplateSaveProvider(c7.a_2<TemplateStore> templateRepoProvider, c7.a_2<TaskExecutor> contextProvider, c7.a_2<Provider> prefsProvider) {
        this.templateRepoProvider = templateRepoProvider;
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
    }

    public static TemplateSaveProvider create(c7.a_2<TemplateStore> templateRepoProvider, c7.a_2<TaskExecutor> contextProvider, c7.a_2<Provider> prefsProvider) {
        return new TemplateSaveProvider(templateRepoProvider, contextProvider, prefsProvider);
    }

    /**
     * The order is store, executor, post-execution thread, as the TemplateSaveAction constructor
     * expects.
     */
    public static TemplateSaveAction newInstance(TemplateStore repository, TaskExecutor threadExecutor, Provider postExecutionThread) {
        return new TemplateSaveAction(repository, threadExecutor, postExecutionThread);
    }

    @Override
    public TemplateSaveAction get() {
        return newInstance(templateRepoProvider.get(), contextProvider.get(), prefsProvider.get());
    }
}
