package com.brilatro.android.data.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service the system binds to reach the account type's authenticator (SyncAuthenticator). */
public class SyncAuthenticatorService extends Service {

    private SyncAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new SyncAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
