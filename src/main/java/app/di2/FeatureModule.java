package app.di2;

import app.prefs.FormRepository;
import app.prefs.ModeRepository;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.AttachmentUuidTask;
import app.tasks.BasicTask;
import app.tasks.ItemDetailTask;
import app.tasks.ModeTask;
import app.tasks.ServiceCallTask;
import app.tasks.WorkflowListTask;

/**
 * Use cases of the folder and task-list screens. Each method builds a new instance with its
 * constructor; the components decide what is kept.
 */
public class FeatureModule {
    WorkflowListTask createAccountUseCase(WorkflowRepository workflowRepository, TaskExecutor taskExecutor,
            Provider provider) {
        return new WorkflowListTask(workflowRepository, taskExecutor, provider);
    }

    AttachmentUuidTask createSyncUseCase(TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor,
            Provider provider) {
        return new AttachmentUuidTask(taskLocalDataSource, taskExecutor, provider);
    }

    ServiceCallTask createRefreshUseCase(FormRepository formRepository, TaskExecutor taskExecutor,
            Provider provider) {
        return new ServiceCallTask(formRepository, taskExecutor, provider);
    }

    ItemDetailTask createFeedUseCase(SessionSource sessionSource, TaskLocalDataSource taskLocalDataSource,
            TaskExecutor taskExecutor, Provider provider) {
        return new ItemDetailTask(sessionSource, taskLocalDataSource, taskExecutor, provider);
    }

    /**
     * BasicTask reads the session source only; the local data source is not needed for it.
     */
    BasicTask createCacheUseCase(SessionSource sessionSource, TaskLocalDataSource taskLocalDataSource,
            TaskExecutor taskExecutor, Provider provider) {
        return new BasicTask(sessionSource, taskExecutor, provider);
    }

    ModeTask createProfileUseCase(ModeRepository modeRepository, TaskExecutor taskExecutor, Provider provider) {
        return new ModeTask(modeRepository, taskExecutor, provider);
    }
}
