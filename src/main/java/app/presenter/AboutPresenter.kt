/*
 * Shows the stored "gwVersion" preference through an error-dialog view, or dismisses the dialog
 * when that value is empty. attachView must run before start, because start calls showVersion,
 * which uses the lateinit view.
 */
package app.presenter

import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import app.ui.contract.ErrorDialogView
import app.prefs.Preferences

class AboutPresenter(
    private val sharedPreferences: Preferences
) {
    private lateinit var aboutView: ErrorDialogView

    fun start() {
        showVersion()
    }

    fun attachView(view: ErrorDialogView) {
        aboutView = view
    }

    @VisibleForTesting
    fun showVersion() {
        // An empty stored string takes the dismiss path, while a returned default of "0" is
        // non-empty and gets displayed.
        val version = sharedPreferences.getString("gwVersion", "0")
        if (!TextUtils.isEmpty(version)) {
            aboutView.showErrorMessage(version)
        } else {
            aboutView.dismissDialog()
        }
    }

    fun stop() {
        // Nothing to do here
    }
}
