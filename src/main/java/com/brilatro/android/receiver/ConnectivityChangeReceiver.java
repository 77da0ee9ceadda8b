/*
 * Reacts to connectivity broadcasts. Without a network it records an offline flag in preferences.
 * With a network it tracks the transition, injects taskSync and uploader, and runs taskSync to
 * obtain ConnectionSettings. If those settings qualify, it configures and runs the uploader to
 * resend tasks. The context is stored so the nested subscriber can reach the application.
 */
package com.brilatro.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import network.NetworkUtils;

import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.view.activity.SplashActivity;

import app.di.AppProvider;
import app.di.ConnectivityChangeReceiverComponent;
import app.di.ConnectivityReceiverInjector;

import app.di2.RequestBindings;

import app.model2.ConnectionSettings;

import app.prefs.Preferences;

import app.tasks.ClassPairTask;
import app.tasks.GetSourceUseCase;
import app.tasks.SimpleSubscriber;

import logging.Logger;

/**
 * A {@link BroadcastReceiver} that allows us to listen to connectivity state changes.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {
    /**
     * Filled by component.inject through ConnectivityChangeReceiver_MembersInjector. Both fields
     * stay null until the first broadcast that finds a network.
     */
    GetSourceUseCase taskSync;
    ClassPairTask uploader;

    /**
     * Set before taskSync runs so ConnectivityResendSubscriber can reach the application and its
     * home activity class.
     */
    private Context context;

    @Override
    public void onReceive(final Context context, Intent intent) {
        AppProvider appComponent = ((BrilaTroGoApplication)
                context.getApplicationContext()).getAppComponent();
        Preferences preferences = appComponent.preferences();

        if (!NetworkUtils.isNetworkAvailable(context)) {
            preferences.putBoolean("is_offline", true);
        } else {
            // "Offline" is tracked only on the first online broadcast after being offline, and the
            // flag is cleared then. "Online" is tracked on every online broadcast.
            boolean wasOffline = preferences.getBoolean("is_offline", false);
            if (wasOffline) {
                preferences.putBoolean("is_offline", false);
                appComponent.taskLocalDataSource().trackEvent("Connectivity", "Offline", null);
            }
            appComponent.taskLocalDataSource().trackEvent("Connectivity", "Online", null);

            // A new component is built and injected on each online broadcast, so the fields are
            // replaced each time.
            ConnectivityReceiverInjector component = ConnectivityChangeReceiverComponent.builder()
                    .appComponent(appComponent)
                    .requestBindings(new RequestBindings())
                    .build();
            component.inject(this);

            this.context = context;
            taskSync.execute(new ConnectivityResendSubscriber());
        }
    }

    private final class ConnectivityResendSubscriber extends SimpleSubscriber<ConnectionSettings> {
        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onNext(ConnectionSettings connectionSettings) {
            super.onNext(connectionSettings);

            // Requires a host or trust-all, and then a path or trust-all. A proxy host is also
            // required regardless of trust-all. For example, trustAll=true with an empty host and
            // path but a proxy host set still resends; without a proxy host nothing runs.
            if (connectionSettings != null && (!TextUtils.isEmpty(connectionSettings.getHost())
                    || connectionSettings.isTrustAll())) {
                if (!TextUtils.isEmpty(connectionSettings.getPath())
                        || connectionSettings.isTrustAll()) {
                    if (!TextUtils.isEmpty(connectionSettings.getProxyHost())) {
                        Class homeActivityClass = ((BrilaTroGoApplication)
                                context.getApplicationContext()).getHomeActivityClass();
                        // The target types and icon are set before execute so the uploader uses
                        // them for this run.
                        uploader.setTypes(homeActivityClass, SplashActivity.class,
                                R.drawable.ic_stat_brilatro);
                        uploader.execute(new SimpleSubscriber() {
                            @Override
                            public void onError(Throwable e) {
                                Logger.warn(e, "Unable to resend tasks on connectivity change");
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    }
}
