/*
 * Declares, without bodies, four screen use-case builders. Each takes one data source plus the
 * TaskExecutor and the app.task.Provider, and a concrete subclass supplies the implementations.
 */
package app.di2;

import app.prefs.CacheProvider;
import app.prefs.FormRepository;
import app.prefs.ModeRepository;
import app.prefs.WorkflowRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FieldTypeCheckTask;
import app.tasks.ModeTask;
import app.tasks.ServiceCallTask;
import app.tasks.WorkflowListTask;

/**
 * The screen-level use cases the task-list factories ask for; ScreenModule builds them.
 */
public abstract class LocalModule {
    /**
     * These methods are package-private and abstract. Only a subclass in app.di2 can override
     * them, and a subclass outside the package cannot be made concrete.
     */
    abstract WorkflowListTask createAccountScreen(WorkflowRepository workflowRepository, TaskExecutor taskExecutor,
            Provider provider);

    abstract FieldTypeCheckTask createDetailScreen(CacheProvider cacheProvider, TaskExecutor taskExecutor,
            Provider provider);

    abstract ServiceCallTask createRefreshScreen(FormRepository formRepository, TaskExecutor taskExecutor,
            Provider provider);

    abstract ModeTask createProfileScreen(ModeRepository modeRepository, TaskExecutor taskExecutor, Provider provider);
}
