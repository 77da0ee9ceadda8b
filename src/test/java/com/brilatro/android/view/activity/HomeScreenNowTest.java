package com.brilatro.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.annotation.Config;



import app.model2.SyncStatus;
import host.AppRunner;

/**
 * The home screen of a user signed in to a 5.2 gateway (over HTTPS, as the app requires from 5.2
 * on), where Now tasks exist: the notifications bell and the new-task choices.
 */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class HomeScreenNowTest {

    private AppSession session;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        session = signedInAt53();
        home = session.launch();
        HomeScreenTest.settle();
        assertEquals(BrilaTroGoActivity.class, home.getClass());
    }

    /** A user with the voice and Now rights signed in to a 5.3 gateway over HTTPS. */
    static AppSession signedInAt53() throws Exception {
        AppSession session = new AppSession();
        session.gateway.data().setVersion("5.3.1 SP1");
        int port = session.serveHttps();
        session.component.keyValueStore2().setAuthority(session.gateway.host());
        session.component.keyValueStore2().setSiteType(port);
        session.component.keyValueStore2().setLoggedIn(true);
        session.component.dataSource().login(session.gateway.host(), port, true, "author@example.com", "secret", true,
                new SyncStatus()).toBlocking().single();
        session.component.preferences().putBoolean("isRememberPasswordChecked", true);
        return session;
    }

    @After
    public void tearDown() {
        session.close();
    }


    private Intent started() {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    @Test
    public void notificationBellOpensNotificationsAndTryItNowOpensANowTask() throws Exception {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.menu_notification).getActionView().performClick();
        Intent notifications = started();
        assertEquals(NotificationActivity.class.getName(), notifications.getComponent().getClassName());
        // "Try it now" there: back on the home screen, a new Now task opens.
        shadowOf(home).receiveResult(notifications, Activity.RESULT_OK, null);
        // The home screen comes back to the front.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performStop",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "test"));
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performRestart",
                ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "test"));
        HomeScreenTest.settle();
        Intent now = started();
        assertEquals(NowActivity.class.getName(), now.getComponent().getClassName());
        assertTrue(now.getBooleanExtra("is_from_notification", false));
    }

    @Test
    public void newTaskButtonOffersNowAndVoiceAndNowOpensANewNowTask() throws Exception {
        home.findViewById(R.id.folder_menu_fab).performClick();
        HomeScreenTest.settle();
        // Both rights: the button opens the choices; "New Now task" opens the Now screen for a new task.
        assertEquals(View.VISIBLE, home.findViewById(R.id.folder_new_now_fab_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.folder_new_voice_fab_layout).getVisibility());
        home.findViewById(R.id.folder_new_now_fab).performClick();
        HomeScreenTest.settle();
        Intent now = started();
        assertEquals(NowActivity.class.getName(), now.getComponent().getClassName());
        assertTrue(now.getBooleanExtra("is_local", false));
    }
}
