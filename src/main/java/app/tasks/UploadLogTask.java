package app.tasks;

import java.util.List;

import app.model2.FileAttachment;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.util.DurationFormatter;

/**
 * The type Upload log task.
 */
public class UploadLogTask
        extends BaseTask {
    /**
     * Set taskType, fileName and source before calling logFiles. source is read for every
     * attachment, so a null source throws.
     */
    private String taskType;
    private String fileName;
    private UploadSource source;

    /**
     * Instantiates a new Upload log task.
     *
     * @param tailTaskExecutor  the tail task executor
     * @param handlerProvider   the handler provider
     * @param dataSourceLocal   the data source local
     */
    protected UploadLogTask(TaskExecutor tailTaskExecutor,
                            Provider handlerProvider,
                            TaskLocalDataSource dataSourceLocal) {
        super(tailTaskExecutor, handlerProvider, dataSourceLocal);
        this.repository = dataSourceLocal;
    }

    @Override
    protected rx.Observable createObservable() {
        return super.createObservable();
    }

    /**
     * Log files.
     *
     * @param fileAttachments the file attachments
     */
    public void logFiles(List<FileAttachment> fileAttachments) {
        // One event is logged per attachment. The map is cleared first so that entries from the
        // previous file do not carry over.
        for (int index = 0; index < fileAttachments.size(); index++) {
            final var fileAttachment = fileAttachments.get(index);
            // Converts bytes to megabytes, e.g. 2,097,152 bytes gives 2.
            final var sizeInMb =
                    fileAttachment.getSize() / 1024L / 1024L;

            clearLog();
            putLogEntry("Task Type", taskType);

            if (UploadLogTask.this.source.toString() == "RWG") {
                putLogEntry("Source", "Reply with Go");
            } else {
                putLogEntry("Source", DurationFormatter.formatText(UploadLogTask.this.source.toString()));
            }

            putLogEntry("Size of file", DurationFormatter.formatNumber(sizeInMb));
            if (UploadLogTask.this.source.toString() == "CAMERA") {
                putLogEntry("File Type", UploadLogTask.this.fileName);
            } else {
                putLogEntry("File Type", fileAttachment.getExtension());
            }

            // One logEvent call is made per attachment, always with this task's log map.
            UploadLogTask.this.repository.logEvent(taskLog);
        }
    }

    /**
     * Sets file name.
     *
     * @param fileName the file name
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Sets source.
     *
     * @param source the source
     */
    public void setSource(UploadSource source) {
        this.source = source;
    }

    /**
     * Sets task type.
     *
     * @param taskType the task type
     */
    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /**
     * The enum Upload source.
     */
    public enum UploadSource {
        /**
         * Gallery upload source.
         */
        GALLERY(1), /**
         * Camera upload source.
         */
        CAMERA(2), /**
         * Files upload source.
         */
        FILES(3), /**
         * Rwg upload source.
         */
        RWG(4);

        UploadSource(int code) {
        }

    }
}
