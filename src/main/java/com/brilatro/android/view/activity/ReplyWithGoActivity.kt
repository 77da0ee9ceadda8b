/*
 * Handles an incoming share or notification tap by passing it to a view model and reacting to the
 * view states it emits. onCreate injects the presenter, hands it to the view model and collects
 * state while STARTED. It then routes the launch intent: a shared stream URI is attached, the
 * notification action is forwarded with its id, and anything else asks for the splash screen. Each
 * handled state either navigates away and finishes, or shows an error dialog whose dismissal calls
 * requestFinish.
 */
package com.brilatro.android.view.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.brilatro.android.R
import com.brilatro.android.model.ReplyWithGoViewModel
import com.brilatro.android.presenter.ReplyWithGoPresenter
import app.di.ReplyWithGoActivityComponent
import app.di.ReplyWithGoActivityInjector
import app.tasks.LogoutTask
import kotlinx.coroutines.launch
import javax.inject.Inject

class ReplyWithGoActivity : BaseActivity() {

    @Inject
    lateinit var mReplyWithGoPresenter: ReplyWithGoPresenter

    private lateinit var replyWithGoComponent: ReplyWithGoActivityInjector
    /**
     * Created by its factory on first access, and onCreate assigns replyWithGo before routing the
     * intent.
     */
    private val viewModel by viewModels<ReplyWithGoViewModel> { ReplyWithGoViewModel.factory }

    /**
     * Builds the injector from searchQuery and fills mReplyWithGoPresenter, so it must run before
     * that field is read.
     */
    private fun initComponent() {
        replyWithGoComponent = ReplyWithGoActivityComponent.builder()
            .appComponent(searchQuery)
            .build()
        replyWithGoComponent.injectReplyWithGoActivity(this)
    }

    private fun handleState(state: ReplyWithGoViewModel.ViewState) {
        // The three navigation flags are checked in order, and the first true one wins and
        // returns, so notification and error handling are skipped; with startMainActivity and
        // finish both set, only the main screen opens.
        when {
            state.startMainActivity -> {
                // go to the task list when neither sync nor the app feature is enabled
                if (!isSyncEnabled() && !isAppFeatureEnabled()) {
                    openTaskList()
                } else {
                    openBrilaTroGo()
                }
                return
            }
            state.startSplashActivity -> {
                openSplash()
                return
            }
            state.finish -> {
                finish()
                return
            }
        }
        // Reached only when no navigation flag is set, and the error check below still runs after
        // a notification opens BrilaTroGoActivity.
        if (state.handleNotification) {
            openBrilaTroGo()
        }
        when (state.error) {
            ReplyWithGoViewModel.UploadError.LOGIN_TO_ATTACH -> showLoginRequiredError()
            ReplyWithGoViewModel.UploadError.INVALID_FILE_SIZE -> showFileSizeError()
            ReplyWithGoViewModel.UploadError.INVALID_FILE_TYPE -> showInvalidFileTypeError()
            else -> {}
        }
    }

    private fun showFileSizeError() {
        val builder = AlertDialog.Builder(this)
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setTitle(R.string.error_brilatro_go_conversation_title)
        builder.setMessage(R.string.reply_with_go_file_size_exceeds)

        builder.setPositiveButton(R.string.generic_ok) { dialog, which ->
            dialog.dismiss()
        }

        // Dismissal by any means ends here, so the activity asks the view model to finish instead
        // of staying open behind the closed dialog.
        builder.setOnDismissListener {
            viewModel.requestFinish()
        }

        builder.show()
    }

    private fun showInvalidFileTypeError() {
        val builder = AlertDialog.Builder(this)
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setTitle(R.string.brilatro_go_unable_to_share_dialog_title)
        builder.setMessage(R.string.brilatro_go_unable_to_share_dialog_message)
        builder.setPositiveButton(R.string.generic_ok) { dialog, which ->
            dialog.dismiss()
        }
        builder.setOnDismissListener {
            viewModel.requestFinish()
        }
        builder.show()
    }

    private fun showLoginRequiredError() {
        val builder = AlertDialog.Builder(this)
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setTitle(R.string.login_required)
        builder.setMessage(R.string.error_brilatro_go_sign_in_required_blurb_local_text)
        builder.setPositiveButton(R.string.generic_ok) { dialog, which ->
            dialog.dismiss()
        }

        builder.setOnDismissListener {
            viewModel.requestFinish()
        }

        builder.show()
    }

    private fun openBrilaTroGo() {
        val intent = Intent(this, BrilaTroGoActivity::class.java)
        // CLEAR_TOP closes activities above an existing BrilaTroGoActivity in the task, and finish
        // then removes this one too.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private fun openTaskList() {
        val intent = Intent(this, TaskListActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }
    //redirects to SplashActivity.
    private fun openSplash(){
        startActivity(
            Intent(
                this,SplashActivity::class.java
            )
        )
        // Zero resources turn off the transition animation for the hand-off to the splash screen.
        overridePendingTransition(0,0)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initComponent()
        viewModel.replyWithGo = mReplyWithGoPresenter
        lifecycleScope.launch {
            // Collection restarts each time the activity returns to STARTED and stops when it
            // drops below, so no dialog or navigation is attempted while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { handleState(it) }
            }
        }

        // The as? cast yields null when the extra is missing or not a Uri.
        val sharedUri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
        val actualSharedUri =
            // If we receive a parcelable uri on creation of the activity, only use it if our
            // activity was not launched from history
            if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                sharedUri
            } else {
                null
            }
        if (actualSharedUri != null) {
            viewModel.attachFile(actualSharedUri)
        } else if (intent.action == "TRY_FORM_BASED_NOTIFICATION_ACTION") {
            // A missing NOTIFICATION_ID extra gives 0, which is passed on unchanged.
            val notificationId = intent.getIntExtra("NOTIFICATION_ID", 0)
            viewModel.onNotificationClicked(notificationId)
        } else {
            viewModel.openSplash()
        }
    }
    override fun setSortOrder( action: String, logoutResult: LogoutTask.LogoutResult){

    }
}
