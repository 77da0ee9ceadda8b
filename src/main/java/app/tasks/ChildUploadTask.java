/*
 * Use case that uploads one child record through SessionSource.uploadChild, passing along the
 * values stored beforehand by its four setters.
 */
package app.tasks;

import java.util.Date;
import java.util.UUID;

import app.prefs.SessionSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class ChildUploadTask
        extends UseCase {
    private final SessionSource dataSource;
    /**
     * documentGuid, parentGuid and selectedDate stay null and sequence stays 0 until set; each
     * value persists across runs until replaced.
     */
    private UUID documentGuid;
    private UUID parentGuid;
    private Date selectedDate;
    private int sequence;

    public ChildUploadTask(SessionSource dataSource, TaskExecutor tailTaskExecutor, Provider mainThreadHandlerProvider) {
        super(tailTaskExecutor, mainThreadHandlerProvider);
        this.dataSource = dataSource;
    }

    @Override
    protected rx.Observable createObservable() {
        // Reads the fields when the observable is built, so setters called afterwards do not
        // affect that upload.
        return dataSource.uploadChild(
                documentGuid,
                parentGuid,
                selectedDate,
                sequence
        );
    }

    public void setDocumentGuid(UUID documentGuid) {
        this.documentGuid = documentGuid;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setParentGuid(UUID parentGuid) {
        this.parentGuid = parentGuid;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
