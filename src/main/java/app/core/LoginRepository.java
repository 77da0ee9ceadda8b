/*
 * Logs a user in against the backend and records the outcome in the shared Preferences store.
 * login first stores the chosen host, port and security flag, rejects plain HTTP to a modern
 * gateway unless the app is managed with a secure host, and then hands off to loginInternal, which
 * checks connectivity and maps the entity stream to LoginResult. requestLogin wraps the blocking
 * fetchLoginResult in an Observable and turns lock, expiry and a false success flag into errors.
 * fetchLoginResult calls the login endpoint first and falls back to an authenticated workflow
 * query. Both success paths go through saveLoginState, which compares the incoming user with the
 * stored one before overwriting the stored credentials.
 */
package app.core;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import network.NetworkUtils;

import com.brilatro.android.data.entity.LoginResultEntity;
import com.brilatro.android.data.exception.AuthFailedException;
import com.brilatro.android.data.exception.HTTPConnectionException;
import com.brilatro.android.data.exception.UserExpiredException;
import com.brilatro.android.data.exception.UserLockedexception;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.sync.SyncHelper;
import com.brilatro.android.data.utils.GatewayVersions;

import com.brilatro.android.R;

import e0.BaseFragment;

import rx.Subscriber;
import rx.Observable;

import aspxclient.AspxApiBuilder;
import network.ApiBuilder;
import app.aspxapi.AspxWorkflowService;

import app.model2.LoginResult;
import app.model2.SyncStatus;
import app.prefs.LoginService;
import app.prefs.Preferences;

import rx.functions.Func1;

import logging.Logger;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.UUID;

import retrofit2.Response;

/**
 * Performs login and credential caching against the backend.
 */
public class LoginRepository implements LoginService {

    /**
     * Builds the service proxies used by fetchLoginResult and loginViaWorkflow, either plain or
     * with the user's credentials attached.
     */
    ApiServiceFactory apiService;
    private final Preferences settings;
    private final Context context;

    public LoginRepository(Context context, ApiServiceFactory apiService, Preferences settings) {
        this.context = context;
        this.apiService = apiService;
        this.settings = settings;
    }

    @Override
    public Observable<LoginResult> login(String serverAddress, int serverPort, boolean isSecure,
                                         final String userName, final String password,
                                         boolean keepSigned, SyncStatus syncStatus) {
        Logger.info("Login called. Server: " + serverAddress + " port: " + serverPort + " secure:" + isSecure);

        // These connection settings are written before any check, so a rejected or offline attempt
        // still leaves the new host, port and flag stored.
        settings.putSecureString("commHost", serverAddress);
        settings.putInt("commPort", serverPort);
        settings.putBoolean("commSecure", isSecure);

        // Only the per-scheme port key that matches isSecure is overwritten; the other scheme's
        // last stored port is left unchanged.
        if (isSecure) {
            settings.putInt("commPortHttps", serverPort);
        } else {
            settings.putInt("commPortHttp", serverPort);
        }

        // Intent to connect over HTTP to modern version - error
        String gwVersion = settings.getString("gwVersion", "");

        // Example: isSecure false, a stored modern gateway version, and either isAppManaged or
        // IS_HOST_SECURE_MANAGED false returns HTTPConnectionException without making any network
        // call.
        if (!isSecure && GatewayVersions.isModernVersion(gwVersion) && !isManagedSecureHost()) {
            Logger.warn("Trying to connect to 5.2 backend with HTTP and no MDM. Returning HTTPConnection exeception");
            return Observable.error(new HTTPConnectionException());
        }

        return loginInternal(userName, password, keepSigned, syncStatus);
    }

    private Observable<LoginResult> loginInternal(
            final String userName, final String password,
            final boolean rememberPassword,
            final SyncStatus status) {
        // When there is no network, the failure is returned as an error Observable carrying the
        // localized message rather than thrown, so callers handle both cases in onError.
        if (NetworkUtils.isNetworkAvailable(context)) {
            try {
                Logger.info("Internet connection on login is fine");
                return requestLogin(userName, password, rememberPassword, status.getLastSyncTime(), status.isSynced())
                        .map(new Func1<LoginResultEntity, LoginResult>() {
                            @Override
                            public LoginResult call(LoginResultEntity loginResultEntity) {
                                LoginResult result = mapToLoginModel(loginResultEntity);
                                if (result.isSuccess()) {
                                    // Only successful results carry this flag, and it reads as
                                    // true when the key was never stored.
                                    result.setPostLoginMigrationSteps(settings.getBoolean("dbMigrationPostLoginPending", true));
                                }
                                return result;
                            }
                        });
            } catch (IllegalArgumentException e) {
                // This catch only covers building the chain. Exceptions raised later during
                // emission, such as a malformed GUID in mapToLoginModel, reach the subscriber's
                // onError instead.
                return Observable.error(e);
            }
        } else {
            Logger.info("No internet connection on login");
            return Observable.error(new NetworkErrorException(context.getString(R.string.no_internet_connection)));
        }
    }

    /**
     * True only when both keys are stored as true; a missing key counts as false.
     */
    private boolean isManagedSecureHost() {
        boolean isAppManaged = settings.getBoolean("isAppManaged", false);
        boolean secureHost = settings.getBoolean("IS_HOST_SECURE_MANAGED", false);
        if (isAppManaged && secureHost) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether the language preferences held a locale-changed mark, and resets per-user
     * options only when a logged-in session belongs to a different user. The authorGuid comparison
     * takes precedence, and email is compared only when no GUID is given or stored.
     */
    @VisibleForTesting
    boolean resetSessionIfChanged(final String authorGuid, final String emailId,
                                  long syncInterval, boolean isScreenLockPrevented) {
        boolean userNotLoggedInOrUserChanged;
        boolean languageUpgrade = false;

        // A first login, or a session that is not logged in, is never treated as a user change, so
        // nothing is reset and false is returned.
        if (!settings.contains("isLoggedIn")
                || !settings.getBoolean("isLoggedIn", false)) {
            userNotLoggedInOrUserChanged = false;
        } else {
            if (authorGuid == null && settings.contains("authorGuid")) {
                // No author GUID given but one is stored
                settings.remove("authorGuid");
                userNotLoggedInOrUserChanged = true;
            } else if (authorGuid != null && !settings.contains("authorGuid")) {
                // Author GUID given but none is stored
                userNotLoggedInOrUserChanged = true;
            } else if (settings.contains("authorGuid")) {
                // GUIDs compare case-insensitively: a stored "A" and an incoming "a" count as the
                // same user.
                if (authorGuid == null || authorGuid.equalsIgnoreCase(
                        settings.readString("authorGuid", ""))) {
                    userNotLoggedInOrUserChanged = false;
                } else {
                    userNotLoggedInOrUserChanged = true;
                }
            } else if (!settings.contains("commEmail")
                    || emailId.equals(
                            settings.readString("commEmail", ""))) {
                userNotLoggedInOrUserChanged = false;
            } else {
                // User changed
                userNotLoggedInOrUserChanged = true;
            }
        }

        // For a changed user, the sync interval and screen-lock option are forced to the incoming
        // values, unlike saveLoginState, which writes them only when they are absent.
        if (userNotLoggedInOrUserChanged) {
            settings.putString("optAutoSync",
                    Long.toString(syncInterval));
            settings.putBoolean("optPreventScreenLock",
                    isScreenLockPrevented);

            settings.remove("optUseHigherQualityAudio");
            settings.remove("ProfilingDetails");

            languageUpgrade = clearLegacyPreferences();
        }

        return languageUpgrade;
    }

    /**
     * Clears the stored language preferences.
     *
     * @return true if the locale had been marked as changed
     */
    private boolean clearLegacyPreferences(){
        //remove language
        settings.remove("language");
        // Only the key's presence is tested, so a stored false still counts as changed. The flag
        // must be read before the removal on the next line.
        boolean isLocaleChanged = settings.contains("isLocaleChanged");
        settings.remove("isLocaleChanged");
        settings.remove("languageString");
       settings.remove("langUpdateShown");

      return isLocaleChanged;
    }

    @VisibleForTesting
    Observable<LoginResultEntity> requestLogin(final String userName, final String password,
                                               final boolean rememberPassword,
                                               final long syncInterval, final boolean isScreenLockPrevented) {
        // Each subscription runs the synchronous network calls again on the subscribing thread.
        return Observable.create(new Observable.OnSubscribe<LoginResultEntity>() {
            @Override
            public void call(Subscriber<? super LoginResultEntity> emitter) {
                try {
                    LoginResultEntity loginResultEntity = fetchLoginResult(userName,
                            password, rememberPassword, syncInterval, isScreenLockPrevented);

                    // A null result means fetchLoginResult saw an unhandled status code or a
                    // failed workflow call. The locked check runs before
                    // expired, and expired before the success flag.
                    if (loginResultEntity == null) {
                        Logger.info("Error Thrown on Login Result Empty");
                        emitter.onError(new AuthFailedException());
                    } else if (loginResultEntity.isLocked()) {
                        emitter.onError(new UserLockedexception());
                    } else if (loginResultEntity.isExpired()) {
                        emitter.onError(new UserExpiredException());
                    } else if (!loginResultEntity.isSuccess()) {
                        Logger.info("Authentication success flag is false");
                        emitter.onError(new AuthFailedException(loginResultEntity.getMessage()));
                    } else {
                        emitter.onNext(loginResultEntity);
                        emitter.onCompleted();
                    }
                } catch (Exception ioExcep) {
                    // Any exception, including the RuntimeException that loginViaWorkflow wraps
                    // around an I/O error, is reported as NetworkErrorException and never as an
                    // authentication failure.
                    Logger.info("Login service failure with error " + ioExcep.getLocalizedMessage());
                    emitter.onError(new NetworkErrorException(ioExcep));
                }
            }
        });
    }

    @VisibleForTesting
    LoginResultEntity fetchLoginResult(String userName, String password,
                                       boolean rememberPassword,
                                       long syncInterval, boolean isScreenLockPrevented)
            throws IOException {
        LoginResultEntity loginResultModel = null;

        try {
            Response<LoginResultEntity> response;

            BaseFragment service;

            final String gwVersion = settings.getString("gwVersion", "");

            String user;
            String pass;

            // With a modern gateway the credentials go with the service proxy and the login call
            // gets null user and password. Older gateways receive them as call arguments.
            if (GatewayVersions.isModernVersion(gwVersion)) {
                service = apiService.createWithCredentials(
                        ApiBuilder.build(),
                        BaseFragment.class,
                        userName, password);

                user = null;
                pass = null;
            } else {
                service = apiService.create(
                        ApiBuilder.build(),
                        BaseFragment.class);

                user = userName;
                pass = password;
            }

            int protocol = 4;
            Logger.info("Service call - MVC - Login");
            response = service.login(user, pass, protocol).execute();
            int resultCode = response.code();

            // On 200 with success, state is saved with newServicesSupported true. On failure with
            // a non-empty user GUID, the workflow fallback's result replaces the body. On failure
            // with an empty GUID, the failed body is returned as it is.
            if (resultCode == 200) {
                loginResultModel = response.body();
                loginResultModel.setFromNewApi(true);

                if (loginResultModel.isSuccess()) {
                    Logger.info("Go login successful");
                    final boolean resetLanguage = saveLoginState(loginResultModel.getUserGuid(), userName, password,
                                            rememberPassword, true, syncInterval, isScreenLockPrevented);
                    loginResultModel.setResetLanguage(resetLanguage);
                } else if (!TextUtils.isEmpty(loginResultModel.getUserGuid())) {
                    Logger.info("Go login failed so attempt mobility");
                    loginResultModel = loginViaWorkflow(userName, password, rememberPassword, syncInterval,
                                    isScreenLockPrevented);
                }
            } else if (resultCode == 404 || resultCode == 204) {
                // Status codes other than 200, 404 and 204 leave the result null, which
                // requestLogin reports as AuthFailedException.
                Logger.info("Go login not available so attempt mobility");
                loginResultModel = loginViaWorkflow(userName,
                            password, rememberPassword, syncInterval, isScreenLockPrevented);
            }
        } catch (IOException e) {
            Logger.info("Exception on retrieving login result entity");
            Logger.logError(e);

            // An unknown host is logged on its own; every I/O error is rethrown.
            if (e instanceof UnknownHostException) {
                Logger.info("Unknown host on login");

                // Forward the Exception directly.
                throw e;
            }
            throw e;
        }

        return loginResultModel;
    }

    @VisibleForTesting
    boolean saveLoginState(String userGuid, String userName, String password,
                                  boolean rememberPassword, boolean newServicesSupported,
                                  long syncInterval, boolean isScreenLockPrevented) {

        // This must run before isLoggedIn, commEmail and authorGuid are overwritten below, because
        // it compares the incoming user against those stored values.
        boolean resetLanguage = resetSessionIfChanged(userGuid, userName, syncInterval, isScreenLockPrevented);
        settings.putBoolean("isLoggedIn", true);
        settings.putSecureString("commEmail", userName);
        settings.putSecureString("commPassword", password);

        // The workflow path passes false, so its login removes any stored authorGuid. The login
        // endpoint path stores the GUID it returned.
        if (!newServicesSupported) {
            if (settings.contains(
                    "authorGuid")) {
                settings.remove("authorGuid");
            }
        } else {
            settings.putSecureString("authorGuid", userGuid);
        }

        settings.putBoolean("isRememberPasswordChecked",
                rememberPassword);
        settings.putBoolean("isNewServicesSupported",
                newServicesSupported);

        // These are written only when absent, so an existing user keeps earlier choices. A changed
        // user already had them overwritten in resetSessionIfChanged.
        if (!settings.contains("optAutoSync")) {
            settings.putString("optAutoSync",
                    Long.toString(syncInterval));
        }

        if (!settings.contains("optPreventScreenLock")) {
            settings.putBoolean("optPreventScreenLock", isScreenLockPrevented);
        }

        return resetLanguage;
    }

    public LoginResult mapToLoginModel(LoginResultEntity loginResultEntity) {
        final String userGuidString = loginResultEntity.getUserGuid();
        // A null or empty GUID maps to a null UUID. A malformed one makes UUID.fromString throw
        // IllegalArgumentException.
        return new LoginResult(
                loginResultEntity.isInactive(),
                loginResultEntity.isLocked(),
                loginResultEntity.isExpired(),
                loginResultEntity.getMessage(),
                loginResultEntity.isSuccess(),
                (TextUtils.isEmpty(userGuidString)) ? null : UUID.fromString(userGuidString),
                loginResultEntity.isFromNewApi(),
                loginResultEntity.resetLanguage()
                );
    }

    /**
     * A successful authenticated workflow query counts as a login. 401 gives a failed result,
     * any other status returns null, and an I/O error is rethrown unchecked.
     */
    @VisibleForTesting
    LoginResultEntity loginViaWorkflow(String userName, String password,
                                                boolean rememberPassword, long syncInterval, boolean isScreenLockPrevented) {
        LoginResultEntity loginResultEntity = null;

            try {
                Logger.info("Service call - ASPX - Query workflows with credentials for authentication on login");

                Response response;
                AspxWorkflowService aspxWorkflowService = apiService.createWithCredentials(
                        AspxApiBuilder.build(),
                        AspxWorkflowService.class,
                        userName, password);

                // The query sends the device id and the default locale string, for example
                // "en_US"; only its status code is used.
                response = aspxWorkflowService.getWorkflows(SyncHelper.getDeviceId(), Locale.getDefault().toString()).execute();

                if (response.code() == 200) {
                    Logger.info("User authenticated via workflow call");
                    // Passing a null GUID to a logged-in session that has a stored authorGuid
                    // removes it and counts as a user change, so the per-user options are reset.
                    final boolean resetLanguage = saveLoginState(null, userName, password, rememberPassword, false,
                                syncInterval, isScreenLockPrevented);
                    // Built with success true and fromNewApi false, so the caller can tell this
                    // path from the login endpoint.
                    loginResultEntity = new LoginResultEntity(false, false, false, "",
                            true, "", false, resetLanguage);
                } else if (response.code() == 401) {
                    Logger.info("User authentication via workflow call failed");
                    Logger.debug("Error : " + response.headers().get("Error"));
                    // A 401 yields success false, which requestLogin turns into
                    // AuthFailedException with an empty message.
                    loginResultEntity = new LoginResultEntity(false, false, false, "",
                            false, "", false, false);
                }
            } catch (IOException ioException) {
                Logger.info("Exception on call to workflow to validate mobility credentials");
                Logger.logException(ioException);
                throw new RuntimeException(ioException);
            }
        return loginResultEntity;
    }
}
