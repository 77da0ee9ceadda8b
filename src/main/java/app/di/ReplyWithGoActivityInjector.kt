/*
 * Single-method contract that accepts a ReplyWithGoActivity for dependency injection.
 */
package app.di

import com.brilatro.android.view.activity.ReplyWithGoActivity

interface ReplyWithGoActivityInjector {
    fun injectReplyWithGoActivity(activity: ReplyWithGoActivity)
}
