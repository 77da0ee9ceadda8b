/*
 * Syncs the form repository while logging a new Voice task with the stored voice name, and emits
 * the Task that the sync produces. createObservable zips the two observables, and passThrough
 * drops the log's Void value.
 */
package app.tasks;

import app.model2.Task;
import app.prefs.FormRepository;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.form.TaskType;

public class VoiceTask extends UseCase<Task> {

    private final FormRepository sourceRepository;
    private final TaskLocalDataSource repository;

    private String voiceName;

    public VoiceTask(
            final FormRepository sourceRepository,
            final TaskLocalDataSource repository,
            final TaskExecutor context,
            final Provider provider) {
        super(context, provider);

        this.sourceRepository = sourceRepository;
        this.repository = repository;
    }

    @Override
    protected rx.Observable<Task> createObservable() {

        rx.Observable<Task> s = this.sourceRepository.sync();
        rx.Observable<Void> r = this.repository.logNewTaskWithSource(TaskType.Voice, this.voiceName);

        // zip emits a Task only once both sources have emitted, pairing their emissions in order.
        // If the log completes without emitting, no Task is emitted.
        return rx.Observable.zip(s, r, VoiceTask::passThrough);

    }

    public void setVoiceName(String name) {
        this.voiceName = name;
    }

    // ------------------------------------------------------------------------
    // @Statics

    private static Task passThrough(Task task, Void v) {
        return task;
    }
}
