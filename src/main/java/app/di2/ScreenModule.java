/*
 * Builds screen-level task objects. Every method takes a TaskExecutor and an app.task Provider and
 * returns a newly constructed task, and some also take a repository or data source. All methods
 * are package-private, so factories that call them, such as DispatcherFactory and ObserverFactory,
 * must live in app.di2. The class extends LocalModule.
 */
package app.di2;

import app.prefs.CacheProvider;
import app.prefs.FormRepository;
import app.prefs.ModeRepository;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ChildUploadTask;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.FieldTypeCheckTask;
import app.tasks.ItemDetailTask;
import app.tasks.ModeTask;
import app.tasks.ResultTask;
import app.tasks.ServiceCallTask;
import app.tasks.UserInfoTask;
import app.tasks.WorkflowListTask;

public class ScreenModule extends LocalModule {
    /**
     * Called by DispatcherFactory to build the ChildUploadTask from the session source.
     */
    ChildUploadTask createScreenState(SessionSource streamSource, TaskExecutor scheduler, Provider hadler) {
        return new ChildUploadTask(streamSource,scheduler, hadler);
    }

    /**
     * Called by ObserverFactory; UseCaseModule3.createOrderUseCase builds the same ResultTask from
     * the same inputs.
     */
    ResultTask createOrderScreen(FormRepository provideEntityQuery, TaskExecutor scheduler, Provider hadler) {
        return new ResultTask(provideEntityQuery, scheduler,hadler);
    }

    ModeTask createProfileScreen(ModeRepository currentProfile, TaskExecutor scheduler, Provider hadler) {
        return new ModeTask(currentProfile, scheduler,hadler);
    }

    WorkflowListTask createAccountScreen(WorkflowRepository source, TaskExecutor scheduler, Provider hadler) {
        return new WorkflowListTask(source,scheduler,hadler);
    }

    ServiceCallTask createRefreshScreen(FormRepository provideEntityQuery, TaskExecutor scheduler, Provider hadler) {
        return new ServiceCallTask(provideEntityQuery, scheduler, hadler);
    }
    /**
     * Needs no data source: the task is built from the executor and handler alone, as in
     * createPingScreen and createFeedScreen.
     */
    DefaultTask createLogoutScreen(TaskExecutor scheduler, Provider hadler) {
        return new DefaultTask(scheduler,hadler);
    }
    ClientInfoTask createPingScreen(TaskExecutor scheduler,Provider hadler) {
        return new ClientInfoTask(scheduler,hadler);
    }
    UserInfoTask createFeedScreen(TaskExecutor scheduler,Provider hadler) {
        return new UserInfoTask(scheduler,hadler);
    }
    /**
     * The only builder here that takes two data sources, and both are passed ahead of the
     * executor.
     */
    ItemDetailTask createCacheScreen(SessionSource streamSource, TaskLocalDataSource dataSource,TaskExecutor scheduler, Provider hadler) {
        return new ItemDetailTask(streamSource, dataSource,scheduler, hadler);
    }
    FieldTypeCheckTask createDetailScreen(CacheProvider cacheProvider, TaskExecutor scheduler, Provider hadler) {
        // FieldTypeCheckTask takes the executor and handler first and the CacheProvider last,
        // unlike this method's parameter order.
        return new FieldTypeCheckTask(scheduler, hadler, cacheProvider);
    }
}
