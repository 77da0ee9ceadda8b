/*
 * Runs an OpenID Connect authorization-code login and logout through AppAuth, and as a
 * TokenProvider hands out fresh access tokens. A first login calls start, then createAuthIntent,
 * then handleAuthResponse with the redirect, then exchangeToken, which fires the completion
 * listener; tryRestoreSession instead reloads a saved state and fires it at once. All auth data
 * lives in authStateManager.current. The AuthorizationService built by createAuthIntent is shared
 * by fetchAccessToken, createEndSessionIntent and exchangeToken, which use it with !! and so need
 * createAuthIntent to have run first.
 */
package app.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.token.TokenProvider
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.ResponseTypeValues

class OpenIdAuthentication(
    private val context: Context,
    private val configuration: Configuration,
    private val authStateManager: AuthStateManager,
) : TokenProvider {

    private var service: AuthorizationService? = null
    private var onAuthCompleted: ((OpenIdAuthentication) -> Unit)? = null
    /**
     * When true, createAuthIntent adds prompt=login, so the provider asks for credentials even if
     * a session exists.
     */
    private var forceLogin = false
    private val browserMatcher = net.openid.appauth.browser.AnyBrowserMatcher.INSTANCE
    private val connectionBuilder = net.openid.appauth.connectivity.DefaultConnectionBuilder.INSTANCE
    /**
     * Empty means any browser is allowed; otherwise it must name a BrowserKind constant. It is
     * read only when createAuthService runs.
     */
    private var loginHint: String = ""

    /**
     * AppAuth refreshes the token first if it has expired. On error the callback gets null; on
     * success the state is stored again before the token is passed on.
     */
    override fun fetchAccessToken(tokenProvider: (String?) -> Unit) {
        authStateManager.current.performActionWithFreshTokens(
            service!!
        ) { accessToken, idToken, ex ->
            if (ex != null) {
                timber.log.Timber.i("Exception in retrieving the token${ex.localizedMessage}")
                tokenProvider(null)
            } else {
                authStateManager.updateAuthState(authStateManager.current)
                timber.log.Timber.i(
                    "Access Token Expiration Time: ${
                        authStateManager.current.accessTokenExpirationTime?.let {
                            Date(
                                it
                            )
                        } ?: null
                    }"
                )
                tokenProvider(accessToken)
            }
        }
    }

    /**
     * Replaces any earlier service with one built for the current login hint, then builds a
     * code-flow request from the stored discovery configuration. With no configuration the builder
     * is null and authRequest!! throws, so start or a restored state must come first.
     */
    fun createAuthIntent(): Intent {
        service?.dispose()
        service = createAuthService()
        val authRequestBuilder: AuthorizationRequest.Builder? =
            authStateManager.current.authorizationServiceConfiguration?.let {
                AuthorizationRequest.Builder(
                    it,
                    configuration.clientId,
                    ResponseTypeValues.CODE,
                    configuration.authRedirectUri
                ).setScope(configuration.scopes)
            }

        if (forceLogin) {
            authRequestBuilder?.setPrompt("login")
        }
        val authRequest = authRequestBuilder?.build()
        return service!!.getAuthorizationRequestIntent(
            authRequest!!
        )
    }

    /**
     * The request is built before resetAuthState runs, so it takes the id token and configuration
     * from the state as it stood then.
     */
    fun createEndSessionIntent(): Intent {
        val endSessionRequest: EndSessionRequest? =
            authStateManager.current.authorizationServiceConfiguration?.let {
                EndSessionRequest.Builder(it)
                    .setIdTokenHint(authStateManager.current.idToken)
                    .setPostLogoutRedirectUri(configuration.endSessionRedirectUri)
                    .build()
            }
        authStateManager.resetAuthState()
        return service!!.getEndSessionRequestIntent(
            endSessionRequest!!
        )
    }

    fun getLoginHint(): String = loginHint

    fun setLoginHint(loginHint: String) {
        this.loginHint = loginHint
    }

    /**
     * Returns the token from the last token response as stored, with no refresh; fetchAccessToken
     * refreshes first.
     */
    fun getAccessToken(): String? {
        return authStateManager.current.lastTokenResponse?.accessToken
    }

    fun getIdToken(): String? {
        return authStateManager.current.lastTokenResponse?.idToken
    }

    /**
     * If the saved state holds a discovery configuration, that state becomes current and
     * createAuthIntent runs only to create the service; the intent is dropped and errors are only
     * logged. The listener then fires and true is returned, otherwise false.
     */
    fun tryRestoreSession(): Boolean {

        // Check if the authState is already available and need not to create new request
        authStateManager?.let {
            timber.log.Timber.i("Auth State Manager is not null")
            timber.log.Timber.i("Authorization Service Configuration is not null")
            val cachedAuthState = authStateManager.readState()
            if (cachedAuthState.authorizationServiceConfiguration != null) {
                authStateManager.updateAuthState(cachedAuthState)
                try {
                    createAuthIntent()
                } catch (e: Exception) {
                    timber.log.Timber.i("Failed to found ActivityNotFoundException: $e")
                }
                invokeCompletion()
                timber.log.Timber.i("Completed Token request from cached auth state")
                return true
            }
        }
        timber.log.Timber.i("Failure in reading cached auth state")
        return false
    }

    /**
     * Needs the authorization response stored by handleAuthResponse. The state takes the token
     * response or error either way; an error resumes with that exception, and success resumes and
     * then fires the completion listener.
     */
    suspend fun exchangeToken() {
        val response = authStateManager.current.lastAuthorizationResponse!!
        val tokenRequest = response.createTokenExchangeRequest()
        return suspendCoroutine { continuation ->
            try {
                val authentication: ClientAuthentication = authStateManager.current.clientAuthentication
                service!!.performTokenRequest(
                    tokenRequest,
                    authentication
                ) { tokenResponse, error ->
                    authStateManager.updateWithTokenResponse(tokenResponse, error)
                    if (error != null) {
                        timber.log.Timber.i("Token request failed with Error: ${error.localizedMessage}")
                        continuation.resumeWithException(error)
                    } else {
                        continuation.resume(Unit)
                        invokeCompletion()
                    }
                }
            } catch (e: Exception) {
                // Catches failures thrown before the callback, such as a null service, so the
                // coroutine still resumes.
                continuation.resumeWithException(e)
            }
        }
    }

    fun clearAuthState() {
        authStateManager.resetAuthState()
    }

    fun setOnAuthCompletedListener(listener: ((OpenIdAuthentication) -> Unit)?) {
        onAuthCompleted = listener
    }

    fun forceLogin(forceLogin: Boolean) {
        this.forceLogin = forceLogin
    }

    /**
     * Fetches the issuer's discovery document and replaces the state with a new AuthState that
     * holds only that configuration.
     */
    suspend fun start(uri: Uri) {
        service?.dispose()
        val serviceConfig = performAuthorization(uri)
        authStateManager.updateAuthState(AuthState(serviceConfig))
    }

    /**
     * An intent carrying neither response nor exception leaves the state unchanged and still
     * yields success(true).
     */
    fun handleAuthResponse(intent: Intent): Result<Boolean> {
        val authResponse = AuthorizationResponse.fromIntent(intent)
        val authException = AuthorizationException.fromIntent(intent)
        if (authResponse != null || authException != null) {
            authStateManager.updateWithAuthResponse(authResponse, authException)
        }
        return authException?.let { Result.failure(it) } ?: Result.success(true)
    }

    /**
     * The state is emptied whatever the outcome; only then is any exception reported.
     */
    fun handleEndSessionResponse(intent: Intent): Result<Boolean> {
        val authException = AuthorizationException.fromIntent(intent)
        authStateManager.updateAuthState(AuthState())
        return authException?.let { Result.failure(it) } ?: Result.success(true)
    }

    private fun createAuthService(): AuthorizationService {
        val builder = net.openid.appauth.AppAuthConfiguration.Builder()
        if (loginHint != "") {
            // first throws NoSuchElementException when the hint names no constant, for example
            // "Chrome" with a capital.
            val browserKind = BrowserKind.values().first { it.name == loginHint }
            builder.setBrowserMatcher(browserKind.browserSpec)
        } else {
            builder.setBrowserMatcher(browserMatcher)
        }
        builder.setConnectionBuilder(connectionBuilder)
        val configuration = builder.build()
        return AuthorizationService(context, configuration)
    }

    private fun invokeCompletion() {
        onAuthCompleted?.invoke(this)
    }

    /**
     * Turns AppAuth's callback-based discovery fetch into a suspending call that resumes with the
     * configuration or throws the error.
     */
    private suspend fun performAuthorization(uri: Uri): AuthorizationServiceConfiguration {
        return suspendCoroutine { continuation ->
            AuthorizationServiceConfiguration.fetchFromIssuer(uri
            ) { config, ex ->
                if (config != null) {
                    continuation.resume(config)
                } else {
                    continuation.resumeWithException(ex as Throwable)
                }
            }
        }
    }

    /**
     * scopes is passed as one string to setScope, so several scopes are separated by spaces.
     */
    data class Configuration(
        val authRedirectUri: Uri,
        val endSessionRedirectUri: Uri,
        val clientId: String,
        val scopes: String
    )

    companion object {
        /**
         * Puts each browser AppAuth finds, with its package, signature hashes and custom-tab flag,
         * into one string, and passes it to log in a single call.
         */
        fun logBrowsers(context: Context, log: (String) -> Unit) {
            val browsers = net.openid.appauth.browser.BrowserSelector.getAllBrowsers(context)

            val logBuffer = StringBuffer()
            for (browser in browsers) {
                logBuffer.append("BF: ----BROWSER START-----")
                logBuffer.append("BF: Package  : ${browser.packageName}")
                logBuffer.append("BF: Signature: ${browser.signatureHashes}")
                logBuffer.append("BF: customTab: ${browser.useCustomTab}")
                logBuffer.append("BF: ----BROWSER END-----")
            }
            log(logBuffer.toString())
        }
    }
}
