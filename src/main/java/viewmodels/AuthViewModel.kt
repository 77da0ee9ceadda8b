package viewmodels

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.model2.LoginResult
import app.model2.SyncStatus
import app.prefs.Preferences
import app.prefs.TaskLocalDataSource
import app.support.LoginLogger
import app.tasks.ManagedConfigResult
import app.tasks.PerformLoginUseCase
import app.tasks.SimpleSubscriber
import com.brilatro.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Drives the screen shown after the OpenID sign-in: signs in to the gateway with the server
 * details the server screen stored, then says where to go. A failed sign-in goes back to the
 * server details; an error is reported as such.
 */
class AuthViewModel(
    private val loginUseCaseProvider: () -> PerformLoginUseCase,
    private val preferences: Preferences,
    private val defaultSettings: () -> SyncStatus,
    private val analytics: TaskLocalDataSource?
) : ViewModel() {

    enum class Destination { ToServerDetails, ToMainScreen, ToRecorderScreen }

    data class ViewState(
        val loading: Boolean = false,
        @StringRes val messageRes: Int = 0,
        val navigating: Boolean = false,
        val destination: Destination? = null,
        val error: Throwable? = null
    )

    private val state = MutableStateFlow(ViewState())
    val viewStates: StateFlow<ViewState> = state.asStateFlow()

    private var oneClickRecord = false
    private var loginStarted = false

    /**
     * The action the screen was launched with; the one-click record action leads to the recorder
     * once signed in.
     */
    fun start(action: String?) {
        oneClickRecord = action == "com.brilatro.android.oneclickrecord"
    }

    /**
     * Signs in once per view model; a recreated screen keeps the state it had.
     */
    fun load() {
        if (loginStarted) return
        loginStarted = true
        state.value = ViewState(loading = true, messageRes = R.string.auto_login_message)
        val host = preferences.readString("commHost", "")
        val port = preferences.getInt("commPort", 443)
        val secure = preferences.getBoolean("commSecure", true)
        val user = preferences.getString("commEmail", "")
        val loginUseCase = loginUseCaseProvider()
        loginUseCase.enableLoginSync()
        LoginLogger.writeMessage("Signing in to the gateway after OpenID")
        loginUseCase.setLoginParams(host, port, secure, user, null, true, defaultSettings())
        loginUseCase.execute(object : SimpleSubscriber<LoginResult>() {
            override fun onNext(result: LoginResult) {
                LoginLogger.writeMessage("Is Login success: " + result.isSuccess)
                if (result.isSuccess) {
                    preferences.putBoolean("LAST_LOGIN_SUCCESSFUL", true)
                    analytics?.trackEvent("Login", "OpenID", host)?.subscribe(SimpleSubscriber<Void>())
                    navigate(if (oneClickRecord) Destination.ToRecorderScreen else Destination.ToMainScreen)
                } else {
                    preferences.putBoolean("LAST_LOGIN_SUCCESSFUL", false)
                    navigate(Destination.ToServerDetails)
                }
            }

            override fun onError(e: Throwable) {
                LoginLogger.reportThrowable(e)
                preferences.putBoolean("LAST_LOGIN_SUCCESSFUL", false)
                state.value = ViewState(error = e)
            }
        })
    }

    /**
     * A managed configuration that logs the user out sends the screen back to the server details.
     */
    fun applyConfig(managedConfig: ManagedConfigResult?) {
        if (managedConfig != null && managedConfig.isLogOutUser) {
            navigate(Destination.ToServerDetails)
        }
    }

    private fun navigate(destination: Destination) {
        state.value = ViewState(navigating = true, destination = destination)
    }
}
