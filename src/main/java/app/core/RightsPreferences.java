/*
 * Stores and reads the user's permission flags as booleans in the inherited service store, and
 * offers helpers for making API calls. Each getter reads the same key as its setter with a default
 * of false, so a flag that was never written reads as not granted. callService fills in a fixed
 * version number and the device locale, then hands control to the caller's RequestCall.
 * getTaskService builds a TaskService from the injected ApiServiceFactory.
 */
package app.core;

import app.prefs.Preferences;
import com.brilatro.android.data.services.ApiServiceFactory;
import rest.TaskService;
import network.ApiBuilder;
import okhttp3.ResponseBody;
import java.util.Locale;
import retrofit2.Response;

public class RightsPreferences extends ApiHandler {

    /**
     * Callback for one HTTP request: callService supplies v and lang, and the implementer supplies
     * the payload and makes the call.
     */
    protected interface RequestCall<T> {
        Response<ResponseBody> callRequest(int v, String lang, T payload) throws Exception;
    }

    private final ApiServiceFactory services;

    public RightsPreferences(Preferences preferences, ApiServiceFactory services) {
        super(preferences);
        this.services = services;
    }

    protected void setCreateNowBehalfAllUsers(boolean value) {
        // Setters and getters must use identical key strings; a key spelled differently on one
        // side makes the getter fall back to false.
        service.putBoolean("key_create_now_task_behalf_all_users_right", value);
    }

    protected void setCreateNowBehalf(boolean value) {
        service.putBoolean("key_create_now_task_behalf_right", value);
    }

    protected void setEncoreRights(boolean value) {
        service.putBoolean("key_encore_rights", value);
    }

    protected void setCreateNowRight(boolean createNow) {
        service.putBoolean("create_now_task_right", createNow);
    }

    protected void setSessionViewAllRight(boolean viewAll) {
        service.putBoolean("session_view_all_right", viewAll);
    }

    protected void setSessionViewAllUserEnabled(boolean viewAllUsersEnabled) {
        service.putBoolean("session_view_all_user_enabled", viewAllUsersEnabled);
    }

    protected void setSessionViewMode(boolean isViewMode) {
        service.putBoolean("session_view_mode", isViewMode);
    }

    protected void setCreateVoiceRight(boolean createVoice) {
        service.putBoolean("create_voice_task_right", createVoice);
    }

    protected <T> Response<ResponseBody> callService(RequestCall<T> call, T payload) throws Exception {
        // Locale.toString gives forms such as en_US, and the constant 4 is passed as v on every
        // call made through here.
        return call.callRequest(4, Locale.getDefault().toString(), payload);
    }

    public TaskService getTaskService() {
        // No reference to the service is kept, so each call asks the factory again.
        return services.createService(ApiBuilder.create(), TaskService.class);
    }

    protected boolean canCreateNow() {
        return service.getBoolean("create_now_task_right", false);
    }

    protected boolean canViewAllSessions() {
        return service.getBoolean("session_view_all_right", false);
    }

    protected boolean isSessionViewMode() {
        return service.getBoolean("session_view_mode", false);
    }

    protected boolean canCreateVoice() {
        return service.getBoolean("create_voice_task_right", false);
    }

    protected boolean canCreateNowBehalfAllUsers() {
        return service.getBoolean("key_create_now_task_behalf_all_users_right", false);
    }

    protected boolean canCreateNowBehalf() {
        return service.getBoolean("key_create_now_task_behalf_right", false);
    }

    protected boolean canViewAllUsersEnabled() {
        // The right, and the user's stored choice to show all users' sessions (toggleMode).
        return service.getBoolean("session_view_all_user_enabled", false) && isSessionViewMode();
    }

    protected void setAttachFileRight(boolean attachFile) {
        service.putBoolean("key_attach_file_right", attachFile);
    }
}
