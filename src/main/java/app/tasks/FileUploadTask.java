/*
 * Updates a task record in FormRepository and then logs a delete of that record's type in
 * TaskLocalDataSource, in that order; uuid and file come from setters.
 */
package app.tasks;

import java.util.UUID;

import app.model2.Task;
import app.prefs.FormRepository;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class FileUploadTask extends UseCase {

    private final FormRepository formRepository;
    private UUID uuid;
    private final TaskLocalDataSource taskLocalDataSource;
    private Task file;

    public FileUploadTask(FormRepository formRepository, TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.formRepository = formRepository;
        this.taskLocalDataSource = taskLocalDataSource;
    }

    /**
     * file.getType() runs while the chain is built, so file must be set first or this throws;
     * concat subscribes to the delete log only after the update completes, and never if the update
     * fails.
     */
    @Override
    public rx.Observable createObservable() {
        return rx.Observable.concat(formRepository.updateTask(uuid, file), taskLocalDataSource.logDelete(file.getType()));
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public void setFile(Task file) {
        this.file = file;
    }
}
