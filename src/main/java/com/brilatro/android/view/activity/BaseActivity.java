/*
 * Common base for screens such as AuthActivity. It wraps each context in a locale and forces font
 * scale to 1. It listens for the app's language broadcast from onCreate to onDestroy, and for
 * managed-configuration changes from onStart to onStop. A LanguagePresenter, injected when
 * getSearchQuery builds an activity component, is re-attached on each resume and asked to fetch
 * the language 50 ms later; a restriction change triggers the same fetch. A language broadcast
 * calls prefetch and then recreates the activity. The SearchView methods map to language arrays,
 * language changes, logout and an app restart, and helper methods launch screens with an optional
 * scale-up animation.
 */
package com.brilatro.android.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;

import java.util.Locale;

import app.di.ActivityComponent;
import app.di.ActivityInjector2;
import app.di.AppProvider;

import app.di2.ActivityModule;
import app.di2.SettingsModule;

import app.presenter.LanguagePresenter;

import app.support.ActivityNavigator;
import app.support.LocaleHelper;

import app.tasks.ManagedConfigResult;

import app.ui.contract.SearchView;

import logging.Logger;

import hook.ActivityHook;

public abstract class BaseActivity extends AppCompatActivity implements SearchView {

    /**
     * Null until injection sets it, so the lifecycle and receiver paths check it before each use.
     */
    LanguagePresenter presenter;
    /**
     * When false, onResume skips the delayed language fetch; subclasses can clear it.
     */
    protected boolean refreshOnResume = true;
    protected boolean activityFlag;
    /**
     * Replaced by a newly built component on each getSearchQuery call.
     */
    ActivityInjector2 appComponent;
    private LanguageChangeReceiver languageReceiver;
    private BroadcastReceiver restrictionsReceiver;

    private void registerLanguageReceiver() {
        // The instance is reused while it exists. unregisterLanguageReceiver nulls it, so the next
        // registration creates a fresh one.
        if (languageReceiver == null) {
            languageReceiver = new LanguageChangeReceiver();
        }

        IntentFilter filter = new IntentFilter("BROADCAST_LANGUAGE_CHANGE");


        // An app-defined action: from Android 14 the registration must say it is not exported.
        androidx.core.content.ContextCompat.registerReceiver(this, languageReceiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void registerRestrictionsReceiver() {
        // A new receiver is created and stored at each onStart, overwriting the field. onStop must
        // therefore unregister it first, or the earlier instance would stay registered with no
        // reference left to remove it.
        restrictionsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.debug("registerManagedConfigReceiver Called ");
                refreshPresenter();
            }
        };

        // now register this BroadcastReceiver
        registerReceiver(restrictionsReceiver, new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
    }

    /**
     * On the app's language action it calls prefetch, then posts a recreate so that
     * attachBaseContext wraps the new context with LocaleHelper again.
     */
    private class LanguageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROADCAST_LANGUAGE_CHANGE")) {

                Logger.debug("BundleLanguage - Base activity on Language change received %s", LanguageChangeReceiver.class.getSimpleName());
                stopPresenter();
                recreateWithLocale();
            }
        }
    }

    /**
     * Shared by the delayed resume fetch and the restrictions receiver; does nothing before
     * injection.
     */
    private void refreshPresenter() {
        if (presenter != null)
            presenter.fetchLanguage();
    }

    /**
     * The null check stops a second call, or a call without a prior registration, from reaching
     * unregisterReceiver, which throws for a receiver that is not registered.
     */
    private void unregisterLanguageReceiver() {
        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
            languageReceiver = null;
        }
    }

    private void unregisterRestrictionsReceiver() {
        if (restrictionsReceiver != null) {
            Logger.debug("unRegisterManagedConfigReceiver Called ");
            unregisterReceiver(restrictionsReceiver);
            restrictionsReceiver = null;
        }
    }


    @Override
    public AppProvider getSearchQuery() {
        // Injection fills presenter, so attachView must follow inject. Each call rebuilds the
        // component and injects again. The value returned is the Application's component, not the
        // one built here.
        appComponent = ActivityComponent.builder().appComponent(((BrilaTroGoApplication) getApplication()).getAppComponent()).settingsModule(new SettingsModule()).build();

        appComponent.inject(this);
        presenter.attachView(this);
        return ((BrilaTroGoApplication) getApplication()).getAppComponent();
    }

    /** The application's component, which screen components are built on. */
    public AppProvider getApplicationComponent() {
        return ((BrilaTroGoApplication) getApplication()).getAppComponent();
    }

    /**
     * A managed configuration that changed the server signs the user out, with the given result,
     * through the Application's logout as its dispatchEvent does.
     */
    @Override
    public void setSortOrder(String order, app.tasks.LogoutTask.LogoutResult onComplete) {
        Logger.debug("Logout requested: %s", order);
        app.tasks.LogoutTask logoutTask = ((BrilaTroGoApplication) getApplication()).getLogoutGracefullyUseCase();
        // Stored on the task before execute, so the run sees this caller's result.
        logoutTask.setLogoutResult(onComplete);
        logoutTask.execute(new app.tasks.SimpleSubscriber<>());
    }

    @Override
    public void addFilter(ManagedConfigResult filter) {

    }

    @Override
    public void removeFilter(ManagedConfigResult filter) {
        // Dereferences the filter, so a null filter throws here.
        Logger.debug(filter.toString());
    }

    @Override
    public void setSearchActive(boolean active) {

    }

    @Override
    public void clearSearch() {
        // Restarts the app from its launch intent with CLEAR_TOP, then finishes this screen. This
        // needs a launcher activity in the package, because getLaunchIntentForPackage returns null
        // otherwise.
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
        finish();
    }

    protected void addFragment(int id, Fragment fragment) {
        FragmentManager ft = getSupportFragmentManager();
        // commit() applies the change later, so the fragment is not yet attached when this
        // returns. It also throws if called after the activity state has been saved.
        FragmentTransaction ftt = ft.beginTransaction();
        ftt.add(id, fragment);
        ftt.commit();
    }

    protected ActivityModule createHelper() {
        return new ActivityModule(this);
    }

    public int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    protected boolean isAppFeatureEnabled() {
        // Casts the application context, so the app's Application must be a BrilaTroGoApplication.
        // The same holds for the other Application casts.
        return ((BrilaTroGoApplication) getApplicationContext()).isLanguageChanging();
    }

    @Override
    public String[] getSearchTags() {
        return getResources().getStringArray(R.array.language_options);
    }

    public boolean isLandscape() {
        return getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isSyncEnabled() {
        return ((BrilaTroGoApplication) getApplicationContext()).getUseBrilaTroActivity();

    }

    public void launchActivity(Activity current, Class<?> dest, Intent intent, View view, boolean closeCurrent) {
        // An explicit intent for dest is built only when none is given, so a passed intent keeps
        // its own target.
        if (intent == null)
            intent = new Intent(current.getApplicationContext(), dest);
        // With a view, the new screen scales up from that view's bounds, from (0,0) to its width
        // and height; without one, no options bundle is passed. With closeCurrent set, current
        // finishes right after the launch call.
        ActivityNavigator.launch(current, intent, view != null ? ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle() : null);
        if (closeCurrent)
            current.finish();
    }

    public void launchActivitySimple(Activity current, Class<?> dest,boolean closeCurrent)
    {
        // Plain launch: no custom intent and no animation.
        launchActivity(current,dest,null,null,closeCurrent);
    }

    public boolean isTablet() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    public void launchActivityForResult(Activity current, Class<?> dest, Intent intent, View view, boolean closeCurrent, int requestCode) {
        if (intent == null)
            intent = new Intent(current.getApplicationContext(), dest);
        // Same as launchActivity, with requestCode passed through to
        // ActivityNavigator.launchForResult.
        ActivityNavigator.launchForResult(current, intent, view != null ? ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle() : null, requestCode);

        if (closeCurrent)
            current.finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The locale wrapper must be in place before super so the activity's resources use it. A
        // copy of that configuration then gets fontScale 1.0, so the system font size does not
        // scale text. applyOverrideConfiguration must run before resources are first used, and
        // attachBaseContext is early enough.
        Context configContext = LocaleHelper.wrapContext(base);
        super.attachBaseContext(configContext);

        // fontscale to default
        Configuration configuration = new Configuration(configContext.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        applyOverrideConfiguration(configuration);
        ActivityHook.attach(this);
    }


    public void toggleOrientation() {
        int currentOrientation = getResources().getConfiguration().orientation;
        // Locks the orientation the screen already has: portrait stays portrait, and any other
        // value, including undefined, locks landscape.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    protected void openAbout() {
        ActivityNavigator.open(this, new Intent(this, AboutActivity.class));
    }

    protected void stopPresenter() {
        // Runs just before a language recreate; a no-op before injection.
        if (presenter != null)
            presenter.prefetch();
    }


    void recreateWithLocale() {
        // A 0 ms post runs recreate after onReceive has returned rather than inside it.
        // BaseActivity.super.recreate calls AppCompatActivity's recreate and bypasses any subclass
        // override.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Logger.info("locale Bundle language" + Locale.getDefault());
                BaseActivity.super.recreate();

            }
        }, 0);
    }

    @Override
    public String[] getRecentQueries() {
        return getResources().getStringArray(R.array.language_vals);
    }

    @Override
    public void submitQuery(final String query) {
        ((BrilaTroGoApplication) getApplication()).changeLanguage(query);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("Lifecycle_onCreate_activity: " + this.getClass().getSimpleName());
        // Registered in onCreate and removed in onDestroy, so a screen in the background is still
        // recreated on a language change.
        registerLanguageReceiver();
    }

    @Override
    protected void onDestroy() {
        Logger.debug("Lifecycle_onDestroy_activity: " + this.getClass().getSimpleName());
        super.onDestroy();
        unregisterLanguageReceiver();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.about) {
            openAbout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("Lifecycle_onPause_activity: " + this.getClass().getSimpleName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("v_onResume_activity: " + this.getClass().getSimpleName());

        // Re-attached on every resume; before injection presenter is null and this is skipped.
        if (presenter != null)
            presenter.attachView(this);

        // The flag is read when the post runs, not at resume. A subclass that clears
        // refreshOnResume within those 50 ms also prevents that fetch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshOnResume) refreshPresenter();
            }
        }, 50);


    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug("Lifecycle_onStart_activity: " + this.getClass().getSimpleName());
        // Paired with onStop, so restriction changes are handled only while the screen is started.
        registerRestrictionsReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug("Lifecycle_onStop_activity: " + this.getClass().getSimpleName());
        unregisterRestrictionsReceiver();

    }

    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // Skips the up-button setup when no action bar results.
        if (getSupportActionBar() == null) return;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

}
