/*
 * Pushes a managed-configuration bundle through Robolectric's RestrictionsManager shadow, then
 * runs ConfigListTask over ManagedConfigSync and checks both the emitted ManagedConfigResult and
 * the preferences it wrote.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

import app.core.AccountSyncManager;
import app.core.ManagedConfigSync;
import app.util.AccountProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.observers.TestSubscriber;

/** The managed configuration an administrator pushes, read by ConfigListTask through ManagedConfigSync. */
@RunWith(RobolectricTestRunner.class)
public class ManagedConfigTest {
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
    public void managedSettingsAreStoredAndAConnectionChangeSignsTheUserOut() {
        Bundle managed = new Bundle();
        managed.putBoolean("configurationHttps", true);
        managed.putBoolean("configurationPreventScreenLock", false);
        // The restrictions are set before the task is built and run, so the sync reads this
        // bundle.
        shadowOf((RestrictionsManager) app.context.getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(managed);
        ConfigListTask config = new ConfigListTask(app.executor, app.postExecution, new ManagedConfigSync(app.preferences,
                app.context, new AccountSyncManager(app.context, new AccountProvider(app.context), app.preferences),
                app.analytics()));

        TestSubscriber<ManagedConfigResult> result = AppGraph.run(config);

        result.assertNoErrors();
        ManagedConfigResult applied = result.getOnNextEvents().get(0);
        // AppGraph stored commSecure as false and the bundle turns https on, so the connection
        // changes and the result must ask for a sign-out.
        assertTrue(applied.isLogOutUser());
        assertTrue(applied.isPreventScreenLock());
        assertTrue(app.preferences.getBoolean("commSecure", false));
        assertTrue(app.preferences.getBoolean("IS_HOST_SECURE_MANAGED", false));
        assertFalse(app.preferences.getBoolean("optPreventScreenLock", true));
    }
}
