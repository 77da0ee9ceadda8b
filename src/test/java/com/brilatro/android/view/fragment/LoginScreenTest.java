/*
 * Robolectric tests of the sign-in screen, reached by typing the fake gateway's host and port on
 * the server screen and pressing Next. signInScreen returns the LoginActivity built from the
 * intent the server screen starts. signIn fills in a fixed user and taps sign in.
 * awaitDialogMessage polls the main looper for a dialog's text. setUp gives each test a new
 * AppSession. tearDown closes the session and resets the application's static ready flag.
 */
package com.brilatro.android.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.login.views.LoginServerActivity;
import com.brilatro.android.login.views.ViewLogActivity;
import com.brilatro.android.view.activity.BrilaTroGoActivity;
import com.brilatro.android.view.activity.LoginActivity;
import com.brilatro.android.view.activity.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.AppRunner;

/** The user name and password screen (LoginActivity with LoginFragment), reached through the server screen. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class LoginScreenTest {

    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = new AppSession();
    }

    @After
    public void tearDown() {
        session.close();
        // The flag is static, so without this reset one test's ready state would carry into the
        // next test.
        BrilaTroGoApplication.isReady = false;
    }

    /** Fresh start -> server screen -> Next (a 5.1 gateway) -> the sign-in screen. */
    private LoginActivity signInScreen() throws Exception {
        LoginServerActivity server = session.launch(LoginServerActivity.class);
        ((EditText) server.findViewById(R.id.server_field)).setText(session.gateway.host());
        ((EditText) server.findViewById(R.id.port_field)).setText(String.valueOf(session.gateway.port()));
        // Next checks the gateway before starting the sign-in screen. awaitNextStarted waits up to
        // BOUND_MILLIS for that intent.
        server.findViewById(R.id.submit_button).performClick();
        Intent login = AppSession.awaitNextStarted(server, Screens.BOUND_MILLIS);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    private static void signIn(Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.username_et)).setText("author@example.com");
        ((EditText) screen.findViewById(R.id.password_et)).setText(password);
        screen.findViewById(R.id.sign_in_btn).performClick();
    }

    /**
     * Each round advances the main looper by 100 ms of fake time, so posted work and timers run.
     * It then sleeps 20 ms of real time so background work can progress. Returns the message of
     * the latest dialog that is showing and has a message view, or null once millis of wall time
     * have passed without one.
     */
    private static String awaitDialogMessage(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog that is null or already dismissed counts as no message, so a closed earlier
            // dialog is not read.
            TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void wrongPasswordShowsTheGatewaysAnswer() throws Exception {
        LoginActivity screen = signInScreen();
        signIn(screen, "wrong");
        // The text is the gateway's own answer. No started activity shows the screen stayed on
        // sign-in.
        assertEquals("Invalid user name or password", awaitDialogMessage(Screens.BOUND_MILLIS));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rememberedPasswordSignsInByItselfAtTheNextStart() throws Exception {
        LoginActivity screen = signInScreen();
        CheckBox remember = screen.findViewById(R.id.remember_password_cb);
        remember.setChecked(true);
        signIn(screen, "secret");
        // With remember checked, a successful sign-in starts the home screen.
        Intent home = AppSession.awaitNextStarted(screen, Screens.BOUND_MILLIS);
        assertEquals(BrilaTroGoActivity.class.getName(), home.getComponent().getClassName());

        // The app started again: no screen asks for the password.
        assertEquals(BrilaTroGoActivity.class, session.launch().getClass());
    }

    @Test
    public void theEyeShowsThePassword() throws Exception {
        LoginActivity screen = signInScreen();
        EditText password = screen.findViewById(R.id.password_et);
        password.setText("secret");
        // The field starts masked.
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        // The material text field's end icon toggles masking. After the tap, a null transformation
        // means the password shows as plain text.
        screen.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertEquals(null, password.getTransformationMethod());
    }

    @Test
    public void showServerDetailsGoesBackToTheServerScreen() throws Exception {
        LoginActivity screen = signInScreen();
        screen.findViewById(R.id.show_server_details).performClick();
        Intent server = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginServerActivity.class.getName(), server.getComponent().getClassName());
        // The sign-in screen finishes itself, so Back does not return to it.
        assertTrue(screen.isFinishing());
        LoginServerActivity again = Robolectric.buildActivity(LoginServerActivity.class, server).setup().get();
        // The server screen opened again is filled in with the gateway host that was used.
        assertEquals(session.gateway.host(), ((EditText) again.findViewById(R.id.server_field)).getText().toString());
    }

    @Test
    public void viewLogOpensTheLogOfTheServerCheck() throws Exception {
        LoginActivity screen = signInScreen();
        screen.findViewById(R.id.view_log).performClick();
        Intent log = shadowOf(screen).getNextStartedActivity();
        assertNotNull(log);
        assertEquals(ViewLogActivity.class.getName(), log.getComponent().getClassName());
        ViewLogActivity viewer = Robolectric.buildActivity(ViewLogActivity.class, log).setup().get();
        String text = ((TextView) viewer.findViewById(R.id.log_text)).getText().toString();
        // The log viewer shows the entry written when Next checked the server.
        assertTrue(text, text.contains("Server verified using QueryGatewayVersion"));
    }

    @Test
    public void forgotPasswordOpensTheGatewaysResetPageInTheAppsWebView() throws Exception {
        LoginActivity screen = signInScreen();
        // The gateway has a user portal: the link is offered once the screen has asked for it.
        Screens.await("the reset password link offered",
                () -> screen.findViewById(R.id.forgot_password_tv).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.forgot_password_tv).getVisibility());
        screen.findViewById(R.id.forgot_password_tv).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no page opened", page);
        // No browser with custom tabs here: the app's own web view shows the page.
        assertEquals(com.brilatro.android.view.activity.WebviewActivity.class.getName(), page.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(com.brilatro.android.view.activity.WebviewActivity.class, page).setup().get();
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page address is the gateway base URL followed by the user portal's reset password
        // path.
        assertEquals(session.gateway.baseUrl() + "/UserPortal/Account/ResetPassword", url);
    }

    @Test
    public void nextStartWithoutRememberedPasswordAsksForItWithTheUserFilledIn() throws Exception {
        // Signs in first so server details are saved. The remember flag is then cleared before the
        // sign-in screen is opened directly.
        session.signIn();
        session.component.preferences().putBoolean("isRememberPasswordChecked", false);
        Activity screen = session.launch(LoginActivity.class);
        // The saved server details (the user, and the password only when remembered) are filled in.
        Screens.await("the user filled in",
                () -> !((EditText) screen.findViewById(R.id.username_et)).getText().toString().isEmpty());
        assertEquals("author@example.com", ((EditText) screen.findViewById(R.id.username_et)).getText().toString());
        // The password stays empty because remember is off.
        assertEquals("", ((EditText) screen.findViewById(R.id.password_et)).getText().toString());
    }
}
