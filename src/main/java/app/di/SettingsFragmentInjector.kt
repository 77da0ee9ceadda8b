/*
 * Single-method contract that accepts a SettingsFragment for dependency injection.
 */
package app.di

import com.brilatro.android.view.fragment.SettingsFragment

interface SettingsFragmentInjector {
    fun injectSettingsFragment(settingsFragment: SettingsFragment)
}
