/*
 * Recorder use case that writes logs and playback settings through a TaskLocalDataSource.
 * logAction rebuilds the inherited log from a mode and an action, and logRecord then saves that
 * log, so logAction must run before logRecord for the saved log to hold the current entries. The
 * two setKeepEdits methods pass their flag straight to the repository.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class RecorderTask extends BaseTask {

    public RecorderTask(TaskExecutor executor,
                        Provider threadExecutor, TaskLocalDataSource repository) {
        super(executor, threadExecutor, repository);
        this.repository = repository;
    }

    @Override
    protected rx.Observable createObservable() {
        return super.createObservable();
    }

    public void logRecord()
    {
        repository.saveLog(taskLog);
    }

    public void setKeepEditsOnRecord(boolean isMuted) {
        repository.setSyncEnabled(isMuted);
    }

    public void setKeepEditsOnPlay(boolean isPlaying) {
        repository.setPlayback(isPlaying);
    }

    public void logAction(RecorderAction action, RecorderMode mode) {
        // Clearing first means each logged action holds only this call's entries, not ones left
        // over from earlier calls.
        clearLog();

        // The mode is written by its enum name, so PLAYBACK is logged as "PLAYBACK", while the
        // action below gets a readable label.
        putLogEntry("Recorder Mode", mode.toString());

        // JUMP_TO_START and JUMP_TO_END have no case here, so for them the log holds only the mode
        // entry.
        switch (action) {
            case START:
                putLogEntry("Action Type", "Start");
                break;
            case STOP:
                putLogEntry("Action Type", "Stop");
                break;
            case OVERWRITE:
                putLogEntry("Action Type", "Overwrite");
                break;
            case INSERT:
                putLogEntry("Action Type", "Insert");
                break;
            case PLAY:
                putLogEntry("Action Type", "Play");
                break;
            case PAUSE:
                putLogEntry("Action Type", "Pause");
                break;
            case REWIND:
                putLogEntry("Action Type", "Rewind");
                break;
            case FORWARD:
                putLogEntry("Action Type", "Forward");
                break;
            case SEEK_BAR:
                putLogEntry("Action Type", "Seek bar");
                break;
        }


    }
    public enum RecorderMode{
        RECORD,
        PLAYBACK
    }

    public enum RecorderAction{
        START,
        OVERWRITE,
        PAUSE,
        REWIND,
        PLAY,
        STOP,
        SEEK_BAR,
        JUMP_TO_END,
        FORWARD,
        JUMP_TO_START,
        INSERT

    }
}
