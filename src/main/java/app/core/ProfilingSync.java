/*
 * Synchronises profiling configuration from a server into local storage and preferences: work
 * types, location lists and related flags. run and checkSync both go through syncProfiling. It
 * fetches the JSON, validates it, stores work types and locations through TaskDataManager, writes
 * flags, keeps or clears the raw JSON under "ProfilingDetails", and invalidates the cache.
 * Failures are reported by reading the body as an ErrorCode and logging it; when that is not
 * possible, a 403 goes to StatusCodeHandler. The listener callbacks reuse the save helpers, keyed
 * by the "commEmail" preference instead of "authorGuid".
 */
package app.core;

import android.accounts.NetworkErrorException;
import android.content.Context;

import androidx.annotation.Nullable;

import network.NetworkUtils;

import com.brilatro.android.data.entity.ErrorCode;
import com.brilatro.android.data.entity.mapper.LocationEntityMapper;
import com.brilatro.android.data.entity.profilingmodels.LocationEntity;
import com.brilatro.android.data.entity.profilingmodels.LocationFieldBase;
import com.brilatro.android.data.entity.profilingmodels.WorkType;
import com.brilatro.android.data.entity.settingsmodels.ProfilingInfo;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.GatewayVersions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.brilatro.android.R;

import mvc.ProfilingService;

import rx.Observable;
import rx.Subscriber;

import app.prefs.CacheProvider;
import app.prefs.Preferences;
import app.prefs.SyncTask;
import app.prefs.TaskLocalDataSource;
import app.repository.ProfilingDataSource;
import app.repository.TaskDataManager;

import network.ApiBuilder;

import okhttp3.ResponseBody;

import errors.StatusCodeHandler;

import retrofit2.Response;

import logging.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProfilingSync implements SyncTask, ProfilingListener {

    private final Preferences preferences;
    private final ApiServiceFactory service;
    private final CacheProvider cache;
    private final TaskDataManager taskDataManager;
    private final Context context;
    private final TaskLocalDataSource taskLocal;

    public ProfilingSync(TaskDataManager taskDataManager, Preferences preferences, ApiServiceFactory service, CacheProvider cache, TaskLocalDataSource taskLocal, Context context) {

        this.taskDataManager = taskDataManager;
        this.preferences = preferences;
        this.service = service;
        this.cache = cache;
        this.taskLocal = taskLocal;
        this.context = context;
    }

    /**
     * The server's value is stored only when GatewayVersions.isGatewayVersion52OrLater accepts the
     * base of the stored gateway version; otherwise the flag is forced to false.
     */
    private void applySearchableFlag(ProfilingInfo profilingInfo) {
        String gatewayVersion = preferences.getString("gwVersion", "");
        String baseVersion = GatewayVersions.getBaseVersion(gatewayVersion);
        if (GatewayVersions.isGatewayVersion52OrLater(baseVersion)) {
            preferences.putBoolean("UseSearchableParentChild", profilingInfo.isUseSearchableParentChild());
        } else {
            preferences.putBoolean("UseSearchableParentChild", false);
        }
    }

    /**
     * Returns null for malformed JSON and for JSON with none of the checked fields. The
     * JsonSyntaxException thrown in the second case is caught by the same handler, so both cases
     * are reported. A null result also clears any stored "ProfilingDetails". The mapping-count log
     * is subscribed and not awaited.
     */
    @Nullable
    private ProfilingInfo parseProfiling(String response) {
        ProfilingInfo profilingInfo = null;
        ErrorCode errorCode = null;
        try {
            Gson gson = new Gson();
            profilingInfo = gson.fromJson(response, ProfilingInfo.class);
            if (!hasProfilingFields(profilingInfo)) {
                profilingInfo = null;
                throw new JsonSyntaxException("Invalid Json Response");
            }

            if (profilingInfo != null && profilingInfo.getDisplayFieldMappings() != null)
            {
                taskLocal.logProfilingSync(profilingInfo.getDisplayFieldMappings().size()).subscribe();
            }

        } catch (Exception ignored) {
            errorCode = parseError(response);
            reportError(errorCode);
        }

        if (profilingInfo == null) {
            preferences.putString("ProfilingDetails", null);
        }
        return profilingInfo;
    }

    /**
     * True when at least one of the eight profiling fields is present; a null info object is
     * false.
     */
    private boolean hasProfilingFields(ProfilingInfo info) {
        return info != null && (
                info.getWorkTypeField() != null ||
                info.getChildNameField() != null ||
                info.getDateField() != null ||
                info.getLocationField() != null ||
                info.getNotesField() != null ||
                info.getParentNameField() != null ||
                info.getCustomFields() != null ||
                info.getDisplayFieldMappings() != null);
    }

    private void assignAuthor(final List<WorkType> workTypes, String authorGuid) {
        for (WorkType workType : workTypes) {
            workType.setAuthorGuid(authorGuid);
        }
    }

    /**
     * Keeps the items of the first list that removeAll finds, by equals, missing from the second.
     * A null first list gives an empty list; a null second list makes ArrayList.removeAll throw.
     */
    private <T> List<T> difference(List<T> collection1, List<T> collection2) {
        if (collection1 != null) {
            final List<T> toDelete = new ArrayList<>(collection1);

            toDelete.removeAll(collection2);

            return toDelete;
        }
        return new ArrayList<>();
    }

    /**
     * Returns null when the body cannot be read as an ErrorCode, which makes reportError fall back
     * to a 403.
     */
    private ErrorCode parseError(String response) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(response, ErrorCode.class);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Incoming locations are saved first. The stored ones for the key are then reloaded, and those
     * missing from the incoming list are deleted. When the disallow flag is set, which is the
     * default if it was never written, every entry returned by the keyless query is deleted as
     * well.
     */
    private void saveLocations(String clientKey, List<String> locations) {
        List<LocationEntity> locationItems = LocationEntityMapper.transform(locations, clientKey, false);
        taskDataManager.saveLocations(locationItems);

        List<LocationEntity> storedLocations = taskDataManager.getLocations(clientKey, false);
        List<LocationEntity> deletedLocations = difference(storedLocations, locationItems);
        taskDataManager.deleteLocations(deletedLocations);

        if (preferences.getBoolean("DISALLOW_CUSTOM_LOCATION_VALUES", true)) {
            List<LocationEntity> keylessLocations = taskDataManager.getLocations(clientKey, true);
            if (!keylessLocations.isEmpty())
            {
                taskDataManager.deleteLocations(keylessLocations);
            }
        }
    }

    /**
     * Existing voice and task work types are read before the save, so the snapshot reflects the
     * old state. After the save, the incoming list gets the author GUID. Old entries missing from
     * it have their forms and form values deleted before the list is passed to saveAllWorkTypes.
     */
    private void saveWorkTypes(List<WorkType> workTypes, String authorGuid, boolean swapped) {
        List<WorkType> existingTasks = new ArrayList<>();
        List<WorkType> workTypeVoices = taskDataManager.getWorkTypes(authorGuid, ProfilingDataSource.WorkUsage.Voice);
        List<WorkType> workTypeTasks = taskDataManager.getWorkTypes(authorGuid, ProfilingDataSource.WorkUsage.Task);
        existingTasks.addAll(workTypeVoices);
        existingTasks.addAll(workTypeTasks);

        taskDataManager.saveWorkTypes(workTypes, authorGuid);
        assignAuthor(workTypes, authorGuid);
        
        List<WorkType> toDeleteWorkTypes = difference(existingTasks, workTypes);
        toDeleteWorkTypes.forEach(workType -> {
            clearWorkTypeDocuments(workType);
        });

        taskDataManager.saveAllWorkTypes(toDeleteWorkTypes);
    }

    /**
     * Both deletions block until done: the form first, then its values.
     */
    private void clearWorkTypeDocuments(WorkType workType) {
        taskDataManager.deleteForm(workType.getDocumentTypeGuid())
            .toBlocking()
            .subscribe();

        taskDataManager.deleteFormValues(workType.getDocumentTypeGuid())
            .toBlocking()
            .subscribe();
    }

    /**
     * Without a parsed error code, the failure is handled as an HTTP 403 through reportHttpStatus.
     */
    private void reportError(ErrorCode errorCode) {
        if (errorCode != null) {
            Logger.warn(errorCode.toString());
        } else {
            reportHttpStatus(HttpURLConnection.HTTP_FORBIDDEN);
        }
    }

    private Response<ResponseBody> fetchProfiling() throws Exception {
        Logger.info("Service call - MVC - Get Profiling");
        return service
            .create(ApiBuilder.current(), ProfilingService.class)
            .getProfiling(4, Locale.getDefault().toString())
            .execute();
    }

    private void saveFilterMruFlag(ProfilingInfo profilingInfo) {
        preferences.putBoolean("FilterChildMRUValuesBasedOnParent", profilingInfo.isFilterChildMRUValuesBasedOnParent());
    }

    /**
     * A missing location field throws inside the try block, is reported, and returns false. A null
     * disallow value is stored as false.
     */
    private boolean saveLocationSettings(ProfilingInfo profilingInfo, String userKey, String response) {
        try {
            LocationFieldBase fieldBase = profilingInfo.getLocationField();

            preferences.putBoolean("DISALLOW_CUSTOM_LOCATION_VALUES", fieldBase.isDisallowCustomValues() != null ? fieldBase.isDisallowCustomValues() : false);
            this.saveLocations(userKey, fieldBase.getLocations());
            return true;
        } catch (Exception ignored) {
            ErrorCode errorCode = parseError(response);
            reportError(errorCode);
            return false;
        }
    }

    /**
     * Only a 200 response is parsed; every status code is returned for the caller to handle. The
     * work type, MRU, searchable and location steps run independently, so one failing does not
     * skip the others. The raw JSON is kept in secure storage if work types or locations were
     * saved; otherwise it is cleared and a zero count is logged. The cache is invalidated whenever
     * parsing succeeded.
     */
    private int syncProfiling() throws Exception {
        Response<ResponseBody> response = fetchProfiling();
        int code = response.code();

        if (code == HttpURLConnection.HTTP_OK) {
            String userKey = preferences.readString("authorGuid", "");
            String responseText = response.body().string();
            ProfilingInfo profilingInfo = parseProfiling(responseText);
            if (profilingInfo != null) {
                boolean taskTypesOk = saveWorkTypesOrReport(profilingInfo, userKey, responseText);
                saveFilterMruFlag(profilingInfo);
                applySearchableFlag(profilingInfo);
                boolean saveLocationRequired = saveLocationSettings(profilingInfo, userKey, responseText);
                if (taskTypesOk || saveLocationRequired) {
                    preferences.putSecureString("ProfilingDetails", responseText);
                } else {
                    preferences.putString("ProfilingDetails", null);
                    taskLocal.logProfilingSync(0).subscribe();
                }
                cache.invalidate();
            }
        }

        return code;
    }

    /**
     * A missing work type field throws here, is reported, and gives false.
     */
    private boolean saveWorkTypesOrReport(ProfilingInfo profilingInfo, String userKey, String response) {
        try {
            this.saveWorkTypes(profilingInfo.getWorkTypeField().getWorkTypes(), userKey, true);
            return true;
        } catch (Exception ignored) {
            ErrorCode errorCode = parseError(response);
            reportError(errorCode);
        }
        return false;
    }

    @Override
    public void run() throws Exception {
        int code = syncProfiling();

        if (code != HttpURLConnection.HTTP_OK) {
            reportHttpStatus(code);
        }
    }

    @Override
    public void onProfilingLoaded(ProfilingInfo profilingInfo) {
        String userKey = preferences.readString("commEmail", "");
        this.saveWorkTypes(profilingInfo.getWorkTypeField().getWorkTypes(), userKey, false);
    }

    @Override
    public void onProfilingSaved(ProfilingInfo profilingInfo) {
        // The disallow flag is written before saveLocations, so saveLocations reads the
        // new value.
        String userKey = preferences.readString("commEmail", "");
        // A missing location field throws to the caller here, whereas saveLocationSettings reports
        // it and returns false.
        LocationFieldBase fieldBase = profilingInfo.getLocationField();
        preferences.putBoolean("DISALLOW_CUSTOM_LOCATION_VALUES", fieldBase.isDisallowCustomValues() != null ? fieldBase.isDisallowCustomValues() : false);
        this.saveLocations(userKey, fieldBase.getLocations());
    }

    @Override
    public Observable<Boolean> checkSync() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> observer) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    try {
                        if (preferences.getBoolean("isNewServicesSupported", false)) {
                            int statusCode = syncProfiling();

                            if (statusCode == HttpURLConnection.HTTP_OK) {
                                observer.onNext(true);
                            } else {
                                observer.onNext(false);
                            }
                        } else {
                            observer.onNext(true);
                        }
                    } catch (Exception e) {

                        observer.onError(e);
                        return;
                    }
                } else {
                    observer.onError(new NetworkErrorException(
                        context.getString(R.string.network_unavailable)));
                    return;
                }

                // Reached only on paths where no onError has been emitted.
                observer.onCompleted();
            }
        });
    }

    /**
     * Each status code, including the 403 fallback from reportError, goes to
     * StatusCodeHandler.handle.
     */
    public void reportHttpStatus(int httpStatus) {
        StatusCodeHandler.handle(httpStatus);
    }
}
