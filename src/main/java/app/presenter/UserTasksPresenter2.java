/*
 * Loads the user's task access mode: loadUserTasks runs the ModeTask use case, and its subscriber
 * passes each emitted AccessMode to the view. setView must be called first, because both callbacks
 * use the view.
 */
package app.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import app.tasks.ModeTask;
import app.tasks.SimpleSubscriber;
import app.ui.tasks.UserTasksView;

public class UserTasksPresenter2 {
    private final ModeTask userTasksUseCase;
    private UserTasksView view;

    public UserTasksPresenter2(ModeTask userTasksUseCase) {
        this.userTasksUseCase = userTasksUseCase;
    }

    public void loadUserTasks() {
        userTasksUseCase.execute(new UserTasksRightSubscriber());
    }

    public void setView(@NonNull UserTasksView view) {
         this.view = view;
    }


    @VisibleForTesting
    class UserTasksRightSubscriber extends SimpleSubscriber<ModeTask.AccessMode> {

        @Override
        public void onNext(ModeTask.AccessMode accessMode) {
            view.setAccessMode(accessMode);
        }

        @Override
        public void onError(Throwable throwable) {
            timber.log.Timber.e(throwable, "UserTasksRightSubscriber-> onError");
            // Errors are logged and shown as MODE_NO_RIGHT instead of being passed to the view.
            view.setAccessMode(ModeTask.AccessMode.MODE_NO_RIGHT);        }
    }

}
