/*
 * Fetches the user's access mode through ModeTask and passes it to a ListenerView, falling back to
 * MODE_NO_RIGHT when the fetch fails.
 */
package app.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import app.tasks.ModeTask;
import app.tasks.SimpleSubscriber;
import app.ui.contract.ListenerView;

import logging.Logger;

public class UserTasksPresenter {

    private final ModeTask userTasksInteractor;
    private ListenerView view;

    public UserTasksPresenter(ModeTask interactor) {
        this.userTasksInteractor = interactor;
    }

    /**
     * setView must be called first, since the subscriber calls the view without a null check.
     */
    public void loadUserTasks() {
        userTasksInteractor.execute(new UserTasksRightSubscriber());
    }

    public void setView(@NonNull ListenerView view) {
        this.view = view;
    }

    @VisibleForTesting
    class UserTasksRightSubscriber extends SimpleSubscriber<ModeTask.AccessMode> {

        @Override
        public void onNext(ModeTask.AccessMode accessMode) {
            view.setListener(accessMode);
        }

        @Override
        public void onError(Throwable e) {
            Logger.i(e, "UserTasksRightSubscriber-> onError");
            // A failure is logged, and the view still gets a mode to apply.
            view.setListener(ModeTask.AccessMode.MODE_NO_RIGHT);
        }

    }

}
