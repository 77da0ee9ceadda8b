/*
 * Shows a one-button login-required alert when the presenter reports it is ready, checking on
 * every resume. onCreate must set replyWithGo before onResume calls checkForPendingAttachments,
 * and markNotReady clears the flag before the dialog appears so a later resume does not show it
 * again.
 */
package com.brilatro.android.view.activity

import android.app.AlertDialog
import android.os.Bundle
import com.brilatro.android.R
import com.brilatro.android.presenter.ReplyWithGoPresenter
import app.tasks.LogoutTask

open class LoginAlertActivity : BaseActivity() {

    lateinit var replyWithGo: ReplyWithGoPresenter

    fun showLoginAlert(onDismiss: (() -> Unit)?) {
        val builder = AlertDialog.Builder(this)
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setTitle(R.string.login_required)
        builder.setMessage(R.string.error_brilatro_go_sign_in_required_blurb_local_text)
        builder.setPositiveButton(R.string.generic_ok) { dialog, which ->
            dialog.dismiss()
        }
        // The listener is only registered when a callback is given, so tapping OK, which dismisses
        // the dialog, runs it.
        onDismiss?.let { callback -> builder.setOnDismissListener { callback() } }
        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchQuery.replyPresenter().let {
            replyWithGo = it
        }
    }

    override fun onResume() {
        super.onResume()
        checkForPendingAttachments()
    }

    fun checkForPendingAttachments(onDismiss: (() -> Unit)? = null) {
        if (replyWithGo.isReady()) {
            replyWithGo.markNotReady()
            showLoginAlert(onDismiss)
        } else {
            // With nothing pending the callback runs at once, so callers are called back on both
            // paths.
            onDismiss?.invoke()
        }
    }

    override fun setSortOrder( action: String?, logoutResult: LogoutTask.LogoutResult?){

    }
}
