/*
 * Clears the stored session unless the remember-password preference is set, then reports true. The
 * check runs inside the subscribe callback, so nothing is cleared until the observable is
 * subscribed. Each new subscription repeats the check.
 */
package app.tasks;

import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class RememberPasswordAction extends UseCase {

    private final Preferences preferences;
    private final SessionSource repository;
    private final FormRepository session;

    public RememberPasswordAction(FormRepository session, SessionSource repository,
                                  Preferences preferences,
                                  TaskExecutor threadExecutor, Provider postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.preferences = preferences;
        this.repository = repository;
        this.session = session;
    }

    private void clearPasswordIfNotRemembered() {
        // A missing key counts as unchecked, so the session is cleared by default.
        boolean rememberPasswordChecked = preferences.getBoolean("isRememberPasswordChecked", false);
        if (rememberPasswordChecked == false)
            repository.clearSession();
    }

    @Override
    public rx.Observable<Boolean> createObservable() {

        return rx.Observable.unsafeCreate(new rx.Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(rx.Subscriber<? super Boolean> e) {
                clearPasswordIfNotRemembered();
                // Emits true whether or not the session was cleared, so the value carries no
                // outcome.
                e.onNext(true);
                e.onCompleted();
                e.unsubscribe();
            }
        });
    }
}
