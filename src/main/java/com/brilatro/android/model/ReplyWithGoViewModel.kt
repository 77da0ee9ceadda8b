/*
 * Turns a shared file or a tapped reminder notification into navigation flags held in a StateFlow
 * that the screen observes. Both attachFile and onNotificationClicked ask the presenter whether a
 * type check is needed. Without one, they request the splash screen. With one, they request the
 * main activity or notification handling. File validation failures from the presenter become an
 * UploadError in the same state.
 */
package com.brilatro.android.model

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.brilatro.android.notifications.UsageNotifications
import com.brilatro.android.presenter.ReplyWithGoPresenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ReplyWithGoViewModel : ViewModel() {
    companion object {
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                ReplyWithGoViewModel()
            }
        }
    }

    /**
     * Must be assigned before attachFile or onNotificationClicked runs, or Kotlin throws for the
     * uninitialized lateinit property.
     */
    lateinit var replyWithGo: ReplyWithGoPresenter

    private val _state = MutableStateFlow(ViewState())
    val state: StateFlow<ViewState> = _state.asStateFlow()

    /**
     * This class only ever turns flags on, and each update copies the current state, so earlier
     * flags stay set alongside later ones.
     */
    data class ViewState(
        val startSplashActivity: Boolean = false,
        val startMainActivity: Boolean = false,
        val handleNotification: Boolean = false,
        val error: UploadError? = null,
        val finish: Boolean = false,
    )

    fun attachFile(uri: Uri) {
        val result = runCatching {
            replyWithGo.selectFile(uri)
        }
        // Any exception other than the two presenter ones maps to null, which clears an earlier
        // error instead of setting a new one.
        result.exceptionOrNull()?.let { e ->
            setError(when(e) {
                is ReplyWithGoPresenter.InvalidFileSizeException -> UploadError.INVALID_FILE_SIZE
                is ReplyWithGoPresenter.InvalidFileTypeException -> UploadError.INVALID_FILE_TYPE
                else -> null
            })
        }
        if (result.isSuccess) {
            if (!replyWithGo.requiresTypeCheck()) {
                showSplash()
            } else {
                showMainActivity()
            }
        }
    }

    fun requestFinish() {
        updateState { it.copy(finish = true) }
    }

    fun onNotificationClicked(id: Int?) {
        // The id is kept in the UsageNotifications companion, so it outlives this view model.
        UsageNotifications.setNotificationId(id)
        if (!replyWithGo.requiresTypeCheck()) {
            showSplash()
        } else {
            showNotificationHandling()
        }
    }

    fun openSplash() {
        showSplash()
    }

    private fun showNotificationHandling() {
        updateState { it.copy(handleNotification = true) }
    }

    private fun showSplash() {
        updateState { it.copy(startSplashActivity = true) }
    }

    private fun showMainActivity() {
        updateState { it.copy(startMainActivity = true) }
    }

    private fun setError(error: UploadError?) {
        updateState { it.copy(error = error) }
    }

    private fun updateState(block: (ViewState) -> ViewState) {
        _state.update { block(it) }
    }

    enum class UploadError {
        LOGIN_TO_ATTACH,
        INVALID_FILE_SIZE,
        INVALID_FILE_TYPE,
    }
}
