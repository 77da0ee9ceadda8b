/*
 * Signs in with remember-password on, confirms the account email and the remember flag were
 * stored, then runs LogoutTask and checks it emits true and clears the email, the password and the
 * remember flag.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AccountSyncManager;
import app.util.AccountProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.observers.TestSubscriber;

/** LogoutTask after a remembered sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTaskTest {
    private AppGraph app;

    @Before
    public void setUp() throws Exception {
        app = new AppGraph();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void logoutClearsTheRememberedSession() {
        app.login();
        AccountSyncManager sessions = new AccountSyncManager(app.context, new AccountProvider(app.context), app.preferences);
        assertEquals("author@example.com", app.preferences.readString("commEmail", ""));
        // Default false here, so reading true proves the flag was stored by the sign-in.
        assertTrue(app.preferences.getBoolean("isRememberPasswordChecked", false));

        LogoutTask logout = new LogoutTask(app.tasks(), sessions, app.preferences, app.executor, app.postExecution,
                app.analytics());
        // The result must be set before run(); false is passed to LogoutResult's constructor.
        logout.setLogoutResult(new LogoutTask.LogoutResult(false));
        TestSubscriber<Boolean> result = AppGraph.run(logout);

        result.assertNoErrors();
        result.assertValue(Boolean.TRUE);
        assertEquals("", app.preferences.readString("commEmail", ""));
        assertEquals("", app.preferences.readString("commPassword", ""));
        // Default true here, so reading false proves the flag was written as false and not just
        // removed.
        assertFalse(app.preferences.getBoolean("isRememberPasswordChecked", true));
    }
}
