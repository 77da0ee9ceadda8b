package com.brilatro.android.data.sync;

import android.os.Bundle;

import app.prefs.ApprovalTaskSource;
import app.prefs.ModeRepository;
import logging.Logger;

/**
 * Runs the sync a request names in its "syncType" extra (AccountSyncManager sets it): the approvals
 * list ("syncApprovalsList"); a request without a type (the periodic sync) or a background sync
 * ("backgroundSync") syncs the user's rights, then the approvals. Other types are not handled here.
 */
public class SyncManager {

    private final ModeRepository modeRepository;
    private final ApprovalTaskSource approvalTaskSource;

    public SyncManager(ModeRepository modeRepository, ApprovalTaskSource approvalTaskSource) {
        this.modeRepository = modeRepository;
        this.approvalTaskSource = approvalTaskSource;
    }

    public void performSync(Bundle extras) throws Exception {
        String syncType = extras == null ? null : extras.getString("syncType");
        Logger.info("Sync " + syncType);
        if (syncType == null || syncType.equals("backgroundSync")) {
            modeRepository.syncRights();
            approvalTaskSource.syncApprovals();
        } else if (syncType.equals("syncApprovalsList")) {
            approvalTaskSource.syncApprovals();
        }
    }
}
