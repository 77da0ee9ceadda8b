package com.brilatro.android.data.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brilatro.android.BrilaTroGoApplication;

import app.di.AppProvider;

/** The service the system binds to run the account's syncs (authority com.brilatro.android.data). */
public class BrilaTroSyncService extends Service {

    private SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        AppProvider graph = ((BrilaTroGoApplication) getApplication()).getAppComponent();
        syncAdapter = new SyncAdapter(getApplicationContext(),
                new SyncManager(graph.modeRepository(), graph.approvalTaskSource()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
