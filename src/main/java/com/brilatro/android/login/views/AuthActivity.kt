/*
 * Drives the sign-in start-up screen from a view model's state stream. onCreate obtains the view
 * model, starts it with the launching intent's action, collects its view states while the activity
 * is at least started, and then asks it to load. handleState routes each state to one outcome. An
 * error opens the server login screen, a loading state shows a full-screen progress dialog that
 * cannot be cancelled, and a navigating state launches the next screen. The dialog field is shared
 * by showProgress, dismissProgress and onDestroy, and showProgress dismisses any shown dialog
 * before creating a new one.
 */
package com.brilatro.android.login.views

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import viewmodels.AuthViewModel
import viewmodels.AuthViewModel.Destination
import viewmodels.AuthViewModel.ViewState
import app.support.AppTypefaces
import app.tasks.LogoutTask
import com.brilatro.android.R
import com.brilatro.android.view.activity.BaseActivity
import com.brilatro.android.view.activity.BrilaTroGoActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.tasks.ManagedConfigResult

class AuthActivity : BaseActivity() {

    override fun setSortOrder(sortBy: String?, logout: LogoutTask.LogoutResult?) {}

    private lateinit var dialog : Dialog
    private lateinit var viewModel: AuthViewModel
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = this.getViewModel<AuthViewModel>()
        // start receives the intent action before load is called.
        viewModel.start(intent.action)
        setContentView(R.layout.activity_auth)

        // Collection stops when the activity drops below STARTED and resumes on return, so no
        // dialog or navigation is attempted while stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewStates.collect { handleState(it) }
            }
        }
        viewModel.load()
    }
    
    /**
     * Managed configuration results are passed straight to the view model rather than handled
     * here.
     */
    override fun addFilter(managedConfig: ManagedConfigResult?) =
        viewModel.applyConfig(managedConfig)

    @Suppress("DEPRECATION")
    private fun showProgress(messageId: Int) {
        // A finishing activity gets no new dialog.
        if (isFinishing) return
        // A later loading state replaces the shown dialog instead of stacking a second one.
        dismissProgress()
        dialog = Dialog(this@AuthActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(R.layout.custom_progress_dialog)
        dialog.setCancelable(false)
        val loadingMessage = dialog.findViewById<TextView>(R.id.progress_message)!!
        loadingMessage.setText(messageId)
        loadingMessage.typeface = AppTypefaces.loadRegular(assets)
        dialog.show()
    }

    private fun dismissProgress() {
        // isInitialized covers the case where no loading state has arrived yet, since reading an
        // unset lateinit field throws.
        if (::dialog.isInitialized && dialog.isShowing) dialog.dismiss()
    }

    override fun onDestroy() {
        // Dismissed before destruction so the dialog does not outlive the activity window.
        dismissProgress()
        super.onDestroy()
    }

    private fun openLoginServerWithError(authException: Throwable?){
        val loginServerActivite = Intent(this@AuthActivity, LoginServerActivity::class.java)
        val extras = Bundle()
        // The string resource id of the error message is passed as text.
        extras.putString("authException", "2131820619")
        loginServerActivite.putExtras(extras)
        startActivity(loginServerActivite)
        // Finishing removes this screen, so back does not return to it.
        finish()
    }

    private fun handleState(state: ViewState) {
        // Errors are checked first, so an error state opens the server screen even when loading or
        // navigating is also set.
        state.error?.let {
            return openLoginServerWithError(it)
        }
        if (state.loading) return showProgress(state.messageRes)
        // A state that is neither loading nor navigating changes nothing on screen.
        if (!state.navigating) return
        when (state.destination) {
            Destination.ToServerDetails -> launchActivitySimple(
                this,
                LoginServerActivity::class.java,
                true
            )
            // Main and recorder destinations open the same activity; any other destination is
            // ignored.
            Destination.ToMainScreen,
            Destination.ToRecorderScreen ->

                    launchActivitySimple(
                        this,
                        BrilaTroGoActivity::class.java,
                        true
                    )
            else -> {}
        }
    }

}
