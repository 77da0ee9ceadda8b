/*
 * Drives the login server screen: it checks a host and port, probes the gateway, and then either
 * opens the native login screen or runs an OpenID authorization flow. retrieveServerDetails parses
 * the input and calls fetchServerVersion in QUERY_GATEWAY mode. When isVersion55OrLater holds for
 * the reported version, a second fetch runs in RETRIEVE_SERVER_DETAILS mode, and its authority
 * becomes the issuer URL passed to startOpenIdFlow. The view gets an auth intent and hands its
 * result back to onOpenIdAuthResult, after which performTokenExchange stores role, email and
 * display name in sharedPrefs. Server settings live in serverConfigStore, and every UI outcome
 * goes out through one StateFlow whose one-shot fields are reset by the clear methods.
 */
package app.login.server

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthHeaderProvider
import app.auth.IdTokenParser
import app.auth.OpenIdAuthentication
import logging.Logger
import app.model2.RoleLevelResolver
import app.util.NetworkUtility
import app.prefs.KeyValueStore2
import app.prefs.Preferences
import app.prefs.TaskLocalDataSource
import app.support.LoginLogger
import app.usecase.gateway.ServerGatewayVersionUseCase
import com.brilatro.android.BrilaTroGoApplication
import com.brilatro.android.R
import com.brilatro.android.data.utils.GatewayVersions
import com.brilatro.android.domain.login.entity.ServerDetailEntity
import com.brilatro.android.presenter.ReplyWithGoPresenter
import java.util.Locale
import javax.net.ssl.SSLException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The OpenID provider arrives as a factory so it is not built until first used. analyticsTracker
 * may be null; in that case every tracking and log-viewer call becomes a no-op through the safe
 * calls.
 */
class LoginServerViewModel(
        private val getGatewayVersionUseCase: ServerGatewayVersionUseCase,
        private val sharedPrefs: Preferences,
        private val serverConfigStore: KeyValueStore2,
        openIdAuthenticationProvider: () -> OpenIdAuthentication,
        private val networkUtility: NetworkUtility,
        private val analyticsTracker: TaskLocalDataSource?,
        replyWithGoPresenter: ReplyWithGoPresenter,
) : ViewModel() {

    /**
     * lazy calls the factory once, on the first read of openIdProvider, and every later read
     * returns that same instance.
     */
    private val openIdProviderLazy = lazy(openIdAuthenticationProvider)
    private val openIdProvider: OpenIdAuthentication get() = openIdProviderLazy.value
    /**
     * Used only by retrieveServerDetails, where a null from parseHost or parsePort means the input
     * is rejected.
     */
    private val hostPortParser = HostPortParser()

    /**
     * The only writable copy of the screen state. Each change goes through update, which swaps in
     * a new copy atomically, so concurrent coroutine callbacks do not lose each other's fields.
     */
    private val mutableViewState = MutableStateFlow(ServerConfigurationViewState())
    val viewState: StateFlow<ServerConfigurationViewState> = mutableViewState.asStateFlow()

    /**
     * Reads the same slot that retrieveServerDetails compares with the parsed host, and that
     * handleServerDetailsResponse writes the host into. The issuer URL is kept under its own key.
     */
    val serverHost: String?
        get() = serverConfigStore.getHost()

    /**
     * Returns the stored port as text for display. retrieveServerDetails compares the numeric
     * value with the freshly parsed port.
     */
    val serverPort: String
        get() = serverConfigStore.getPort().toString()

    /**
     * Both ids default to 0. showDialog fills in the title and message ids and passes onDismiss
     * through, while handleAuthError builds one positionally without an onDismiss.
     */
    data class DialogDetail(
            val titleStringId: Int = 0,
            val messageStringId: Int = 0,
            val nullableStringMessage: String? = null,
            val onDismiss: (() -> Unit)? = null
    )

    /**
     * Flags such as launchLoginActivity, dialog, openIdAuthIntent and endSessionIntent stay set
     * until the matching clear method runs, so the view must call that method after acting on them
     * or it will act again on the next collection.
     */
    data class ServerConfigurationViewState(
            val isLoading: Boolean = false,
            var progressMessage: Int? = null,
            val showDialog: Boolean = false,
            val launchLoginActivity: Boolean = false,
            val appAuthIssuerURI: String? = null,
            val initiateOpenIdAuthFlow: Boolean = false,
            val dialog: DialogDetail? = null,
            val openIdAuthIntent: Intent? = null,
            val endSessionIntent: Intent? = null,
            val openIdFlowCompletedSuccessfully: Boolean = false,
            val checkForPendingAttachments: Boolean = false,
    )

    /**
     * Also turns off isLoading, so any spinner started by an earlier step is replaced by the
     * dialog.
     */
    private fun showDialog(titleResId: Int, messageResId: Int, onDismiss: (() -> Unit)? = null) {
        mutableViewState.update {
            it.copy(
                    isLoading = false,
                    showDialog = true,
                    dialog = DialogDetail(
                            titleStringId = titleResId,
                            messageStringId = messageResId,
                            onDismiss = onDismiss),
            )
        }
    }

    /**
     * Handles exceptions thrown by the gateway use case in either mode. It marks the server not
     * validated before choosing a TLS-specific or a generic HTTP message.
     */
    private fun onServerDetailsFailure(throwable: Throwable, mode: ServerGatewayVersionUseCase.Mode) {
        LoginLogger.writeMessage("Failed to retrieve server details using service $mode")
        LoginLogger.logThrowable(throwable)
        Logger.sink.debug("Setting ServerDetailsValidated to false")
        serverConfigStore.setServerCredentialsValidated(false)
        // An SSLException gets its own title and message; every other throwable, including IO
        // errors, falls to the generic HTTP failure dialog.
        when (throwable) {
            is SSLException -> {
                showDialog(R.string.LOGIN_SERVER_BUILDER_SSLEXCPEPTION_TITLE, R.string.LOGIN_SERVER_BULDER_SSLEXCEPTION_MESSAGE, null)
            }
            else -> {
                showDialog(R.string.LOGIN_SERVER_BULDER_HTTP_FAILURE_TITLE, R.string.LOGIN_SERVER_BULDER_HTTP_FAILURE_MESSAGE, null)
            }
        }
    }

    /**
     * Handles both fetch modes. A usable body first records host, port and the validated flags,
     * and only then is the result dispatched by mode.
     */
    private fun handleServerDetailsResponse(
            response: Response<ServerDetailEntity>?,
            host: String,
            port: Int,
            mode: ServerGatewayVersionUseCase.Mode
    ) {

        // A null response or a null body counts as failure and leaves the store untouched. For
        // Retrofit, body() is null on a non-2xx status, so such replies land here too.
        if (response == null || response.body() == null) {
            LoginLogger.logMessage("Error retrieving server details. Received null response for $mode")
            showDialog(R.string.LOGIN_SERVER_BULDER_HTTP_FAILURE_TITLE, R.string.LOGIN_SERVER_BULDER_HTTP_FAILURE_MESSAGE, null)

            return
        }

        // These writes happen in both modes, before the mode is examined.
        // handleRetrieveServerDetails may later flip the validated flag back to false if no
        // authority is present.
        serverConfigStore.run {
            setHost(host)
            setServerCredentialsValidated(true)
            setPort(port)
            setServerDetailsStored(true)
        }

        val details = response.body()!!

        // QUERY_GATEWAY decides between the native login and OpenID paths. RETRIEVE_SERVER_DETAILS
        // is the second call that QUERY_GATEWAY issues for newer gateways.
        if (mode == ServerGatewayVersionUseCase.Mode.QUERY_GATEWAY) {
            handleQueryGatewayResult(details, host, port)
        } else if (mode == ServerGatewayVersionUseCase.Mode.RETRIEVE_SERVER_DETAILS) {
            handleRetrieveServerDetails(details)
        }
    }

    /**
     * The URL is built from the stored secure flag at call time. The request runs in
     * viewModelScope, so it is cancelled if the ViewModel is cleared.
     */
    private fun fetchServerVersion(host: String, port: Int, mode: ServerGatewayVersionUseCase.Mode) {
        val baseUrl = buildGatewayUrl(host, port)
        LoginLogger.writeMessage("Retrieving server details [$mode]")
        LoginLogger.writeMessage("Connecting Mobile Gateway $baseUrl")

        viewModelScope.launch {
            // Exceptions from the use case go to onServerDetailsFailure. A returned response, even
            // a null one, goes to handleServerDetailsResponse.
            runCatching {
                getGatewayVersionUseCase(mode, baseUrl)
            }.onSuccess { response ->
                handleServerDetailsResponse(response, host, port, mode)
            }.onFailure { error ->
                onServerDetailsFailure(error, mode)
            }
        }
    }

    /**
     * Runs after the authorization code has been accepted. Only if exchangeToken completes without
     * throwing are the tokens read and user data saved.
     */
    private fun performTokenExchange() {
        Logger.sink.debug("Starting token exchange")
        viewModelScope.launch {
            runCatching {
                openIdProvider.exchangeToken()
            }.onSuccess {
                // The role comes from the access token, while email and display name come from the
                // ID token. If a token or its parse result is null, that store step is skipped.
                val tokenResponse = openIdProvider.getAccessToken()
                if (tokenResponse != null) {
                    val authorRole = IdTokenParser.parse(tokenResponse)?.authorRole()
                    storeAuthorRole(authorRole)

                    // A non-empty roles list is tracked joined; an empty list falls back to the
                    // single author role. A null roles result tracks nothing.
                    IdTokenParser.parse(tokenResponse)?.roles()?.let { roles ->
                        if (roles.isNotEmpty())
                            trackMultiRoles(roles)
                        else
                            trackSingleRole(authorRole)
                    }
                }

                openIdProvider.getIdToken()?.let { idToken ->
                    val email = IdTokenParser.parse(idToken)?.email()
                    storeEmail(email)
                }

                openIdProvider.getIdToken()?.let { idToken ->
                    val name = IdTokenParser.parse(idToken)?.displayName()
                    storeDisplayName(name)
                }
                LoginLogger.writeMessage("Open ID authentication completed (Token completed)")

                // startOpenIdFlow reads this flag, so after the first success later flows stop
                // forcing a fresh login.
                sharedPrefs.putBoolean("isOAuthCompletedAtLeastOnce", true)
                mutableViewState.update {
                    it.copy(
                            openIdFlowCompletedSuccessfully = true,
                    )
                }
            }.onFailure {
                LoginLogger.writeMessage("Failed token exchange")
                LoginLogger.logThrowable(it)
                showDialog(R.string.LOGIN_SERVER_BULDER_OPEN_ID_AUTHENTICATION_FAILURE_TITLE, R.string.LOGIN_SERVER_BUILDER_OPEN_ID_AUTHENTICATION_FAILURE_MESSAGE, null)
            }
        }
    }

    /**
     * createAuthIntent runs inside the try. If it throws, no intent is published and the web-page
     * error dialog is shown instead.
     */
    private fun openIdInWebView() {
        LoginLogger.writeMessage("Starting openid authentication in web view")
        try {
            mutableViewState.update {
                it.copy(
                        openIdAuthIntent = openIdProvider.createAuthIntent(),
                )
            }

            // The auth intent is already published by this point, so the spinner is cleared for
            // the browser or web view to take over.
            mutableViewState.update { it.copy(isLoading = false) }
        } catch (e: Throwable) {
            LoginLogger.writeMessage("Failed to open authentication In-app WebView or configured Browser not installed")
            LoginLogger.logThrowable(e)
            showDialog(R.string.web_page_load_error_dialog_title, R.string.web_page_load_error_dialog_message, null)
        }
    }

    /**
     * For a null role, "author_role" is written as null and "author_role_id" as 1. Otherwise the
     * id is whatever resolveRoleLevel returns for the role with 1 as its second argument.
     */
    private fun storeAuthorRole(authorRole: String?) {
        LoginLogger.writeMessage("Setting author role: $authorRole")
        sharedPrefs.putString("author_role", authorRole)
        sharedPrefs.putInt("author_role_id",
                authorRole?.let {
                    RoleLevelResolver.resolveRoleLevel(
                            it,
                            1)
                } ?: 1)
    }

    private fun trackMultiRoles(roles: List<String>) {
        LoginLogger.writeMessage("Multi-Roles: $roles.toString()")
        // joinToString uses ", " by default, so roles a and b are sent as "a, b".
        val roleList = roles.joinToString { it }
        analyticsTracker?.trackEvent("Login", "Roles", roleList)
    }

    private fun trackSingleRole(authorRole: String?) {
        LoginLogger.writeMessage("Role: $authorRole")
        analyticsTracker?.trackEvent("Login", "Roles", authorRole)
    }

    private fun storeDisplayName(name: String?) {
        sharedPrefs.putString("user_display_name", name)
    }

    private fun storeEmail(email: String?) {
        sharedPrefs.putString(
                "commEmail", email)
    }

    /**
     * Sets up the provider's force-login flag and login hint, then starts it with the issuer in a
     * coroutine. The auth intent is built only after start returns without throwing.
     */
    private fun startOpenIdFlow(gwSecureIssuerUrl: String) {
        LoginLogger.writeMessage("Starting OpenId authentication")

        val hasOpenIdAuthenticationDoneOnce = sharedPrefs.getBoolean("isOAuthCompletedAtLeastOnce", false)
        Logger.sink.debug("HasOpenIdAuthenticationDoneOnce == $hasOpenIdAuthenticationDoneOnce")

        openIdProvider.let {
            // forceLogin is true until an OpenID flow has completed at least once. For example, a
            // fresh install reads false for the flag and so forces the login.
            it.forceLogin(!hasOpenIdAuthenticationDoneOnce)
            // An unset "optAuthUserAgent" gives an empty hint. onEvicted later treats an empty
            // hint as no hint.
            it.setLoginHint(sharedPrefs.getString("optAuthUserAgent", ""))

            LoginLogger.writeMessage("User-Agent if any set: ${it.getLoginHint()}")
            val secureIssuerUri = Uri.parse(gwSecureIssuerUrl)

            viewModelScope.launch {
                runCatching {
                    LoginLogger.writeMessage("Retrieving well known configuration for $gwSecureIssuerUrl")
                    openIdProvider.start(secureIssuerUri)
                    LoginLogger.logMessage("Well known configuration retrieved successfully")
                }.onSuccess {
                    openIdInWebView()
                }.onFailure { e ->
                    LoginLogger.writeMessage("Retrieving well know configuration failed with error")
                    LoginLogger.logThrowable(e)
                    showDialog(R.string.LOGIN_SERVER_BULDER_OPEN_ID_AUTHENTICATION_FAILURE_TITLE, R.string.LOGIN_SERVER_BUILDER_OPEN_ID_AUTHENTICATION_FAILURE_MESSAGE, null)
                }
            }
        }
    }

    /**
     * Restarts OpenID only when the server was validated earlier and the application's isReady
     * flag is false. A null stored issuer URL makes it do nothing.
     */
    private fun startOpenIdFlowIfServerValidated() {
        Logger.sink.debug("In-StartOpenIdFlowIfServerValidated")
        LoginLogger.writeMessage("Starting open ID authentication with issuer ${serverConfigStore.getIssuerUrl()}")
        Logger.sink.debug("ServerValidatedInPreviousSession = ${serverConfigStore.isServerCredentialsValidated()}")
        Logger.sink.debug("isIdServer4LoginSuccessful = ${BrilaTroGoApplication.isReady}")

        // Both conditions are needed: without a previously validated server there is no trusted
        // issuer, and with isReady already true the flow would repeat.
        if (serverConfigStore.isServerCredentialsValidated() && !BrilaTroGoApplication.isReady) {
            serverConfigStore.getIssuerUrl()?.let {
                Logger.sink.debug("StartOpenIdFlowIfServerValidated is TRUE")
                startOpenIdFlow(gwSecureIssuerUrl = it)
                mutableViewState.update { state ->
                    state.copy(
                            isLoading = true,
                            progressMessage = R.string.LOGIN_SERVER_AUTHENTICATING_MESSAGE
                    )
                }
            }
        }
    }

    /**
     * Writes empty strings rather than null, so a new server check never shows a previous user's
     * email or name.
     */
    private fun clearStoredCredentials() {
        sharedPrefs.putString("commEmail", "")
        sharedPrefs.putString("user_display_name", "")
    }

    private fun buildGatewayUrl(host: String, port: Int): String {
        val isSecure = sharedPrefs.getBoolean(
                "commSecure", true)

        val protocol = if (isSecure) "https" else "http"
        // Fixing the locale keeps the port's digits from being rendered in the device locale's
        // numerals.
        val baseUrl = String.format(Locale.UK, "%s://%s:%d/", protocol, host, port)
        return baseUrl
    }

    /**
     * When isVersion55OrLater returns true, the spinner stays up and a second fetch retrieves the
     * authority. Otherwise the server counts as validated and the native login screen is
     * requested.
     */
    private fun handleQueryGatewayResult(details: ServerDetailEntity, host: String, port: Int) {
        LoginLogger.writeMessage("Retrieved server details [QueryGateway]")
        LoginLogger.writeMessage(details.toString())

        val baseVersion = GatewayVersions.getBaseVersion(details.version)
        if (GatewayVersions.isVersion55OrLater(baseVersion)) {
            LoginLogger.writeMessage("Server version $baseVersion is expected to support ID4 authentication")
            mutableViewState.update {
                it.copy(
                        isLoading = true,
                        progressMessage = R.string.LOGIN_SERVER_AUTHENTICATING_MESSAGE
                )
            }
            LoginLogger.writeMessage("Initiating retrieval of server details for open ID flow")
            fetchServerVersion(host, port, ServerGatewayVersionUseCase.Mode.RETRIEVE_SERVER_DETAILS)
        } else {
            LoginLogger.writeMessage("Server Pre 5.51...Continue to native login page")
            LoginLogger.writeMessage("Server verified using QueryGatewayVersion")
            Logger.sink.debug("SetAuthorRole = null")
            LoginLogger.logMessage("Server details retrieved successfully")

            // Clearing "author_role" keeps a role from an earlier OpenID login from carrying over
            // into the native login.
            serverConfigStore.setServerCredentialsValidated(true)
            sharedPrefs.putString("author_role", null)
            mutableViewState.update {
                it.copy(
                        isLoading = false,
                        launchLoginActivity = true
                )
            }
        }
    }

    private fun handleRetrieveServerDetails(details: ServerDetailEntity) {
        LoginLogger.writeMessage("Retrieved server details [RetrieveServerDetails]")
        LoginLogger.writeMessage(details.toString())

        // The issuer URL is stored with setIssuerUrl before the flow starts. Without an authority
        // the server is marked not validated.
        details.authority?.let { issuerUrl ->
            Logger.sink.debug("SetServerValidated = true")
            serverConfigStore.setServerCredentialsValidated(true)
            serverConfigStore.setIssuerUrl(issuerUrl)
            // The issuer is saved first, so startOpenIdFlowIfServerValidated can reuse it in later
            // sessions.
            startOpenIdFlow(issuerUrl)
        } ?: run {
            // This reverts the validated flag that handleServerDetailsResponse set to true just
            // before.
            serverConfigStore.setServerCredentialsValidated(false)
            showDialog(R.string.LOGIN_SERVER_BULDER_HTTP_FAILURE_TITLE, R.string.LOGIN_SERVER_BULDER_HTTP_FAILURE_MESSAGE, null)
            LoginLogger.logMessage("Error: Issuer URL is not configured for Open Id login")
        }
    }

    /**
     * A null intent is ignored. handleAuthResponse returns a Result: success starts the token
     * exchange, and failure shows the OpenID error dialog.
     */
    fun onOpenIdAuthResult(result: Intent?) {
        LoginLogger.writeMessage("Handling OpenId authorization result..")
        result?.let {
            LoginLogger.writeMessage(it.toString())

            val authorizationCodeResult = openIdProvider.handleAuthResponse(it)

            if (authorizationCodeResult.isSuccess) {
                performTokenExchange()
            }

            authorizationCodeResult.onFailure {
                LoginLogger.writeMessage("Open ID authorisation failed")
                LoginLogger.logThrowable(it)
                showDialog(R.string.LOGIN_SERVER_BULDER_OPEN_ID_AUTHENTICATION_FAILURE_TITLE, R.string.LOGIN_SERVER_BUILDER_OPEN_ID_AUTHENTICATION_FAILURE_MESSAGE, null)
            }
        }
    }

    fun handleOpenIdRedirect(result: Intent?) {
        result?.let {
            // Passes the end-session redirect back to the provider. A null intent is ignored.
            openIdProvider.handleEndSessionResponse(it)
        }
    }

    // Treats every character up to and including the space as blank
    fun isValidHostPort(host: String, port: String): Boolean {
        // Checks only that the fields are non-blank, not that they parse. For example, a host of
        // spaces and tabs with port "443" gives false.
        return host.trim { it <= ' ' }.isNotEmpty() && port.trim { it <= ' ' }.isNotEmpty()
    }

    /**
     * Always resets "navigate_to_server_screen" first, so it ends up true only when the second
     * condition below holds.
     */
    fun onEvicted(reason: String?, isReload: Boolean) {
        LoginLogger.writeMessage("Evicted with Reason $reason")
        sharedPrefs.putBoolean("navigate_to_server_screen", false)

        // A reload, or the reason "SERVER_CONFIGURATION_CHANGE", shows the unsupported-gateway
        // dialog and stops, leaving the navigation flag false.
        if (isReload || (reason != null && reason == "SERVER_CONFIGURATION_CHANGE")) {
            showDialog(R.string.gateway_version_no_longer_supported_dialog_title,
                    R.string.gateway_version_no_longer_supported_dialog_message,
                    null)
            return
        }

        // Requires a stored issuer, a live connection and a non-empty login hint. Only then is the
        // server unvalidated and the server screen requested.
        if (serverConfigStore.getIssuerUrl() != null && networkUtility.isConnected() && openIdProvider.getLoginHint() != "") {
            serverConfigStore.setServerCredentialsValidated(false)
            sharedPrefs.putBoolean("navigate_to_server_screen", true)
        }
    }

    /**
     * Does the same user-data writes and success publish as performTokenExchange, but
     * synchronously and from tokens the provider already holds, with no exchange.
     */
    fun applyCachedAuthState() {
        openIdProvider.getAccessToken()?.let {
            val authorRole = IdTokenParser.parse(it)?.authorRole()
            storeAuthorRole(authorRole)

            IdTokenParser.parse(it)?.roles()?.let { roles ->
                if (roles.isNotEmpty())
                    trackMultiRoles(roles)
                else
                    trackSingleRole(authorRole)
            }
        }

        openIdProvider.getIdToken()?.let { idToken ->
            val email = IdTokenParser.parse(idToken)?.email()
            storeEmail(email)
        }

        openIdProvider.getIdToken()?.let { idToken ->
            val name = IdTokenParser.parse(idToken)?.displayName()
            storeDisplayName(name)
        }

        LoginLogger.writeMessage("Open ID authentication completed (Token completed)")

        sharedPrefs.putBoolean("isOAuthCompletedAtLeastOnce", true)
        mutableViewState.update {
            it.copy(
                    openIdFlowCompletedSuccessfully = true,
            )
        }
    }

    /**
     * Returns the Boolean from tryRestoreSession; checkCachedAuthState uses it to choose between
     * cached tokens and a new flow.
     */
    fun hasCachedAuthState() = openIdProvider.tryRestoreSession()

    /**
     * Uses the gateway version stored earlier rather than querying the server. If
     * isVersion55OrLater is false, nothing happens.
     */
    fun checkCachedAuthState() {
        val gatewayVersion = serverConfigStore.getGatewayVersion()
        val baseVersion = GatewayVersions.getBaseVersion(gatewayVersion)

        if (GatewayVersions.isVersion55OrLater(baseVersion)) {
            if (hasCachedAuthState()) {
                Logger.sink.debug("Using cached auth state")
                applyCachedAuthState()
            } else {
                Logger.sink.debug("Cached auth state - failed")
                startOpenIdFlowIfServerValidated()
            }
        }
    }

    fun clearEndSessionIntent() {
        mutableViewState.update { it.copy(endSessionIntent = null) }
    }

    fun clearOpenIdFlowTrigger() {
        mutableViewState.update { it.copy(initiateOpenIdAuthFlow = false) }
    }

    fun clearLaunchLoginActivity() {
        mutableViewState.update { it.copy(launchLoginActivity = false) }
    }

    /**
     * Resets dialog and showDialog together, so the pair set by showDialog is undone as one.
     */
    fun clearDialog() {
        mutableViewState.update { it.copy(dialog = null, showDialog = false) }
    }

    fun clearOpenIdAuthIntent() {
        mutableViewState.update { it.copy(openIdAuthIntent = null) }
    }

    /**
     * A null message only shows the timeout dialog. A message also builds an end-session intent,
     * clears the auth header delegate and unvalidates the server.
     */
    fun handleAuthError(message: String?) {
        if (message == null) {
            showDialog(
                    R.string.LOGIN_SERVER_BULDER_HTTP_FAILURE_TITLE,
                    R.string.LOGIN_SERVER_BULDER_OPEN_ID_LOGIN_TIME_OUT_MESSAGE,
                    null)
            return
        }

        LoginLogger.writeMessage(message)
        // The intent is created before the delegate is cleared and is published below, so the view
        // can end the provider session.
        val endSessionIntent = openIdProvider.createEndSessionIntent()
        AuthHeaderProvider.setDelegate(null)
        serverConfigStore.setServerCredentialsValidated(false)

        mutableViewState.update { it.copy(endSessionIntent = endSessionIntent) }
        // Unlike showDialog, this leaves isLoading unchanged and sets no onDismiss.
        mutableViewState.update { state -> state.copy(showDialog = true, dialog = DialogDetail(R.string.LOGIN_SERVER_BULDER_HTTP_FAILURE_TITLE, R.string.LOGIN_SERVER_BULDER_OPEN_ID_LOGIN_TIME_OUT_MESSAGE)) }
    }

    fun openLogViewer() {
        // Records "View Logs" through setLastError; with no tracker, nothing happens.
        analyticsTracker?.setLastError("View Logs")
    }

    private fun updateState(transform: (ServerConfigurationViewState) -> ServerConfigurationViewState) {
        mutableViewState.update(transform)
    }

    /**
     * Flushes the login log, then parses the input. Valid input either goes straight to the native
     * login or starts a gateway query; invalid input shows the invalid-input dialog.
     */
    fun retrieveServerDetails(host: String, port: String) {
        LoginLogger.flushLog()
        LoginLogger.writeMessage("Initiating server details retrieval")

        val parsedPortNumber = hostPortParser.parsePort(port)
        val parsedHost = hostPortParser.parseHost(host)

        if (parsedHost != null && parsedPortNumber != null) {
            val isSameAsLastUsedHost = serverConfigStore.getHost() == parsedHost
            val isSameAsLastUsedPort = serverConfigStore.getPort() == parsedPortNumber
            val mdmServerConfigChanged = sharedPrefs.getBoolean("SERVER_CONFIGURATION_CHANGE", false)

            Logger.sink.debug("IsSameAsLastUsedHost = $isSameAsLastUsedHost")
            Logger.sink.debug("IsSameAsLastUsedPort = $isSameAsLastUsedPort")
            Logger.sink.debug("MDMServerConfigChanged = $mdmServerConfigChanged")

            // All three must hold to skip the network. For example, the stored host and port
            // re-entered with the flag true go straight to the login screen; the same input with
            // the flag false runs the gateway query.
            if (isSameAsLastUsedHost && isSameAsLastUsedPort && mdmServerConfigChanged) {
                LoginLogger.writeMessage("Starting legacy login")
                mutableViewState.update { it.copy(launchLoginActivity = true) }
            } else {
                // Credentials are cleared only on the network path, so the direct path keeps the
                // stored email and name.
                clearStoredCredentials()
                updateState { it.copy(isLoading = true, progressMessage = R.string.LOGIN_SERVER_RETRIVING_CLOUD_AND_ENTERPRISE_DETAILS_MESSAGE) }
                fetchServerVersion(parsedHost, parsedPortNumber, ServerGatewayVersionUseCase.Mode.QUERY_GATEWAY)
            }
        } else {
            LoginLogger.writeMessage("Invalid server details $host $port")
            showDialog(R.string.LOGIN_SERVER_INVALID_INPUT_TITLE, R.string.LOGIN_SERVER_INVALID_INPUT_MESSAGE, null)
        }
    }
}
