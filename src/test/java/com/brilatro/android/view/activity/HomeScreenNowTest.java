package com.brilatro.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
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

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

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
        session = new AppSession();
        session.gateway.data().setVersion("5.3.1 SP1");
        int port = serveHttps();
        session.component.keyValueStore2().setAuthority(session.gateway.host());
        session.component.keyValueStore2().setSiteType(port);
        session.component.keyValueStore2().setLoggedIn(true);
        session.component.dataSource().login(session.gateway.host(), port, true, "author@example.com", "secret", true,
                new SyncStatus()).toBlocking().single();
        session.component.preferences().putBoolean("isRememberPasswordChecked", true);
        home = session.launch();
        HomeScreenTest.settle();
        assertEquals(BrilaTroGoActivity.class, home.getClass());
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** The gateway over HTTPS with a key made for this run and trusted by it; gives the HTTPS port. */
    private int serveHttps() throws Exception {
        File store = File.createTempFile("gateway", ".p12");
        store.delete();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        assertEquals(0, new ProcessBuilder(keytool, "-genkeypair", "-alias", "gateway", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);
        session.gateway.serveHttps(server);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // No managed configuration: HTTPS as the app talks by default.
        shadowOf(session.application.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(new Bundle());
        session.component.preferences().putBoolean("commSecure", true);
        return URI.create(session.gateway.issuer()).getPort();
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
