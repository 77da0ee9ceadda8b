/*
 * Creates task objects, one factory method per task type. Each method passes its data source, a
 * TaskExecutor and an app.task.Provider straight into the task's constructor. Every call returns a
 * new instance, and nothing is stored or shared between calls.
 */
package app.di2;

import app.prefs.OptionsSource;
import app.prefs.TaskLocalDataSource;
import app.prefs.WorkflowDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.AttachmentUploadTask;
import app.tasks.CurrentTask;
import app.tasks.FileApprovalTask;
import app.tasks.LoadAttachmentsTask;
import app.tasks.SubmitAttachmentsTask;
import app.tasks.WorkflowLoadTask;

public class ObjectFactory {
    public WorkflowLoadTask newUserStore(WorkflowDataSource workflowDataSource,
                                         TaskExecutor taskRunner,
                                         Provider provider) {
        return new WorkflowLoadTask(workflowDataSource, taskRunner, provider);
    }

    public AttachmentUploadTask newAccountStore(WorkflowDataSource workflowDataSource,
                                                TaskExecutor taskRunner,
                                                Provider provider) {
        return new AttachmentUploadTask(workflowDataSource, taskRunner, provider);
    }

    public SubmitAttachmentsTask newOrderStore(WorkflowDataSource workflowDataSource,
                                               TaskExecutor taskRunner,
                                               Provider provider) {
        return new SubmitAttachmentsTask(workflowDataSource, taskRunner, provider);
    }

    /**
     * Package-private, as is newClientStore, so only code in app.di2 can call it. It is the only
     * method here that takes an OptionsSource rather than a WorkflowDataSource or
     * TaskLocalDataSource.
     */
    CurrentTask newRecordStore(OptionsSource optionsSource,
                               TaskExecutor taskRunner,
                               Provider provider) {
        return new CurrentTask(optionsSource, taskRunner, provider);
    }

    public LoadAttachmentsTask newCacheStore(WorkflowDataSource workflowDataSource,
                                             TaskExecutor taskRunner,
                                             Provider provider) {
        return new LoadAttachmentsTask(workflowDataSource, taskRunner, provider);
    }

    /**
     * FileApprovalTask's constructor takes the executor first and the local data source second, so
     * the first two arguments are swapped relative to this method's parameter order.
     */
    FileApprovalTask newClientStore(TaskLocalDataSource localDataSource,
                                    TaskExecutor taskRunner,
                                    Provider provider) {
        return new FileApprovalTask(taskRunner, localDataSource, provider);
    }
}
