/*
 * Looks up an attachment by UUID through TaskLocalDataSource, with the UUID given through setUuid
 * beforehand.
 */
package app.tasks;

import java.util.UUID;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class AttachmentUuidTask extends UseCase {

    private UUID uuid;
    private final TaskLocalDataSource taskLocalDataSource;

    public AttachmentUuidTask(TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.taskLocalDataSource = taskLocalDataSource;
    }

    /**
     * Reads uuid when called, so null is passed if setUuid was never called.
     */
    @Override
    protected rx.Observable createObservable() {
        return taskLocalDataSource.getAttachmentByUuid(uuid);
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }
}
