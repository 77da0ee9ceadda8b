package com.brilatro.android.data.sync;

import app.sync.SyncHandler;

/**
 * Sets the sync service's injected adapter, which is package-private; a call replaces what the
 * service held before.
 */
public final class BrilaTroSyncService_MembersInjector {
    private BrilaTroSyncService_MembersInjector() {
    }

    public static void injectSyncAdapter(BrilaTroSyncService instance, SyncHandler syncAdapter) {
        instance.syncAdapter = syncAdapter;
    }
}
