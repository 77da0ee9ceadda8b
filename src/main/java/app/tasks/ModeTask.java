/*
 * Reads the current AccessMode from ModeRepository; the nested enum lists the four modes that the
 * repository's observable carries.
 */
package app.tasks;

import app.prefs.ModeRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import rx.Observable;

public class ModeTask extends UseCase {

    /**
     * Because the enum is declared inside this task, callers refer to it as ModeTask.AccessMode.
     */
    public static enum AccessMode {
        MODE_VOICE_RIGHT,
        MODE_NOW_RIGHT,
        MODE_VOICE_AND_NOW_RIGHT,
        MODE_NO_RIGHT
    }

    private final ModeRepository modeRepository;

    public ModeTask(ModeRepository modeRepository, final TaskExecutor scheduler,
            final Provider executor) {
        super(scheduler, executor);
        this.modeRepository = modeRepository;
    }

    @Override protected Observable<AccessMode> createObservable() {
        return modeRepository.getAccessMode();
    }
}
