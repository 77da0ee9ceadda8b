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
 * Use cases of the task-list activity. Each method builds a new instance with its constructor.
 */
public class LocalModule {
    WorkflowListTask createAccountScreen(WorkflowRepository workflowRepository, TaskExecutor taskExecutor,
            Provider provider) {
        return new WorkflowListTask(workflowRepository, taskExecutor, provider);
    }

    /**
     * FieldTypeCheckTask takes the executor and the handler before the cache.
     */
    FieldTypeCheckTask createDetailScreen(CacheProvider cacheProvider, TaskExecutor taskExecutor,
            Provider provider) {
        return new FieldTypeCheckTask(taskExecutor, provider, cacheProvider);
    }

    ServiceCallTask createRefreshScreen(FormRepository formRepository, TaskExecutor taskExecutor,
            Provider provider) {
        return new ServiceCallTask(formRepository, taskExecutor, provider);
    }

    ModeTask createProfileScreen(ModeRepository modeRepository, TaskExecutor taskExecutor, Provider provider) {
        return new ModeTask(modeRepository, taskExecutor, provider);
    }
}
