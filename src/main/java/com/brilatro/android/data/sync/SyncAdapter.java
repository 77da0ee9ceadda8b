package com.brilatro.android.data.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import logging.Logger;

/** The account's sync adapter: hands each sync the system runs to the SyncManager. */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private final SyncManager syncManager;

    public SyncAdapter(Context context, SyncManager syncManager) {
        super(context, true);
        this.syncManager = syncManager;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        try {
            syncManager.performSync(extras);
        } catch (Exception e) {
            Logger.error(e);
            syncResult.stats.numIoExceptions++;
        }
    }
}
