package support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.brilatro.android.BrilaTroGoApplication;

/**
 * Listens for the logout broadcast a service call answered with 401 sends
 * (BasicAuthInterceptor) and hands its action to the Application, which retries a silent login
 * or logs the user out.
 */
public class SessionMonitor {

    private final BrilaTroGoApplication application;

    public SessionMonitor(BrilaTroGoApplication application) {
        this.application = application;
    }

    public void start() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                application.dispatchEvent(intent.getAction());
            }
        };
        ContextCompat.registerReceiver(application, receiver,
                new IntentFilter("com.brilatro.android.logout"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
