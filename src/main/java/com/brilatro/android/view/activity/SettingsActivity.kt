/*
 * Hosts the settings screen with a toolbar and lazily owns a dependency injector that other code
 * can fetch through getComponent. The injector is built from applicationComponent on the first
 * request, whether that comes from onCreate or earlier, and the same instance is returned
 * afterwards.
 */
package com.brilatro.android.view.activity

import android.os.Bundle
import android.view.MenuItem
import com.brilatro.android.R
import app.di.SettingsComponent
import app.di.SettingsFragmentInjector
import databinding.ActivitySettingsBinding

class SettingsActivity : AuthActivity() {
    private lateinit var binding: ActivitySettingsBinding
    private var component: SettingsFragmentInjector? = null

    private fun initComponent() {
        component = SettingsComponent.builder()
            .appComponent(applicationComponent)
            .build()
    }

    private fun initToolbar() {
        setupToolbar(binding.toolbar)
        supportActionBar?.setTitle(R.string.settings)
    }

    fun getComponent() : SettingsFragmentInjector? {
        if (component == null) {
            initComponent()
        }
        return component
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        // This builds the component only if getComponent has not already created one.
        getComponent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back key, yet the call still falls through to the
        // superclass, whose result is returned.
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
