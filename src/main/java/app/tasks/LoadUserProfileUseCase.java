/*
 * Emits the user profile obtained from the session source; the stream comes only from that source.
 */
package app.tasks;

import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class LoadUserProfileUseCase extends UseCase {

    private final SessionSource userService;
    private final TaskLocalDataSource sessionRepository;

    public LoadUserProfileUseCase(SessionSource userService,
                                  TaskLocalDataSource userRepository,
                                  TaskExecutor jobExecutor,
                                  Provider postExecutionThread) {

        super(jobExecutor, postExecutionThread);
        this.userService = userService;
        this.sessionRepository = userRepository;
    }


    @Override
    protected rx.Observable createObservable() {
        // The session source is asked anew each time the observable is built, so every execute
        // triggers a fresh profile request.
        return this.userService.getUserProfile();
    }
}
