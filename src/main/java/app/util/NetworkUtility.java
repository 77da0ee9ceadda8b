package app.util;

import android.content.Context;

import network.NetworkUtils;

/**
 * Answers whether the device is online, for the screens that check before they reach the server.
 */
public class NetworkUtility {

    private final Context context;

    public NetworkUtility(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
