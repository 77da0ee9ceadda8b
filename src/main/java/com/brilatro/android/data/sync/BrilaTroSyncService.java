package com.brilatro.android.data.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.di3.AppComponent;
import app.sync.SyncHandler;

/**
 * The service the system binds to run the account's syncs (authority com.brilatro.android.data):
 * its adapter comes from the sync graph (app.di3.AppComponent over the module app.di4.AppComponent).
 */
public class BrilaTroSyncService extends Service {

    SyncHandler syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponent.builder().appModule(new app.di4.AppComponent(this)).build().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
