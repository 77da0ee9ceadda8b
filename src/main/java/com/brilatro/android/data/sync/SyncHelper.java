package com.brilatro.android.data.sync;

import android.content.Context;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.mapper.TaskResultToEntityMapper;
import com.brilatro.android.data.entity.mapper.WorkflowDataMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.core.WorkflowRepository;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import events.AppContext;
import events.ErrorEvent;
import logging.Logger;
import network.ApiBuilder;
import rest.TaskRestService;
import retrofit2.Response;

/**
 * The sync's client of the gateway for what has no repository of its own: the folder list and the
 * workflows. Holds what every sync request sends along: the device id, the id of the running sync
 * and the client's timezone. The device id is kept in the preferences once it has been made.
 */
public class SyncHelper {

    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_SYNC_ID = "syncId";

    private static volatile int syncId;

    private static volatile String deviceId;

    private final Context context;
    private final ApiServiceFactory apiServiceFactory;
    private final Preferences preferences;
    private final TaskDataManager taskDataManager;
    private final TaskResultToEntityMapper localCache;
    private final Gson gson;

    public SyncHelper(Context context, ApiServiceFactory apiServiceFactory, Preferences preferences,
                      TaskDataManager taskDataManager, TaskResultToEntityMapper localCache, Gson gson) {
        this.context = context;
        this.apiServiceFactory = apiServiceFactory;
        this.preferences = preferences;
        this.taskDataManager = taskDataManager;
        this.localCache = localCache;
        this.gson = gson;
        String stored = preferences.readString(KEY_DEVICE_ID, null);
        if (stored == null) {
            stored = getDeviceId();
            preferences.putString(KEY_DEVICE_ID, stored);
        }
        deviceId = stored;
        syncId = preferences.getInt(KEY_SYNC_ID, 0);
    }

    /**
     * The id this device sends to the server; made once per install.
     */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    /**
     * The id of the current sync, kept in the preferences under "syncId".
     */
    public static int getSyncId() {
        return syncId;
    }

    /**
     * The client's offset from UTC now, in minutes.
     */
    public static int getTimezone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    /**
     * Fetches the user's folders (MVC; an ASPX gateway has none) and stores them in place of the
     * stored ones. Gives whether they were stored; a refusal is posted as an ErrorEvent.
     */
    public boolean syncFolders() throws Exception {
        if (!preferences.getBoolean("isNewServicesSupported", false)) {
            return false;
        }
        Logger.info("Service call - MVC - Get folders");
        TaskRestService service = apiServiceFactory.createService(ApiBuilder.createWithGson(gson), TaskRestService.class);
        Response<List<FolderEntity>> response = service.getFolders(4, Locale.getDefault().toString()).execute();
        if (response.code() != 200 || response.body() == null) {
            AppContext.getInstance().post(new ErrorEvent(response.code() == 401 ? "api_access_unauthorized" : "unknown", null));
            return false;
        }
        taskDataManager.saveFolders(response.body());
        return true;
    }

    /**
     * Fetches the workflows the way the workflow repository does when it has none stored, and
     * stores them.
     */
    public void syncWorkflows() {
        new WorkflowRepository(taskDataManager, new WorkflowDataMapper(), apiServiceFactory, preferences, gson)
                .fetchFromServer().toBlocking().single();
    }
}
