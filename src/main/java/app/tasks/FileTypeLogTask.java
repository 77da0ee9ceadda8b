/*
 * Logs each attachment's extension under the label "File Type". logFileTypes walks the list in
 * order; for each file it empties the inherited log, adds that one entry and passes the log to
 * uploadEntries. createObservable defers to the base task.
 */
package app.tasks;

import app.model2.FileAttachment;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

import java.util.List;

public class FileTypeLogTask extends BaseTask<Void> {

    String label = "File Type";

    protected FileTypeLogTask(
            final TaskExecutor context,
            final Provider provider,
            final TaskLocalDataSource repository) {
        super(context, provider, repository);
        this.repository = repository;
    }

    @Override
    protected rx.Observable createObservable() {
        return super.createObservable();
    }

    // Uploads one log entry per file, each holding that file's type
    public void logFileTypes(final List<FileAttachment> files) {

        // An empty list makes no upload calls.
        for (int i = 0; i < files.size(); i++) {
            FileAttachment fa = files.get(i);
            clearLog();

            putLogEntry(label, fa.getExtension());
            this.repository.uploadEntries(this.taskLog);
        }
    }
}
