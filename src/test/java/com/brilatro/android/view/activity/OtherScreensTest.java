/*
 * Builds the app's smaller screens with Robolectric, one AppSession per test, signed in or not.
 * The screens are notifications with its try-now prompt, about, templates, the Now web page, the
 * share target and the signed-out alert. Each test builds every next activity from the intent the
 * previous screen queued, then checks texts, results or stored state. Results are passed back by
 * hand: the started activity's result is read from its shadow and handed to the caller with
 * receiveResult. lifecycle() calls Activity's own pause and resume, so the caller goes through the
 * steps it would when covered and uncovered.
 */
package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.await;
import static com.brilatro.android.view.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import host.AppRunner;

/** The smaller screens: notifications, about, templates, web view, share target, Now, login alert. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class OtherScreensTest {

    /**
     * setUp does not sign in: tests that need a user call signIn() themselves, and the share test
     * stays signed out.
     */
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = new AppSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** The activity's own pause or resume, as when another activity covers it and goes away. */
    private static void lifecycle(Activity activity, String step, Object... args) throws Exception {
        // Looks through Activity's declared methods by reflection and invokes every one whose name
        // matches and whose parameter count equals the number of arguments. So performResume with
        // two arguments reaches that overload, and a name with no match does nothing.
        // setAccessible lets non-public methods be called.
        for (java.lang.reflect.Method m : Activity.class.getDeclaredMethods()) {
            if (m.getName().equals(step) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(activity, args);
            }
        }
    }

    @Test
    public void notificationTryNowOpensTheNowScreenFromTheTasksTab() throws Exception {
        session.signIn();
        // The user has made a voice task on this device (TaskPermissions' sticky checkpoint).
        session.component.preferences().putBoolean("create_voice_task_checkpoint_reached", true);
        Activity home = session.launch();
        // Its tabs come once the user's rights are read; the result coming back to it needs them.
        await("the Tasks tab shown", () -> home.findViewById(R.id.navButtonTasks).getVisibility() == View.VISIBLE);
        // clickMenuItem fires the options item through the activity's shadow, without going
        // through a visible toolbar view.
        shadowOf(home).clickMenuItem(R.id.menu_notification);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        // The home screen is paused before the notifications screen is set up, the order in which
        // one activity covers another; the resume after the result below is the return.
        lifecycle(home, "performPause");
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        await("the try-now prompt shown", () -> texts(notifications).contains(notifications.getString(R.string.try_now_title)));
        String shown = texts(notifications);
        assertTrue(shown, shown.contains(notifications.getString(R.string.try_now_title)));
        RecyclerView list = notifications.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand so the RecyclerView binds its rows; without a
        // layout pass, findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_button).performClick();
        assertTrue(notifications.isFinishing());
        // Tapping add finishes the screen with RESULT_OK; its result intent is what the home
        // screen receives below.
        assertEquals(Activity.RESULT_OK, shadowOf(notifications).getResultCode());

        // Hands the result to the home screen against the intent it started; the resume with false
        // and "result" then brings it back to the front, where it starts the Now screen.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, shadowOf(notifications).getResultIntent());
        lifecycle(home, "performResume", false, "result");
        await("the Now screen started", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent now = shadowOf(home).getNextStartedActivity();
        assertNotNull(now);
        assertEquals(NowActivity.class.getName(), now.getComponent().getClassName());
        // The Now screen opens on its web page (whose bundle the tree lacks, see README).
        NowActivity nowScreen = Robolectric.buildActivity(NowActivity.class, now).setup().get();
        await("the Now page loaded", () ->
                shadowOf((android.webkit.WebView) nowScreen.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        String url = shadowOf((android.webkit.WebView) nowScreen.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page is served from the app's assets through the appassets.androidplatform.net host,
        // with the tasks route after the hash.
        assertTrue(url, url.startsWith("https://appassets.androidplatform.net/assets/now/index.html#/tasks"));
    }

    @Test
    public void aboutShowsTheGatewayVersion() throws Exception {
        Activity home = session.signIn().launch();
        shadowOf(home).clickMenuItem(R.id.about);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The screen's texts are joined and passed as the failure message, so a failure prints
        // what the screen showed.
        assertTrue(texts(about), texts(about).contains("5.1c100 SP1"));
    }

    @Test
    public void fileSharedWhileSignedOutAsksToSignInFirst() throws Exception {
        // The file is written under the app's external files directory and shared as EXTRA_STREAM
        // with a file URI, with the session never signed in.
        java.io.File file = new java.io.File(session.application.getExternalFilesDir("Download"), "notes.txt");
        java.nio.file.Files.write(file.toPath(), "notes".getBytes());
        Intent next = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setClassName(session.application, ReplyWithGoActivity.class.getName())
                .putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(file));
        // Each screen hands on to the next, up to the server entry screen.
        Activity screen = AppSession.follow(next, com.brilatro.android.login.views.LoginServerActivity.class);
        await("the sign-in alert shown", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView message = alert.findViewById(android.R.id.message);
        // android.R.id.message is the message field of the platform's alert layout; it must hold
        // exactly the local sign-in-required text.
        assertEquals(screen.getString(R.string.error_brilatro_go_sign_in_required_blurb_local_text), message.getText().toString());
    }

    @Test
    public void templatesOfAWorkTypeAreListed() throws Exception {
        session.signIn().launch();
        // Nothing in the tree starts this screen (the Now page's "manage_template" action opens it bare).
        Intent intent = new Intent(session.application, TemplatesActivity.class)
                .putExtra("worktype_id", "5a1e7c3b-2d4f-4e6a-8b9c-0d1e2f3a4b71").putExtra("form_id", "0f1e2d3c-4b5a-4968-8776-655443322101")
                .putExtra("worktype_name", "Letter");
        org.robolectric.android.controller.ActivityController<TemplatesActivity> screen =
                Robolectric.buildActivity(TemplatesActivity.class, intent).setup();
        TemplatesActivity templates = screen.get();
        RecyclerView list = templates.findViewById(R.id.recycler_view);
        // The templates arrive after setup, so the test waits on the adapter count before the
        // layout pass that binds the rows.
        await("the work type's templates listed", () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Exactly one template is listed for this work type, and its name shows once the row is
        // bound.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(templates), texts(templates).contains("Standard letter"));
        // Turned, the screen is made again and lists them again.
        RecyclerView again = screen.recreate().get().findViewById(R.id.recycler_view);
        await("the templates listed again once the screen turned", () -> again.getAdapter().getItemCount() == 1);
    }

    @Test
    public void closedTryNowPromptIsGoneForGood() throws Exception {
        session.signIn();
        // The same sticky checkpoint as in the try-now test, so the prompt is the list's first
        // row.
        session.component.preferences().putBoolean("create_voice_task_checkpoint_reached", true);
        Activity home = session.launch();
        shadowOf(home).clickMenuItem(R.id.menu_notification);
        Intent intent = shadowOf(home).getNextStartedActivity();
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        RecyclerView list = notifications.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_button).performClick();
        // With the only row deleted, the empty view shows at once, without a wait.
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.empty_view).getVisibility());

        // A second notifications screen built from the same intent also shows the empty view, so
        // the deletion is kept beyond the first screen's own list.
        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.empty_view).getVisibility());
    }
}
