/*
 * Builds use-case task objects from a TaskExecutor and an app.task Provider plus, for most of
 * them, a repository or data source. Each method forwards its arguments to a constructor and
 * returns the new task. All methods are package-private, so callers such as ExecutorFactory and
 * ProcessorFactory must be in app.di2. Several methods mirror ScreenModule's builders, producing
 * the same task types from the same inputs.
 */
package app.di2;

import app.prefs.FormRepository;
import app.prefs.FolderSource;
import app.prefs.ModeRepository;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.AttachmentUuidTask;
import app.tasks.BasicTask;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.ItemDetailTask;
import app.tasks.ModeTask;
import app.tasks.PageTask;
import app.tasks.ResultTask;
import app.tasks.ServiceCallTask;
import app.tasks.WorkflowListTask;

public class UseCaseModule3 {
    /**
     * ExecutorFactory calls this to produce its PageTask.
     */
    PageTask createStreamUseCase(FolderSource streamSource,
        TaskExecutor scheduler, Provider hadler) {
        return new PageTask(streamSource, scheduler,hadler);
    }

    /**
     * ProcessorFactory calls this; it matches ScreenModule.createOrderScreen.
     */
    ResultTask createOrderUseCase(FormRepository provideEntityQuery,
        TaskExecutor scheduler, Provider hadler) {
        return new ResultTask(provideEntityQuery, scheduler,hadler);
    }

    ModeTask createProfileUseCase(ModeRepository currentProfile,
        TaskExecutor scheduler, Provider hadler) {
        return new ModeTask(currentProfile, scheduler,hadler);
    }

    WorkflowListTask createAccountUseCase(WorkflowRepository source,
        TaskExecutor scheduler, Provider hadler) {
        return new WorkflowListTask(source, scheduler,hadler);
    }
    /**
     * Builds the attachment task from the metadata data source, executor and handler.
     */
    AttachmentUuidTask createSyncUseCase(TaskLocalDataSource metaDataSource,
                                          TaskExecutor scheduler, Provider hadler){
        return new AttachmentUuidTask(metaDataSource, scheduler, hadler);
    }
    ServiceCallTask createRefreshUseCase(FormRepository provideEntityQuery,
                                              TaskExecutor scheduler, Provider hadler) {
        return new ServiceCallTask(provideEntityQuery, scheduler, hadler);
    }
    /**
     * No data source is needed, the same as createPingUseCase.
     */
    DefaultTask createLogoutUseCase(TaskExecutor scheduler, Provider hadler) {
        return new DefaultTask(scheduler,hadler);
    }
    ClientInfoTask createPingUseCase(TaskExecutor scheduler,Provider hadler) {
        return new ClientInfoTask(scheduler,hadler);
    }
    /**
     * Takes a session source and a data source, both passed ahead of the executor, and yields an
     * ItemDetailTask as ScreenModule.createCacheScreen does.
     */
    ItemDetailTask createFeedUseCase(SessionSource streamSource, TaskLocalDataSource dataSource,TaskExecutor scheduler, Provider hadler) {
        return new ItemDetailTask(streamSource, dataSource,scheduler, hadler);
    }
    BasicTask createCacheUseCase(SessionSource streamSource, TaskLocalDataSource dataSource,TaskExecutor scheduler, Provider hadler) {
        return new BasicTask(streamSource,scheduler, hadler);
    }
}
