/*
 * Runs the OpenID sign-in end to end under Robolectric against an in-process GatewayServer. setUp
 * makes a one-off PKCS12 key with the JDK's keytool and serves the gateway over HTTPS with it. It
 * makes that key the only one trusted by this JVM's HttpsURLConnections, and installs a browser
 * package so the sign-in intent resolves. The test then calls OpenIdAuthentication in the order a
 * sign-in needs: start, createAuthIntent, the browser's form post, handleAuthResponse,
 * exchangeToken, a forced refresh, and an API call before and after AuthHeaderProvider delegates
 * to it. tearDown clears the delegate, restores the default socket factory and stops the server.
 */
package app.auth

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import api.ApprovalApi
import com.brilatro.android.data.services.ApiServiceFactory
import com.brilatro.android.data.utils.SecurePreferences
import com.brilatro.android.view.activity.Screens
import gateway.GatewayServer
import keystore.AndroidKeyStoreProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import network.ApiBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * OpenID sign-in through OpenIdAuthentication and AppAuth against the gateway's OpenID stand-in,
 * served over HTTPS as AppAuth requires: discovery, the browser's sign-in (done here by posting the
 * stand-in's form), the code exchange, a refresh, and the token reaching the gateway as a Bearer
 * header on the app's calls.
 */
@RunWith(RobolectricTestRunner::class)
class OpenIdAuthenticationTest {

    private lateinit var gateway: GatewayServer
    private lateinit var context: Context
    private lateinit var preferences: SecurePreferences
    /**
     * Read when the test object is built, before setUp replaces the default, so tearDown can put
     * the system factory back.
     */
    private val systemSockets: SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        context = RuntimeEnvironment.getApplication()
        preferences = SecurePreferences(context.getSharedPreferences("BrilaTroGoPreferences", 0), context)
        gateway = GatewayServer.start()
        // A key for 127.0.0.1, made for this run and trusted by this run's connections only.
        val store = File.createTempFile("gateway", ".p12").apply { delete() }
        // createTempFile only supplies a unique path; the file is removed so that keytool writes a
        // new store there.
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val made = ProcessBuilder(keytool, "-genkeypair", "-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048",
            "-validity", "2", "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
            "-keystore", store.path, "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor()
        assertEquals(0, made)
        val keys = KeyStore.getInstance("PKCS12").apply { FileInputStream(store).use { load(it, "changeit".toCharArray()) } }
        val server = SSLContext.getInstance("TLS")
        server.init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keys, "changeit".toCharArray()) }.keyManagers, null, null)
        gateway.serveHttps(server)
        val client = SSLContext.getInstance("TLS")
        // A trust manager built from this store alone accepts the generated self-signed
        // certificate and no system authority.
        client.init(null, TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(keys) }.trustManagers, null)
        // Process-wide: every HttpsURLConnection opened afterwards in this JVM uses this factory,
        // including the ones AppAuth opens for discovery, token and refresh calls.
        HttpsURLConnection.setDefaultSSLSocketFactory(client.socketFactory)
        // A browser to hand the sign-in to, as a phone has.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // Robolectric's package manager has no browser by default. AppAuth looks for an activity
        // handling a browsable http or https VIEW and reads each candidate's signatures, so the
        // package is given one.
        shadowOf(context.packageManager).apply {
            installPackage(PackageInfo().apply {
                packageName = browser.packageName
                signatures = arrayOf(Signature(byteArrayOf(1, 2, 3)))
            })
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
                addDataScheme("https")
            })
        }
    }

    @After
    fun tearDown() {
        // The delegate is static, so it is cleared to keep a later test's calls from carrying this
        // test's bearer token.
        AuthHeaderProvider.setDelegate(null)
        HttpsURLConnection.setDefaultSSLSocketFactory(systemSockets)
        gateway.stop()
    }

    /**
     * Runs a step off the main thread while the main looper hands over AppAuth's answers, until the
     * step is done; fails naming the state the step reaches when it is not within Screens.BOUND_MILLIS.
     */
    private fun <T> await(state: String, step: suspend () -> T): T {
        // The step runs on the IO dispatcher because this thread must stay free to run the main
        // looper, where Robolectric holds posted callbacks until idle is called.
        val result = GlobalScope.async(Dispatchers.IO) { step() }
        val end = System.currentTimeMillis() + Screens.BOUND_MILLIS
        while (!result.isCompleted) {
            if (System.currentTimeMillis() > end) {
                result.cancel()
                throw AssertionError("not reached within " + Screens.BOUND_MILLIS / 1000 + " s: " + state)
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The deferred has already completed, so runBlocking returns at once with the step's
        // value, or rethrows its exception.
        return runBlocking { result.await() }
    }

    /** The browser's part: the stand-in's sign-in form filled in and posted; its redirect carries the code. */
    private fun signInInBrowser(authorize: Uri): Uri {
        // Every query parameter of the authorization request is re-sent as a form field, with the
        // account's credentials appended ('@' encoded as %40).
        val form = authorize.queryParameterNames.joinToString("&") { Uri.encode(it) + "=" + Uri.encode(authorize.getQueryParameter(it)) } +
            "&username=author%40example.com&password=secret"
        val connection = URL(authorize.buildUpon().clearQuery().build().toString()).openConnection() as HttpURLConnection
        // The redirect is not followed: its Location uses the app's own scheme, and the code is
        // read from that header instead.
        connection.instanceFollowRedirects = false
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        assertEquals(302, connection.responseCode)
        return Uri.parse(connection.getHeaderField("Location"))
    }

    @Test
    fun tokensAreObtainedRefreshedAndSentAsBearer() {
        // The package name serves as the redirect URI's scheme, e.g. a package a.b gives
        // a.b:/oauth2redirect.
        val scheme = context.packageName
        val states = AuthStateManager(preferences)
        val auth = OpenIdAuthentication(context, OpenIdAuthentication.Configuration(Uri.parse("$scheme:/oauth2redirect"),
            Uri.parse("$scheme:/endsession"), "brilatro-go", "openid profile email offline_access"), states)
        await("the provider's configuration fetched") { auth.start(Uri.parse(gateway.issuer())) }

        val intent = auth.createAuthIntent()
        // The request serialized into the intent holds the state and code verifier that the
        // response and exchange are matched against, so the browser step must use this one.
        val request = AuthorizationRequest.jsonDeserialize(intent.getStringExtra("authRequest")!!)
        val redirect = signInInBrowser(request.toUri())
        // The redirect is turned into the intent the redirect activity would receive; getOrThrow
        // fails the test if handleAuthResponse returns a failure.
        auth.handleAuthResponse(AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent()).getOrThrow()
        await("the code exchanged for tokens") { auth.exchangeToken() }
        val first = auth.getAccessToken()!!

        // Marking the state as needing a refresh makes fetchAccessToken go to the token endpoint
        // instead of returning the stored token.
        states.current.needsTokenRefresh = true
        val refreshed = await("the access token refreshed") { suspendCoroutine<String?> { done -> auth.fetchAccessToken { done.resume(it) } } }
        assertNotEquals(first, refreshed)
        assertEquals(auth.getAccessToken(), refreshed)

        // No stored password: the gateway knows the user by the token alone.
        preferences.putSecureString("commHost", gateway.host())
        preferences.putInt("commPort", gateway.port())
        preferences.putBoolean("commSecure", false)
        val approvals = ApiServiceFactory(preferences, context).create(ApiBuilder.current(), ApprovalApi::class.java)
        // With no stored password and no delegate, the call carries no credentials and the gateway
        // answers 401.
        assertEquals(401, approvals.getApprovals(4, "en_GB", 100).execute().code())
        AuthHeaderProvider.setDelegate(auth)
        // Only the bearer delegate has changed since the 401, so its header alone lets the same
        // request through.
        assertEquals(1, approvals.getApprovals(4, "en_GB", 100).execute().body()!!.size)
    }
}
