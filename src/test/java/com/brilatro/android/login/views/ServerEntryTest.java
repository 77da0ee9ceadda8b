package com.brilatro.android.login.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.view.activity.BrilaTroGoActivity;
import com.brilatro.android.view.activity.Screens;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;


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
        // A fresh process in the next test: no OpenID session in memory.
        BrilaTroGoApplication.isReady = false;
        app.auth.AuthHeaderProvider.INSTANCE.setDelegate(null);
    }

    private LoginServerActivity serverScreen() throws Exception {
        return session.launch(LoginServerActivity.class);
    }

    private void enter(LoginServerActivity screen, String host, String port) {
        ((EditText) screen.findViewById(R.id.server_field)).setText(host);
        ((EditText) screen.findViewById(R.id.port_field)).setText(port);
        screen.findViewById(R.id.submit_button).performClick();
    }

    /** The issuer served over HTTPS with a key made for this run, trusted by this run; and a browser. */
    private void serveOpenIdOverHttps() throws Exception {
        // A gateway from 5.2 on is reached over HTTPS only: no managed configuration says otherwise.
        session.serveHttps();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        PackageInfo info = new PackageInfo();
        info.packageName = browser.getPackageName();
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(session.application.getPackageManager()).installPackage(info);
        shadowOf(session.application.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(session.application.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** The browser's part: the stand-in's sign-in form posted; its redirect carries the code. */
    private Uri signInInBrowser(Uri authorize) throws Exception {
        StringBuilder form = new StringBuilder();
        for (String name : authorize.getQueryParameterNames()) {
            form.append(Uri.encode(name)).append('=').append(Uri.encode(authorize.getQueryParameter(name))).append('&');
        }
        form.append("username=author%40example.com&password=secret");
        HttpURLConnection connection = (HttpURLConnection)
                new URL(authorize.buildUpon().clearQuery().build().toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, connection.getResponseCode());
        return Uri.parse(connection.getHeaderField("Location"));
    }

    /** Server screen -> Next at a 5.5.1 gateway -> the browser's sign-in -> the screen after OpenID. */
    private Intent signInWithOpenId() throws Exception {
        session.gateway.data().setVersion("5.5.1c200 SP1");
        serveOpenIdOverHttps();
        LoginServerActivity screen = serverScreen();
        enter(screen, session.gateway.host(), String.valueOf(Uri.parse(session.gateway.issuer()).getPort()));

        Intent auth = AppSession.awaitNextStarted(screen, Screens.BOUND_MILLIS);
        assertNotNull("no sign-in started", auth);
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(auth.getStringExtra("authRequest"));
        Uri redirect = signInInBrowser(request.toUri());
        Intent answer = new AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent();
        shadowOf(screen).receiveResult(auth, Activity.RESULT_OK, answer);

        Intent next = AppSession.awaitNextStarted(screen, Screens.BOUND_MILLIS);
        assertNotNull("the token exchange led nowhere", next);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void nextWithGateway551SignsInThroughOpenIdAndOpensHome() throws Exception {
        AuthActivity authScreen = Robolectric.buildActivity(AuthActivity.class, signInWithOpenId()).setup().get();
        Intent home = AppSession.awaitNextStarted(authScreen, Screens.BOUND_MILLIS);
        assertNotNull("the gateway sign-in led nowhere", home);
        assertEquals(BrilaTroGoActivity.class.getName(), home.getComponent().getClassName());
        // The user's role, read from the access token.
        assertEquals("Author", session.component.preferences().getString("author_role", null));
    }

    @Test
    public void nextStartSignsInAgainFromTheKeptOpenIdSession() throws Exception {
        AuthActivity authScreen = Robolectric.buildActivity(AuthActivity.class, signInWithOpenId()).setup().get();
        assertNotNull(AppSession.awaitNextStarted(authScreen, Screens.BOUND_MILLIS));
        // The app started again in a new process, once the first one's syncs ran: nothing of the
        // session is in memory.
        HostContentResolver.awaitSyncs();
        BrilaTroGoApplication.isReady = false;
        app.auth.AuthHeaderProvider.INSTANCE.setDelegate(null);

        Activity screen = session.launch();
        assertEquals(BrilaTroGoActivity.class, screen.getClass());
    }

    @Test
    public void failedGatewaySignInAfterOpenIdEndsTheSessionAndSaysSo() throws Exception {
        Intent after = signInWithOpenId();
        session.gateway.stop();
        AuthActivity authScreen = Robolectric.buildActivity(AuthActivity.class, after).setup().get();
        Intent back = AppSession.awaitNextStarted(authScreen, Screens.BOUND_MILLIS);
        assertEquals(LoginServerActivity.class.getName(), back.getComponent().getClassName());

        LoginServerActivity screen = Robolectric.buildActivity(LoginServerActivity.class, back).setup().get();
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
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertTrue(String.valueOf(share.getExtras()), String.valueOf(share.getParcelableArrayListExtra(Intent.EXTRA_STREAM))
                .contains("login-logs.txt"));
    }


    private static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
