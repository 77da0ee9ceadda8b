/*
 * Shares system events with registered IntentListener objects through one static list. Adding the
 * first listener registers the singleton receiver for media and storage broadcasts and starts a
 * phone-call listener. When the list becomes empty, both are stopped. Received broadcasts, and
 * intents made from call-state changes, are passed to every listener through dispatch.
 */
package com.brilatro.android.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.support.IntentListener;

import logging.Logger;

public class SystemEventReceiver extends BroadcastReceiver {
    /**
     * Duplicates are kept out by register(Context, IntentListener). Its size decides whether the
     * system receivers stay active.
     */
    public static ArrayList<IntentListener<Intent>> listeners = new ArrayList<>();

    private static SystemEventReceiver instance;
    // Shutdown carries no data either, so it goes in the filter without a scheme.
    private static final String[] storageActions = new String[]{Intent.ACTION_DEVICE_STORAGE_LOW, Intent.ACTION_SHUTDOWN};
    private static final String[] mediaActions = new String[]{Intent.ACTION_MEDIA_EJECT, Intent.ACTION_MEDIA_UNMOUNTED,
            Intent.ACTION_MEDIA_MOUNTED};
    /**
     * Static, and non-null only while call-state listening is active. This prevents a second
     * listener from being started.
     */
    private static PhoneCallStateListener phoneStateListener;
    /**
     * Stops registerReceiver from being repeated on each new listener. It is reset in
     * unregisterSystemReceivers.
     */
    private boolean systemReceiversRegistered;

    public static void register(Context context, IntentListener<Intent> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        updateRegistration(context);
    }

    /**
     * Re-evaluated after every add or remove. The start paths are guarded, so calling register
     * repeatedly is harmless.
     */
    private static void updateRegistration(Context context) {
        if (listeners.size() > 0) {
            SystemEventReceiver.register(context);
        } else {
            SystemEventReceiver.unregister(context);
        }
    }

    public static SystemEventReceiver getInstance() {
        if (instance == null) {
            instance = new SystemEventReceiver();
        }
        return instance;
    }

    private IntentFilter buildFilter(String[] actions) {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String action : actions) {
            iFilter.addAction(action);
        }

        return iFilter;
    }

    /**
     * Returns early if a listener already exists, so TelephonyManager receives only one
     * registration.
     */
    private static void startPhoneListener(Context context) {
        if (phoneStateListener != null) {
            return;
        }
        phoneStateListener = new PhoneCallStateListener();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * From API 31 on, call-state listening starts only when READ_PHONE_STATE is granted. Below API
     * 31 it always starts. The media and storage receivers are registered either way, and the
     * method always returns true.
     */
    public static boolean register(Context context) {
        SystemEventReceiver.getInstance().registerSystemReceivers(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { //31
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                SystemEventReceiver.startPhoneListener(context);
            }
        } else {
            SystemEventReceiver.startPhoneListener(context);
        }
        return true;
    }

    public static void unregister(Context ctx, IntentListener<Intent> listener) {
        listeners.remove(listener);
        updateRegistration(ctx);
    }

    private static void dispatch(Intent intent) {
        // A copy: a listener may unregister itself while handling the intent (the task screen on shutdown).
        for (IntentListener<Intent> listener : new ArrayList<>(listeners)) {
            listener.onIntent(intent);
        }
    }

    /**
     * Detaches with LISTEN_NONE and then clears the field, so startPhoneListener can attach a new
     * listener later.
     */
    private static void stopPhoneListener(Context context) {
        if (phoneStateListener == null) {
            return;
        }
        final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        phoneStateListener = null;
    }

    public static boolean unregister(Context context) {
        SystemEventReceiver.getInstance().unregisterSystemReceivers(context);
        stopPhoneListener(context);
        return true;
    }

    /**
     * Registers the same receiver with two filters. The media broadcasts carry a file URI as their
     * data, so their filter needs the file scheme.
     */
    public void registerSystemReceivers(Context context) {
        if (systemReceiversRegistered) {
            return;
        }
        IntentFilter systemFileFilter;
        systemFileFilter = buildFilter(mediaActions);
        systemFileFilter.addDataScheme("file");
        context.registerReceiver(this, systemFileFilter);

        systemFileFilter = buildFilter(storageActions);
        context.registerReceiver(this, systemFileFilter);
        systemReceiversRegistered = true;
    }

    /**
     * A single unregisterReceiver removes both filters. The flag is cleared first, and an
     * exception, such as when the receiver was never registered, is logged and not rethrown.
     */
    public void unregisterSystemReceivers(Context context) {
        systemReceiversRegistered = false;
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        dispatch(intent);
    }

    /**
     * Turns call states into app-specific intents: ringing becomes INCOMING_PHONE_CALL and
     * off-hook becomes OUTGOING_PHONE_CALL. All other states, including idle, are ignored.
     */
    private static class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    dispatch(new Intent("com.brilatro.android.receiver.action.INCOMING_PHONE_CALL"));
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    dispatch(new Intent("com.brilatro.android.receiver.action.OUTGOING_PHONE_CALL"));
                    break;
                default:
                    break;
            }
        }

    }
}
