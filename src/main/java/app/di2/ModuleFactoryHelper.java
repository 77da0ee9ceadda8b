/*
 * Holds plain constructor wrappers that assemble three task objects from the repositories,
 * preferences, executor and post-execution handle passed in; nothing is stored, so each call
 * builds a fresh instance.
 */
package app.di2;

import app.prefs.FolderSource;
import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.LogoutTask;
import app.tasks.NewServicesTask;
import app.tasks.RememberPasswordAction;
import com.brilatro.android.BrilaTroGoApplication;

public class ModuleFactoryHelper {

    public ModuleFactoryHelper(BrilaTroGoApplication app) {
    }

    /**
     * Of the three builders, only this one also takes the TaskLocalDataSource, and its argument
     * order must match the LogoutTask constructor.
     */
    LogoutTask newLogoutTask(FormRepository formRepo, SessionSource sessionSource, Preferences preferences,
            TaskExecutor executor, Provider tasks, TaskLocalDataSource taskLocal) {
        return new LogoutTask(formRepo, sessionSource, preferences, executor, tasks, taskLocal);
    }

    RememberPasswordAction newRememberPasswordAction(FormRepository formRepo, SessionSource sessionSource,
            Preferences preferences, TaskExecutor executor, Provider tasks) {
        return new RememberPasswordAction(formRepo, sessionSource, preferences, executor, tasks);
    }

    /**
     * Unlike the other two, this one takes a FolderSource instead of the form repository and
     * session source.
     */
    NewServicesTask newServicesTask(Preferences preferences, FolderSource folderSource,
            TaskExecutor executor, Provider tasks) {
        return new NewServicesTask(preferences, folderSource, executor, tasks);
    }
}
