package com.brilatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.widget.EditText;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.koin.core.context.GlobalContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.brilatro.android.audio.service.AudioService;
import com.brilatro.android.data.services.BrilaTroGoService;
import com.brilatro.android.host.AudioDevice;
import com.brilatro.android.login.views.AuthActivity;
import com.brilatro.android.login.views.LoginServerActivity;
import com.brilatro.android.view.activity.BrilaTroGoActivity;
import com.brilatro.android.view.activity.Screens;

import app.di.AppProvider;
import app.model2.SyncStatus;
import gateway.GatewayServer;

/**
 * Test helper for the current app's screens (tests run with host.AppRunner and
 * {@code @Config(application = BrilaTroGoApplication.class)}): the gateway stand-in, a user signed in
 * through the Application's own graph as the sign-in screen signs in, the start from the launch
 * intent, following each activity Splash and the next screens start, and the host's part for the
 * audio and send services.
 */
public final class AppSession {
    public final Application application = RuntimeEnvironment.getApplication();
    public final GatewayServer gateway;
    public final AppProvider component;
    private SSLSocketFactory systemSockets;

    /** Starts the gateway (a 5.1 gateway, reached over plain HTTP as a managed configuration allows). */
    public AppSession() throws Exception {
        Bundle restrictions = new Bundle();
        restrictions.putBoolean("configurationHttps", false);
        shadowOf(application.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(restrictions);
        gateway = GatewayServer.start();
        gateway.data().setVersion("5.1c100 SP1");
        component = ((BrilaTroGoApplication) application).getAppComponent();
        component.preferences().putBoolean("commSecure", false);
        // The user allowed notifications when the home screen asked.
        shadowOf(application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Signs in as the server and sign-in screens do, with "remember password" ticked, so that the
     * start signs in again by itself (as after a restart) and opens the home screen.
     */
    public AppSession signIn() {
        return signIn(gateway.port(), false);
    }

    /** A user with the voice and Now rights signed in to a 5.3 gateway over HTTPS. */
    public AppSession signInAt53() throws Exception {
        gateway.data().setVersion("5.3.1 SP1");
        return signIn(serveHttps(), true);
    }

    private AppSession signIn(int port, boolean https) {
        component.keyValueStore2().setHost(gateway.host());
        component.keyValueStore2().setPort(port);
        component.keyValueStore2().setServerCredentialsValidated(true);
        component.dataSource().login(gateway.host(), port, https, "author@example.com", "secret", true,
                new SyncStatus()).toBlocking().single();
        component.preferences().putBoolean("isRememberPasswordChecked", true);
        return this;
    }

    /** The issuer served over HTTPS with a key made for this run, trusted by this run; and a browser. */
    private void serveOpenIdOverHttps() throws Exception {
        // A gateway from 5.2 on is reached over HTTPS only: no managed configuration says otherwise.
        serveHttps();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        PackageInfo info = new PackageInfo();
        info.packageName = browser.getPackageName();
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(application.getPackageManager()).installPackage(info);
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** The browser's part: the stand-in's sign-in form posted; its redirect carries the code. */
    private Uri signInInBrowser(Uri authorize, String email, String password) throws Exception {
        StringBuilder form = new StringBuilder();
        for (String name : authorize.getQueryParameterNames()) {
            form.append(Uri.encode(name)).append('=').append(Uri.encode(authorize.getQueryParameter(name))).append('&');
        }
        form.append("username=").append(Uri.encode(email)).append("&password=").append(Uri.encode(password));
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

    /**
     * Signs in as author@example.com as the app does at a 5.5.1 gateway: server screen -> Next -> the
     * browser's sign-in -> the token exchange; gives the intent of the screen after OpenID (AuthActivity).
     */
    public Intent signInWithOpenIdAt551() throws Exception {
        return signInWithOpenIdAt551("author@example.com", "secret");
    }

    /** The same for another user. */
    public Intent signInWithOpenIdAt551(String email, String password) throws Exception {
        gateway.data().setVersion("5.5.1c200 SP1");
        serveOpenIdOverHttps();
        LoginServerActivity screen = launch(LoginServerActivity.class);
        ((EditText) screen.findViewById(R.id.server_field)).setText(gateway.host());
        ((EditText) screen.findViewById(R.id.port_field)).setText(String.valueOf(Uri.parse(gateway.issuer()).getPort()));
        screen.findViewById(R.id.submit_button).performClick();

        Intent auth = AppSession.awaitNextStarted(screen, Screens.BOUND_MILLIS);
        assertNotNull("no sign-in started", auth);
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(auth.getStringExtra("authRequest"));
        Uri redirect = signInInBrowser(request.toUri(), email, password);
        Intent answer = new AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent();
        shadowOf(screen).receiveResult(auth, Activity.RESULT_OK, answer);

        Intent next = AppSession.awaitNextStarted(screen, Screens.BOUND_MILLIS);
        assertNotNull("the token exchange led nowhere", next);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The device can record: the microphone allowed, audio in and out, the audio service bound. */
    public AppSession setUpRecording() {
        shadowOf(application).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        AudioDevice.install();
        bindAudioService();
        return this;
    }

    /** The host's part: bindService hands the app the AudioService's binder, as the system does. */
    private void bindAudioService() {
        Intent bind = new Intent(application, AudioService.class);
        IBinder binder = Robolectric.buildService(AudioService.class, bind).create().get().onBind(bind);
        shadowOf(application).setComponentNameAndServiceForBindService(bind.getComponent(), binder);
    }

    /**
     * The host's part: the system starts the send service the app asks for (directly or from its
     * WorkManager worker); waits until the gateway has the task in this state.
     */
    public void runSendService(UUID taskId, String state) throws Exception {
        AtomicInteger startId = new AtomicInteger();
        Screens.await("the gateway has the task " + taskId + " " + state, () -> {
            if (state.equals(gateway.data().stateName(taskId.toString()))) {
                return true;
            }
            startSendService(startId.getAndIncrement());
            return false;
        });
    }

    /** Starts the send service if the app asked for it; whether it did. */
    public boolean startSendService(int startId) {
        Intent started = shadowOf(application).getNextStartedService();
        if (started != null && started.getComponent().getClassName().equals(BrilaTroGoService.class.getName())) {
            Robolectric.buildService(BrilaTroGoService.class, started).create().startCommand(0, startId);
            return true;
        }
        return false;
    }

    /** The app started from its launch intent, through the screens it starts, to the home screen. */
    public Activity launch() throws Exception {
        return launch(BrilaTroGoActivity.class);
    }

    /** The app started from its launch intent, through the screens it starts, to a screen of this class. */
    public <T extends Activity> T launch(Class<T> screen) throws Exception {
        return follow(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()), screen);
    }

    /**
     * The activity of the intent started, then each activity it starts in turn (an intent for
     * another app, such as a permission request, is passed over) until a screen of this class opens.
     */
    public static <T extends Activity> T follow(Intent next, Class<T> screen) throws Exception {
        for (int i = 0; i < 5; i++) {
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            if (screen.isInstance(activity)) {
                return screen.cast(activity);
            }
            do {
                next = awaitNextStarted(activity, Screens.BOUND_MILLIS);
                assertNotNull(type.getSimpleName() + " opened nothing on the way to " + screen.getSimpleName(), next);
            } while (next.getComponent() == null);
        }
        throw new AssertionError("the start did not reach " + screen.getSimpleName());
    }

    /**
     * Runs the main looper, delayed tasks included, while the activity's use cases answer from
     * their worker threads, until it starts another activity or the time is up (then null).
     */
    public static Intent awaitNextStarted(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null || System.currentTimeMillis() > end) {
                return started;
            }
            Thread.sleep(20);
        }
    }

    /**
     * The gateway also over HTTPS, with a key made for this run and trusted by it (until close), and
     * no managed configuration: HTTPS, as the app talks by default. Gives the HTTPS port.
     */
    public int serveHttps() throws Exception {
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
        gateway.serveHttps(server);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        systemSockets = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        shadowOf(application.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(new Bundle());
        component.preferences().putBoolean("commSecure", true);
        return URI.create(gateway.issuer()).getPort();
    }

    public void close() {
        if (systemSockets != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(systemSockets);
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
        }
        gateway.stop();
        GlobalContext.INSTANCE.stopKoin();
    }
}
