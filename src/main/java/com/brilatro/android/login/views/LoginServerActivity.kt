/*
 * Runs a sign-in screen where the user enters a server host and port, then hands the OpenID
 * sign-in and end-session steps to other activities and feeds their results back to the view
 * model. onCreate binds the layout, fills the fields from the view model, passes any launch extras
 * to it, and collects its view state while the activity is at least started. handleViewEvent turns
 * each state into dialogs, progress, activity launches or a finish. The text watchers enable the
 * submit button only for a host and port the view model accepts, and they strip every non-digit
 * from the port field.
 */
package com.brilatro.android.login.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.brilatro.android.BrilaTroGoApplication
import com.brilatro.android.R
import com.brilatro.android.view.activity.LoginActivity
import com.brilatro.android.view.activity.LoginAlertActivity
import databinding.LoginServerBinding
import kotlinx.coroutines.launch
import network.NetworkUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.tasks.LogoutTask
import app.support.AppTypefaces
import app.support.EditorHelper
import app.support.KeyboardHelper
import app.login.server.LoginServerViewModel

/**
 * For most one-shot requests in a state, handleViewEvent acts on the field and then calls the
 * matching clear method on the view model, so the view model can drop that request before its next
 * state.
 */
class LoginServerActivity : LoginAlertActivity() {

    private lateinit var binding: LoginServerBinding
    private lateinit var viewModel: LoginServerViewModel
    /**
     * A full-screen progress dialog created in setupViews and reused by showProgress; onDestroy
     * reads it, so setupViews must run before the activity can be destroyed.
     */
    private lateinit var dialog: Dialog
    /**
     * The form's top margin from before the keyboard lift; zero means nothing to restore.
     */
    private var savedTopMargin: Int = 0

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity starts; it carries the sign-in intent from handleViewEvent.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLoginResult(result)
        }

    /**
     * Carries the end-session intent from handleViewEvent; its result goes to onServerResult.
     */
    private val serverLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onServerResult(result)
        }

    /**
     * Re-checks the submit button after every edit of the host field.
     */
    private val updateButtonWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            updateSubmitButtonState()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupKeyboardDismiss() {
        // Any touch on the root layout hides the soft keyboard.
        binding.rootLayout.setOnTouchListener { view, motionEvent ->
            hideKeyboardOnTouch(view, motionEvent)
        }
    }

    private fun hideKeyboardOnTouch(view: View, motionEvent: MotionEvent): Boolean {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        // Returning false leaves the touch unconsumed, so the layout still handles it normally.
        return false
    }

    /**
     * Must run before restoreFields so the restored text passes through the watchers, which filter
     * the port and set the button state.
     */
    private fun setupViews() {
        binding.serverField.addTextChangedListener(updateButtonWatcher)
        binding.portField.addTextChangedListener(digitsOnlyWatcher)

        val assets = getAssets()
        val boldFont = AppTypefaces.loadBold(assets)
        val mediumFont = AppTypefaces.loadMedium(assets)
        val regularFont = AppTypefaces.loadRegular(assets)
        binding.titleText.typeface = boldFont
        binding.serverLabel.typeface = regularFont
        binding.portLabel.typeface = regularFont
        binding.submitButton.typeface = regularFont
        binding.viewLogLink.typeface = mediumFont
        binding.footerText.typeface = mediumFont
        // Whenever extraField gains or loses focus, the keyboards of both fields are refreshed.
        binding.extraField.setOnFocusChangeListener { view, b -> updateFocusHints(view, b) }
        // On any focus change of the port field the caret goes to the end of its text.
        binding.portField.setOnFocusChangeListener { view, b -> moveCursorToEnd(view, b) }
        binding.viewLogLink.paint.isUnderlineText = true

        dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }
    private fun updateFocusHints(view: View, hasFocus: Boolean) {

        EditorHelper.refreshKeyboard(this, binding.portField)
        EditorHelper.refreshKeyboard(this, binding.serverField)
    }

    private fun moveCursorToEnd(view: View, hasFocus: Boolean) {
        binding.portField.setSelection(binding.portField.text.toString().length)
    }

    /**
     * A cancelled sign-in only hides the progress shown when the intent was launched; any other
     * result, with possibly null data, goes to the view model.
     */
    private fun onLoginResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode == RESULT_CANCELED) {
            dismissProgress()
        } else {
            viewModel.onOpenIdAuthResult(data)
        }
    }

    private fun onServerResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode == RESULT_CANCELED) {
            dismissProgress()
        } else {
            viewModel.handleOpenIdRedirect(data)
        }
    }

    /**
     * Any extras mark the app not ready. An auth error takes priority: with both authException and
     * logoutAction present, only handleAuthError runs.
     */
    private fun handleIntentExtras(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            BrilaTroGoApplication.isReady = false
            if (extras.containsKey("authException")) {
                viewModel.handleAuthError(extras.getString("authException"))
                return
            }
            val action = if (extras.containsKey("logoutAction")) extras.getString("logoutAction") else null
            // Bundle.getBoolean yields false when the key is absent.
            val isNavigateToServer = extras.getBoolean("navigate_to_server_screen")
            viewModel.onEvicted(action, isNavigateToServer)
        }
    }

    private fun handleViewEvent(state: LoginServerViewModel.ServerConfigurationViewState) {
        // The ready flag follows the success flag of every state, not only the final one.
        BrilaTroGoApplication.isReady = state.openIdFlowCompletedSuccessfully
        if (state.showDialog) {
            val errorState = state.dialog
            if (errorState != null) {
                // A literal message wins over the message resource id.
                val message = errorState.nullableStringMessage ?: getString(errorState.messageStringId)
                showMessageDialog(getString(errorState.titleStringId), message, errorState.onDismiss)
            }
            // Progress is dismissed whenever showDialog is set, even if no dialog details came
            // with it.
            dismissProgress()
        }
        val shouldLaunch = state.launchLoginActivity
        if (shouldLaunch) {
            val intent = Intent(this, LoginActivity::class.java)
            // The sign-in screen gets the same intent action this activity was started with.
            intent.setAction(getIntent().getAction())
            startActivity(intent)
            viewModel.clearLaunchLoginActivity()
        }
        val triggerOpenId = state.initiateOpenIdAuthFlow
        // The trigger is cleared only when an issuer URI is also present.
        if (triggerOpenId && state.appAuthIssuerURI != null) {
            viewModel.clearOpenIdFlowTrigger()
        }
        if (state.isLoading) {
            val progressMessage = state.progressMessage
            if (progressMessage != null) {
                showProgress(progressMessage)
            }
        }
        val authIntent = state.openIdAuthIntent
        if (authIntent != null) {
            // Progress is shown before the network check; the offline branch dismisses it again
            // and shows a no-connection error instead of launching.
            showProgress(R.string.login_with_openid)
            val isConnected = NetworkUtils.isNetworkAvailable(getApplicationContext())
            if (isConnected) {
                loginLauncher.launch(authIntent)
                viewModel.clearOpenIdAuthIntent()
            } else {
                viewModel.clearOpenIdAuthIntent()
                dismissProgress()
                showMessageDialog(getString(R.string.error), getString(R.string.no_internet_connection))
            }
        }
        val endIntent = state.endSessionIntent
        if (endIntent != null) {
            val isConnected = NetworkUtils.isNetworkAvailable(getApplicationContext())
            if (isConnected) {
                serverLauncher.launch(endIntent)
                viewModel.clearEndSessionIntent()
                // extraField becomes visible only after the end-session intent was actually
                // launched; offline, the intent is dropped silently.
                binding.extraField.setVisibility(View.VISIBLE)
            } else {
                viewModel.clearEndSessionIntent()
            }
        }
        // On success the next screen opens with no transition animation and this activity
        // finishes, leaving it off the back stack.
        if (state.openIdFlowCompletedSuccessfully) {
            val intent2 = Intent(this, AuthActivity::class.java)
            intent2.setAction(getIntent().getAction())
            startActivity(intent2)
            overridePendingTransition(0, 0)
            finish()
        }
    }

    private val keyboardListener = KeyboardHelper.KeyboardListener { isVisible, height ->
        adjustLayoutForKeyboard(isVisible, height)
    }

    private fun listenKeyboardVisibility() {
        // The keyboard lift is used only on phones in portrait.
        if (!this.isTablet && !this.isLandscape) {
            KeyboardHelper.addKeyboardListener(this, keyboardListener)
        }
    }

    // Moves the form up while the keyboard is shown and restores its top margin afterwards.
    private fun adjustLayoutForKeyboard(isVisible: Boolean, keyboardHeight: Int) {
        val layoutParams = binding.formContainer.layoutParams
        val params = layoutParams as ViewGroup.MarginLayoutParams
        if (isVisible) {
            this.savedTopMargin = params.topMargin
            // The new top margin is titleText.top minus formContainer.bottom; with a bottom of 900
            // and a title top of 100 it becomes -800, pulling the form up by that much.
            params.setMargins(params.leftMargin, -binding.formContainer.bottom + binding.titleText.top, params.rightMargin, params.bottomMargin)
            binding.formContainer.layoutParams = params
        } else if (this.savedTopMargin > 0) {
            params.setMargins(params.leftMargin, this.savedTopMargin, params.rightMargin, params.bottomMargin)
            binding.formContainer.layoutParams = params
        }
    }

    /**
     * onDismiss runs only after OK is tapped, while clearDialog is called as soon as the dialog is
     * shown.
     */
    private fun showMessageDialog(title: String, message: String, onDismiss: (() -> Unit)? = null) {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle(title)
        alertDialog.setMessage(message)
        alertDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getResources().getString(R.string.dialog_ok)
        ) { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.dismiss()
            onDismiss?.invoke()
        }
        alertDialog.show()
        viewModel.clearDialog()
    }

    /**
     * Takes a string resource id; the layout is set again on each call, so the message view is
     * looked up fresh every time.
     */
    private fun showProgress(message: Int) {
        EditorHelper.refreshKeyboard(this, binding.serverField)
        EditorHelper.refreshKeyboard(this, binding.portField)
        dialog.setContentView(R.layout.custom_progress_dialog)
        dialog.setCancelable(false)
        val messageView = dialog.findViewById<View>(R.id.progress_message) as TextView
        messageView.setText(getString(message))
        val regular = AppTypefaces.loadRegular(this.assets)
        messageView.setTypeface(regular)
        dialog.show()
    }

    /**
     * Writes the port field and puts the caret at the end; the setText re-enters
     * digitsOnlyWatcher, but the text is already filtered, so no further change follows.
     */
    private fun setServerText(value: String) {
        binding.portField.setText(value)
        binding.portField.setSelection(value.length)
    }

    private val digitsOnlyWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val text = s.toString()
            // For example "80a8" becomes "808", which replaces the field text.
            val filtered = text.filter { it.isDigit() }
            if (filtered != text) {
                setServerText(filtered)
            }
            updateSubmitButtonState()
        }
    }

    /**
     * Both setText calls pass through the watchers, so the button state matches the restored
     * values.
     */
    private fun restoreFields() {
        binding.serverField.setText(viewModel.serverHost)
        binding.portField.setText(viewModel.serverPort)
    }

    private fun dismissProgress() {
        dialog.dismiss()
    }

    private fun updateSubmitButtonState() {
        val serverText = binding.serverField.text.toString()
        val portText = binding.portField.text.toString()
        binding.submitButton.setEnabled(viewModel.isValidHostPort(serverText, portText))
    }

    /**
     * Views and fields are ready before the extras reach the view model and before state
     * collection begins.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoginServerBinding.inflate(layoutInflater)
        viewModel = getViewModel()

        setContentView(binding.root)

        setupViews()
        restoreFields()
        handleIntentExtras(intent)
        setupKeyboardDismiss()
        listenKeyboardVisibility()

        lifecycleScope.launch {
            // Collection stops when the activity is stopped and restarts on start, so the latest
            // state may be handled again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { handleViewEvent(it) }
            }
        }
        checkForPendingAttachments { viewModel.checkCachedAuthState() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the progress dialog if it is still up so it does not outlive the activity.
        if (dialog.isShowing()) {
            dismissProgress()
        }
        // Unregisters the listener added in listenKeyboardVisibility; on tablets or in landscape
        // none was added.
        KeyboardHelper.removeKeyboardListener(keyboardListener)
    }

    /**
     * The base class hook is left empty, so this screen ignores it.
     */
    override fun setSortOrder(sortOrder: String?, wasCancelled: LogoutTask.LogoutResult?) {}

    /**
     * Sends the raw field text to the view model; the button is enabled only for values
     * isValidHostPort accepted.
     */
    fun onNext(view: View?) {
        val host = binding.serverField.text.toString()
        val port = binding.portField.text.toString()
        viewModel.retrieveServerDetails(host, port)
    }

    /**
     * The view model is told first, then the log screen opens.
     */
    fun onViewLogClick(view: View) {
        viewModel.openLogViewer()
        startActivity(Intent(this, ViewLogActivity::class.java))
    }
}
