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

    /**
     * A missing preference reads as false, so credentials are cleared unless remember-password was
     * explicitly checked.
     */
    private void clearPasswordIfNotRemembered() {
        boolean rememberPasswordChecked = preferences.getBoolean("isRememberPasswordChecked", false);
        if (rememberPasswordChecked == false)
            repository.clearCredentials();
    }

    @Override
    public ha.e_2<Boolean> createObservable() {

        // Passes true whether or not credentials were cleared, so the value says nothing about the
        // clearing.
        return ha.e_2.h0(new ha.e_2.a_2<Boolean>() {
            @Override
            public void d(ha.k_2<? super Boolean> e) {
                clearPasswordIfNotRemembered();
                e.c(true);
                e.b();
                e.f();
            }
        });
    }
}
