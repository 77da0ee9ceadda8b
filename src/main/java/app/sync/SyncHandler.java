/*
 * onPerformSync is the framework's entry point for each run. It passes only the request's extras
 * to SyncManager.performSync and turns any exception into a failure count on the SyncResult.
 */
package app.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.brilatro.android.data.sync.SyncManager;

import logging.Logger;

/** The account's sync adapter: hands each sync the system runs to the SyncManager. */
public class SyncHandler extends AbstractThreadedSyncAdapter {

    private final SyncManager syncManager;

    public SyncHandler(Context context, boolean autoInitialize, SyncManager syncManager) {
        super(context, autoInitialize);
        this.syncManager = syncManager;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        try {
            syncManager.performSync(extras);
        } catch (Exception e) {
            Logger.error(e);
            // Counting the failure as an I/O exception lets the sync framework see the run as
            // failed; without it, the catch would make a failed sync look successful.
            syncResult.stats.numIoExceptions++;
        }
    }
}
