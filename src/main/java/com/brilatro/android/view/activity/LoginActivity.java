/*
 * Hosts the login fragment and turns the launching intent into arguments for it. The
 * "logoutAction" extra is always passed on, and a one-click-record marker is added only when the
 * intent's action asks for it. On every creation the credentials-on-login preference is switched
 * off, and the dependency component is rebuilt.
 */
package com.brilatro.android.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import events.MobileEventBus;

import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.login.views.LoginServerActivity;
import com.brilatro.android.view.fragment.LoginFragment;

import app.di.LoginComponentImpl;
import app.di.LoginComponent;

import app.di2.UseCaseModule;

import app.prefs.Preferences;

import app.tasks.LogoutTask;
import app.tasks.ManagedConfigResult;

/**
 * Login screen hosting LoginFragment. Results from the logout and managed-config tasks are turned
 * into MobileEventBus events, which the login presenter reloads the saved server details on.
 */
public class LoginActivity extends LoginAlertActivity {
    /**
     * Set in every onCreate, and built lazily by getComponent if asked for earlier.
     */
    private LoginComponent loginComponent;

    private void buildLoginComponent() {
        loginComponent = LoginComponentImpl
                .builder()
                .appProvider(getSearchQuery())
                .helper(createHelper())
                .useCaseModule(new UseCaseModule()).build();
    }

    /**
     * Builds the component on demand, so a caller arriving before onCreate still gets one;
     * onCreate then replaces it with a fresh build.
     */
    public LoginComponent getComponent() {
        if (loginComponent == null) {
            buildLoginComponent();
        }
        return loginComponent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Clear the flag to manage credentials on login
        Preferences preferences = BrilaTroGoApplication.preferencesWrapper;
        // The shared preferences wrapper may not exist yet; the reset is skipped in that case.
        if (preferences != null) {
            preferences.putBoolean("manage_credentials_on_login", false);
        }

        Bundle intentExtras = getIntent().getExtras();
        String logoutAction = null;
        if (intentExtras != null) {
            // Stays null when the intent carries no extras or no "logoutAction".
            logoutAction = intentExtras.getString("logoutAction", null);
        }

        String appAction = getIntent().getAction();

        buildLoginComponent();

        // Fragment arguments are set on first creation only; a restored fragment keeps the
        // arguments it had.
        if (savedInstanceState == null) {
            Bundle extras = new Bundle();
            extras.putString("logoutAction", logoutAction);
            // The marker is added only for that exact action; any other action, or none, leaves it
            // out.
            if (appAction != null && appAction.equals("com.brilatro.android.oneclickrecord")) {
                extras.putString("com.brilatro.android.oneclickrecord", "com.brilatro.android.oneclickrecord");
            }
            Fragment loginFragment = new LoginFragment();
            loginFragment.setArguments(extras);
            addFragment(R.id.frag_container, loginFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns to a previous screen; it always opens the server selection screen.
        launchActivitySimple(this, LoginServerActivity.class, true);
    }

    @Override
    public void setSortOrder(String output, LogoutTask.LogoutResult profile) {
        MobileEventBus.post(new MobileEventBus.ServerConfigurationChangeEvent());
    }

    @Override
    public void removeFilter(ManagedConfigResult managedConfigResult) {
        MobileEventBus.post(new MobileEventBus.MDMUserDetailsChangeEvent());
    }
}
