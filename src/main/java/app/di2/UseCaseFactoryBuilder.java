/*
 * Constructs three task types directly with new from their data sources, a TaskExecutor and an
 * app.task.Provider listener. newUseCase is public and is what UseCaseProviderFactory calls, while
 * the other two methods are package-private.
 */
package app.di2;

import app.prefs.ApprovalTaskSource;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FileApprovalTask;
import app.tasks.ListApprovalsTask;
import app.tasks.LoadUserProfileUseCase;

public class UseCaseFactoryBuilder {

    LoadUserProfileUseCase createLoadUserProfileUseCase(SessionSource sessionSource, TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor, Provider listener) {
        return new LoadUserProfileUseCase(sessionSource, taskLocalDataSource, taskExecutor, listener);
    }

    FileApprovalTask createFileApprovalTask(TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor, Provider listener) {
        // FileApprovalTask's constructor takes the executor before the data source, so the
        // arguments appear in a different order from this method's parameters.
        return new FileApprovalTask(taskExecutor, taskLocalDataSource, listener);
    }

    public ListApprovalsTask newUseCase(ApprovalTaskSource approvalTaskSource, TaskExecutor taskExecutor, Provider listener) {
        return new ListApprovalsTask(approvalTaskSource, taskExecutor, listener);
    }
}
