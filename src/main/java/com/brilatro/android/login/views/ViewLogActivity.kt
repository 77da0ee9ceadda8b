/*
 * Shows the collected login log in a scrolling text view and lets the user share the log files.
 * onCreate binds the layout, applies typefaces, and fills the text from LoginLogger, followed by a
 * header from buildLogHeader with build and device details. onShareLogClick asks the analytics
 * view model to prepare, builds a message, and hands LogMailer the log folder under the app's
 * external files directory.
 */
package com.brilatro.android.login.views

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import viewmodels.AnalyticsViewModel
import app.support.AppTypefaces
import app.support.LogInfo
import app.support.LogMailer
import app.support.LoginLogger
import app.tasks.LogoutTask
import com.brilatro.android.R
import com.brilatro.android.view.activity.BaseActivity
import databinding.ActivityViewLogBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewLogActivity : BaseActivity() {

    private lateinit var binding: ActivityViewLogBinding
    /**
     * Appended directly to the external files path, so it carries both slashes.
     */
    private val logDirectory = "/logs/"
    private lateinit var viewModel: AnalyticsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewLogBinding.inflate(layoutInflater)
        viewModel = getViewModel<AnalyticsViewModel>()
        setContentView(binding.root)
        binding.title.typeface = AppTypefaces.loadBold(assets)
        binding.logText.typeface = AppTypefaces.loadRegular(assets)
        val mediumTypeface = AppTypefaces.loadMedium(assets)
        binding.okButton.typeface = mediumTypeface
        binding.shareButton.typeface = mediumTypeface
        // Lets the text view scroll long logs by itself.
        binding.logText.movementMethod = ScrollingMovementMethod()
        val buildId = LogInfo.getBuildId(this)
        val logContent = LoginLogger.getLogContents()
        // Null content leaves buffer null, and setting null text clears the view.
        val buffer = logContent?.let { StringBuffer(it) }
        // The header is added only when there is some log text, so an empty log stays empty.
        if (buffer != null && buffer.isNotEmpty()) {
            // The header is placed after the log content, not before it.
            buffer.append(buildLogHeader(this, null, buildId))
        }
        binding.logText.text = buffer

    }

    fun onOkClick(view: View?) {
        finish()
    }

    fun onShareLogClick(view: View?) {
        // Preparation runs before the message and folder are built.
        viewModel.prepareLogShare()
        val buildId = LogInfo.getBuildId(this)
        val logMailer = LogMailer.createMessage(this, null, buildId)
        // For example, a files directory of /x/files gives /x/files/logs/.
        val logFolder = "${getExternalFilesDir(null)}$logDirectory"
        LogMailer.shareLogs(this, logFolder, logMailer)
    }

    /* Return Log Header from the version, ids and system info      */
    fun buildLogHeader(
        context: Context,
        userId: String?,
        buildId: String?
    ): String {
        val buffer = StringBuffer()
        // Two blank lines and a dashed rule separate the header from the preceding log text.
        buffer.append("\n").append("\n").append("-----------------------------")
        buffer.append("\n")
            .append(context.getString(R.string.app_version_log, "3.0.9.248085"))
        buffer.append("\n")
        // The user id and build id lines appear only when non-null; onCreate passes a null user
        // id, so that line is omitted there.
        if (userId != null) {
            buffer.append(context.getString(R.string.app_user_id_log, userId))
            buffer.append("\n")
        }
        if (buildId != null) {
            buffer.append(context.getString(R.string.app_build_id_log, buildId))
            buffer.append("\n")
        }
        // API level, model and manufacturer are each written as label, colon and value on their
        // own line, such as label:34.
        buffer.append(context.getString(R.string.app_api_level_log))
            .append(":")
            .append(Build.VERSION.SDK_INT)
            .append("\n")
        buffer.append(context.getString(R.string.app_model))
            .append(":")
            .append(Build.MODEL)
            .append("\n")
        buffer.append(context.getString(R.string.app_manufacturer_version_log))
            .append(":")
            .append(Build.MANUFACTURER)
            .append("\n")
        return buffer.toString()
    }

    override fun setSortOrder(sortBy: String?, logout: LogoutTask.LogoutResult?) {

    }
}
