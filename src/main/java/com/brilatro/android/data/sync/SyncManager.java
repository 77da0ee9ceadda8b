package com.brilatro.android.data.sync;

import android.content.Context;
import android.os.Bundle;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.utils.GatewayVersions;

import java.util.UUID;

import app.prefs.ApprovalTaskSource;
import app.prefs.ModeRepository;
import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.prefs.ReadRepository;
import app.prefs.SyncTask;
import events.EventBus;
import logging.Logger;

/**
 * Runs the sync a request names in its "syncType" extra (AccountSyncManager sets it), each through
 * the collaborator whose work it is:
 * <ul>
 * <li>"syncFolders": the folder list (SyncHelper), then the folder lists reload;</li>
 * <li>"syncTasks": a folder's task list, first page (ReadRepository.loadTasks);</li>
 * <li>"getMoreTasks": the page after the folder's last task shown; the last task's guid is the
 * cursor, its date (local time, as sent) the more-id;</li>
 * <li>"syncWorkflows": the workflows (SyncHelper, through app.core.WorkflowRepository);</li>
 * <li>"syncApprovalsList": the approvals (ApprovalTaskSource);</li>
 * <li>"backgroundSync" (right after a sign-in) and the periodic sync (no type): the rights, the
 * approvals, the folders and the tasks of the folders the server fills (work in progress and
 * completed, the Tasks tab's pages; drafts and the outbox hold local tasks), then the states of the
 * user's tasks (an ASPX gateway: its one task list). The periodic sync first refreshes what the sign-in fetched: the gateway's settings
 * (OptionsSource) and, on gateways with the new services, the profiling (SyncTask).</li>
 * </ul>
 * Task lists are stored as their answers arrive, and the lists showing them reload then (the task
 * store posts TasksLoadedEvent).
 */
public class SyncManager {

    private final Context context;
    private final Preferences preferences;
    private final SyncHelper syncHelper;
    private final ApprovalTaskSource approvalTaskSource;
    private final SyncTask syncTask;
    private final OptionsSource optionsSource;
    private final ReadRepository readRepository;
    private final ModeRepository modeRepository;

    public SyncManager(Context context, Preferences preferences, SyncHelper syncHelper,
                       ApprovalTaskSource approvalTaskSource, SyncTask syncTask, OptionsSource optionsSource,
                       ReadRepository readRepository, ModeRepository modeRepository) {
        this.context = context;
        this.preferences = preferences;
        this.syncHelper = syncHelper;
        this.approvalTaskSource = approvalTaskSource;
        this.syncTask = syncTask;
        this.optionsSource = optionsSource;
        this.readRepository = readRepository;
        this.modeRepository = modeRepository;
    }

    public void performSync(Bundle extras) throws Exception {
        String syncType = extras == null ? null : extras.getString("syncType");
        Logger.info("Sync " + syncType);
        if (syncType == null) {
            boolean newServices = preferences.getBoolean("isNewServicesSupported", false);
            optionsSource.getServices(newServices).toBlocking().lastOrDefault(false);
            if (newServices) {
                syncTask.run();
            }
            fullSync();
            return;
        }
        switch (syncType) {
            case "backgroundSync":
                fullSync();
                break;
            case "syncApprovalsList":
                approvalTaskSource.syncApprovals();
                break;
            case "syncFolders":
                syncFolders();
                break;
            case "syncTasks":
                loadTasks(guid(extras.getString("taskParamFolderGuid")), null, null);
                break;
            case "getMoreTasks":
                loadTasks(guid(extras.getString("taskParamFolderGuid")), guid(extras.getString("taskParamLastGuid")),
                        extras.getString("taskParamLastDate"));
                break;
            case "syncWorkflows":
                syncHelper.syncWorkflows();
                break;
            default:
                Logger.warn("Unknown sync type " + syncType);
        }
    }

    private void fullSync() throws Exception {
        modeRepository.syncRights();
        approvalTaskSource.syncApprovals();
        if (!preferences.getBoolean("isNewServicesSupported", false)) {
            // An ASPX gateway has one task list and no folders.
            readRepository.fetchAspxTasks();
            return;
        }
        if (syncFolders()) {
            loadTasks(FolderEntity.DefaultGuid.WORK_IN_PROGRESS, null, null);
            loadTasks(FolderEntity.DefaultGuid.COMPLETED, null, null);
        }
        readRepository.refreshTaskStates();
    }

    /** Stores the folder list; the folder lists reload when it was stored. */
    private boolean syncFolders() throws Exception {
        boolean stored = syncHelper.syncFolders();
        if (stored) {
            EventBus.getDefault().post(new EventBus.RefreshEvent());
        }
        return stored;
    }

    /**
     * Through the MVC task lists when the gateway has the new services (the federated one on a
     * gateway whose task lists show the app's own task types, 5.3.1 on, as the task list checks),
     * else the ASPX list.
     */
    private void loadTasks(UUID folder, UUID cursor, String moreId) throws Exception {
        boolean restEnabled = preferences.getBoolean("isNewServicesSupported", false);
        boolean federated = restEnabled && GatewayVersions.isVersion53OrLater(
                GatewayVersions.getBaseVersion(preferences.getString("gwVersion", "")));
        readRepository.loadTasks(folder, cursor, moreId, restEnabled, federated, null);
    }

    private static UUID guid(String value) {
        return value == null || value.isEmpty() ? null : UUID.fromString(value);
    }
}
