/*
 * Drives a fresh install from its launch intent through the splash, server entry and sign-in
 * screens to the home screen, against a local GatewayServer that reports a 5.1 version. setUp
 * stores a managed restriction turning "configurationHttps" off and starts the gateway. tearDown
 * stops the gateway and Koin. The test builds each activity from the intent its predecessor
 * started, which AppSession.awaitNextStarted collects by running the main looper until something
 * starts or Screens.BOUND_MILLIS pass.
 */
package com.brilatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.widget.EditText;

import com.brilatro.android.login.views.LoginServerActivity;
import com.brilatro.android.view.activity.LoginActivity;
import com.brilatro.android.view.activity.SplashActivity;
import com.brilatro.android.view.activity.BrilaTroGoActivity;
import com.brilatro.android.view.activity.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gateway.GatewayServer;
import host.AppRunner;

/** The current app started from its launch intent, as AppStart starts it, through its first screens. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class AppLaunchTest {

    /**
     * Started afresh in setUp for each test and stopped in tearDown, so no test sees another's
     * gateway data.
     */
    private GatewayServer gateway;
    private Application application;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // The stand-in gateway speaks plain HTTP: an administrator's managed configuration says so.
        Bundle restrictions = new Bundle();
        restrictions.putBoolean("configurationHttps", false);
        // Set before any activity is built, so each screen the test builds later finds the
        // restriction already in place.
        shadowOf(application.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(restrictions);
        // A gateway before 5.2, which the app may reach over plain HTTP (it refuses that for 5.2 on).
        gateway = GatewayServer.start();
        // The version must be set before the launch, since the screens built later talk to this
        // gateway.
        gateway.data().setVersion("5.1c100 SP1");
    }

    @After
    public void tearDown() {
        gateway.stop();
        // Koin's GlobalContext is process-wide; without stopping it, the next test's Application
        // would find a Koin context already started.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void freshInstallRoutesThroughSplashAndServerEntryToSignInAndTheHomeScreen() throws Exception {
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The launch intent must name SplashActivity explicitly; getComponent() is read without a
        // null check, so an implicit intent would throw here.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // awaitNextStarted gives null on timeout; the assertNotNull turns that into a named
        // failure rather than a NullPointerException on the following line.
        Intent next = AppSession.awaitNextStarted(splash, Screens.BOUND_MILLIS);
        assertNotNull("Splash started nothing", next);
        assertEquals(LoginServerActivity.class.getName(), next.getComponent().getClassName());

        // Below 5.5 the server screen hands on to the user name and password screen.
        LoginServerActivity server = Robolectric.buildActivity(LoginServerActivity.class, next).setup().get();
        ((EditText) server.findViewById(R.id.server_field)).setText(gateway.host());
        ((EditText) server.findViewById(R.id.port_field)).setText(String.valueOf(gateway.port()));
        // The port goes in as decimal text, as a user would type it.
        server.findViewById(R.id.submit_button).performClick();
        Intent login = AppSession.awaitNextStarted(server, Screens.BOUND_MILLIS);
        assertNotNull("the server screen started nothing", login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) signIn.findViewById(R.id.username_et)).setText("author@example.com");
        ((EditText) signIn.findViewById(R.id.password_et)).setText("secret");
        // The click starts the sign-in, which the next line waits for through the looper.
        signIn.findViewById(R.id.sign_in_btn).performClick();
        Intent home = AppSession.awaitNextStarted(signIn, Screens.BOUND_MILLIS);
        assertNotNull("the login screen started nothing", home);
        assertEquals(BrilaTroGoActivity.class.getName(), home.getComponent().getClassName());
        BrilaTroGoActivity main = Robolectric.buildActivity(BrilaTroGoActivity.class, home).setup().get();
        // The tabs are laid out once the home screen's background check (its use case) has answered.
        Screens.await("the Approvals tab shown", () -> Screens.texts(main).contains("Approvals"));
        String texts = Screens.texts(main);
        // The texts double as the failure message, so a miss prints what the screen showed.
        assertTrue(texts, texts.contains("Approvals"));
    }
}
