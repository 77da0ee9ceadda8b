/*
 * Records attachment details in the inherited task log and passes that log to
 * TaskLocalDataSource.trackApprovalOpen. report() rebuilds the log from the two public fields, so
 * calling it before the observable is built is what puts the current count and types into the data
 * that is sent.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class AttachmentTask extends BaseTask {

    public String attachmentTypes;
    public int attachmentCount;

    public AttachmentTask(TaskExecutor taskExecutor, Provider provider, TaskLocalDataSource repository) {
        super(taskExecutor, provider, repository);
        this.repository = repository;
    }

    /**
     * Hands over taskLog as it stands when this runs, so it carries whatever report() last wrote.
     */
    @Override
    protected rx.Observable createObservable() {
        return repository.trackApprovalOpen(taskLog);
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public void setAttachmentTypes(String attachmentTypes) {
        this.attachmentTypes = attachmentTypes;
    }

    /**
     * Clears first so entries from an earlier call do not linger; the count is stored as text,
     * e.g. 3 becomes "3".
     */
    public void report() {
        clearLog();
        taskLog.put("Attachment count", String.valueOf(attachmentCount));
        taskLog.put("Attachment Types", attachmentTypes);
    }
}
