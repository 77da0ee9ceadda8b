/*
 * Robolectric tests, run by AppRunner with BrilaTroGoApplication, of signing in from the server
 * entry screen against the gateway an AppSession provides. The OpenID tests start AuthActivity
 * with the intent signInWithOpenIdAt551 returns, then wait for the screen it opens next. The other
 * tests type a host and port into LoginServerActivity and read the message of the latest showing
 * dialog through dialogMessage. setUp creates a new AppSession for each test and tearDown closes
 * it.
 */
package com.brilatro.android.login.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.data.entity.WorkflowEntity;
import com.brilatro.android.view.activity.BrilaTroGoActivity;
import com.brilatro.android.view.activity.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppRunner;
import host.HostContentResolver;

/** The server entry screen (LoginServerActivity), reached from a fresh start. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class ServerEntryTest {

    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = new AppSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private LoginServerActivity serverScreen() throws Exception {
        return session.launch(LoginServerActivity.class);
    }

    /**
     * This fills both fields and clicks submit, as a user would. Callers idle or wait for the
     * result themselves.
     */
    private void enter(LoginServerActivity screen, String host, String port) {
        ((EditText) screen.findViewById(R.id.server_field)).setText(host);
        ((EditText) screen.findViewById(R.id.port_field)).setText(port);
        screen.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void nextWithGateway551SignsInThroughOpenIdAndOpensHome() throws Exception {
        AuthActivity authScreen = Robolectric.buildActivity(AuthActivity.class, session.signInWithOpenIdAt551()).setup().get();
        // This waits up to Screens.BOUND_MILLIS for the activity AuthActivity starts next. A null
        // result means nothing was started.
        Intent home = AppSession.awaitNextStarted(authScreen, Screens.BOUND_MILLIS);
        assertNotNull("the gateway sign-in led nowhere", home);
        assertEquals(BrilaTroGoActivity.class.getName(), home.getComponent().getClassName());
        // The user's role, read from the access token.
        assertEquals("Author", session.component.preferences().getString("author_role", null));
    }

    /** An assistant (role level 2) at 5.5.1: the sign-in's sync stores the user's workflows from the 5.5 workflow service. */
    @Test
    public void assistantSignInAt551StoresTheUsersWorkflows() throws Exception {
        Intent after = session.signInWithOpenIdAt551("assistant@example.com", "assistant");
        AuthActivity authScreen = Robolectric.buildActivity(AuthActivity.class, after).setup().get();
        assertNotNull(AppSession.awaitNextStarted(authScreen, Screens.BOUND_MILLIS));
        // The default of 1 makes the assertion fail if no role id was stored.
        assertEquals(2, session.component.preferences().getInt("author_role_id", 1));
        // The sign-in's sync stores the workflows asynchronously, so this polls the count before
        // reading them.
        Screens.await("the user's workflows stored", () -> session.component.taskDataManager().getWorkflowCount() > 0);
        List<String> names = new ArrayList<>();
        for (WorkflowEntity workflow : session.component.taskDataManager().getWorkflowsAsync().toBlocking().single()) {
            names.add(workflow.getName());
        }
        assertEquals(Arrays.asList("Letters", "Reports", "Memos"), names);
        // answered counts the gateway requests matching the pattern. A count of 1 shows the
        // workflow list was fetched once, with a query string.
        assertEquals(1, session.gateway.answered("GET /api/workflows\\?.*"));
    }

    @Test
    public void nextStartSignsInAgainFromTheKeptOpenIdSession() throws Exception {
        AuthActivity authScreen = Robolectric.buildActivity(AuthActivity.class, session.signInWithOpenIdAt551()).setup().get();
        assertNotNull(AppSession.awaitNextStarted(authScreen, Screens.BOUND_MILLIS));
        // The app started again in a new process, once the first one's syncs ran: nothing of the
        // session is in memory.
        HostContentResolver.awaitSyncs();
        // Clearing isReady and the header provider's delegate drops the session held in memory, so
        // launch has to sign in again from what was stored.
        BrilaTroGoApplication.isReady = false;
        app.auth.AuthHeaderProvider.INSTANCE.setDelegate(null);

        Activity screen = session.launch();
        assertEquals(BrilaTroGoActivity.class, screen.getClass());
    }

    @Test
    public void failedGatewaySignInAfterOpenIdEndsTheSessionAndSaysSo() throws Exception {
        Intent after = session.signInWithOpenIdAt551();
        // With the gateway stopped after the OpenID step, the gateway sign-in fails.
        session.gateway.stop();
        AuthActivity authScreen = Robolectric.buildActivity(AuthActivity.class, after).setup().get();
        Intent back = AppSession.awaitNextStarted(authScreen, Screens.BOUND_MILLIS);
        assertEquals(LoginServerActivity.class.getName(), back.getComponent().getClassName());

        LoginServerActivity screen = Robolectric.buildActivity(LoginServerActivity.class, back).setup().get();
        // Idling lets the screen show the dialog that the returned intent asks for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.LOGIN_SERVER_BULDER_OPEN_ID_LOGIN_TIME_OUT_MESSAGE), dialogMessage());
        // The OpenID session is ended at the provider too.
        Intent endSession = shadowOf(screen).getNextStartedActivity();
        assertNotNull(endSession);
        assertTrue(String.valueOf(endSession.getExtras()), String.valueOf(endSession.getExtras()).contains("endsession"));
    }

    @Test
    public void portOutOfRangeShowsTheInvalidInputDialog() throws Exception {
        LoginServerActivity screen = serverScreen();
        // 70000 is above the highest port, 65535. The screen shows its invalid-input dialog and
        // must start no other activity.
        enter(screen, session.gateway.host(), "70000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.LOGIN_SERVER_INVALID_INPUT_MESSAGE), dialogMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void viewLogShowsTheFailedServerCheckAndSharesTheLogFiles() throws Exception {
        LoginServerActivity screen = serverScreen();
        session.gateway.stop();
        enter(screen, session.gateway.host(), String.valueOf(session.gateway.port()));
        // The server check answers asynchronously, so this polls until a dialog with a message is
        // showing.
        Screens.await("the server check's answer shown", () -> dialogMessage() != null);
        assertEquals(screen.getString(R.string.LOGIN_SERVER_BULDER_HTTP_FAILURE_MESSAGE), dialogMessage());

        screen.findViewById(R.id.view_log_link).performClick();
        Intent log = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewLogActivity.class.getName(), log.getComponent().getClassName());
        ViewLogActivity viewer = Robolectric.buildActivity(ViewLogActivity.class, log).setup().get();
        String text = ((TextView) viewer.findViewById(R.id.log_text)).getText().toString();
        assertTrue(text, text.contains("Failed to retrieve server details"));

        viewer.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        // The chooser carries the share intent in EXTRA_INTENT. The streams it shares must include
        // login-logs.txt.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertTrue(String.valueOf(share.getExtras()), String.valueOf(share.getParcelableArrayListExtra(Intent.EXTRA_STREAM))
                .contains("login-logs.txt"));
    }

    /**
     * This returns null when no dialog was shown, when the latest one is hidden, or when it has no
     * standard message view. That lets Screens.await poll it until a message appears.
     */
    private static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
