/*
 * Single-method contract that accepts an AboutActivity for dependency injection.
 */
package app.di

import com.brilatro.android.view.activity.AboutActivity

interface AboutActivityInjector {
    fun injectAboutActivity(aboutActivity: AboutActivity)
}
