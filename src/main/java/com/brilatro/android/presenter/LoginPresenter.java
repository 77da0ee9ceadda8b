/*
 * Drives a login screen by wiring task objects that fetch saved server settings, probe a
 * user-portal endpoint, check the gateway version, submit credentials and run a follow-up password
 * step, then reporting each outcome to the attached view and to an analytics task. The constructor
 * starts a user-portal probe from the stored host and port, and attachView must run before
 * observer callbacks use the view or context. A login call configures the login task and runs the
 * gateway check. The gateway observer then runs the login task, whose observer either finishes or
 * chains into the password task. The shared LoginOptions state collects flags along the way and is
 * pushed to viewStateRepository through updateViewState, while destroy unsubscribes the tasks and
 * disposes both event-bus subscriptions.
 */
package com.brilatro.android.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.R;
import com.brilatro.android.data.exception.AuthFailedException;
import com.brilatro.android.data.exception.HTTPConnectionException;
import com.brilatro.android.data.exception.UserExpiredException;
import com.brilatro.android.data.exception.UserLockedexception;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;

import events.MobileEventBus;

import app.support.LoginLogger;

import app.tasks.GatewayVersionTask;
import app.tasks.GetVersionUseCase;
import app.tasks.ItemUpdateTask;
import app.tasks.PerformLoginUseCase;
import app.tasks.RefreshAction;
import app.tasks.RepositoryTask;
import app.tasks.ServerUrlTask;
import app.tasks.SettingsActionTask;
import app.tasks.SimpleSubscriber;
import app.tasks.UseCase;

import app.ui.contract.SettingsView;

import app.prefs.Preferences;

import app.model2.ConnectionSettings;
import app.model2.GatewayVersionInfo;
import app.model2.LoginOptions;
import app.model2.LoginResult;
import app.model2.SyncStatus;

import logging.Logger;

public class LoginPresenter {
    /**
     * Event-bus handles are created in attachView and disposed in destroy; they stay null until
     * attachView runs, which destroy checks before disposing.
     */
    private Disposable serverConfigSubscription;
    private Disposable mdmChangeSubscription;
    /**
     * Injected tasks. The presenter always configures a task with its setter (setServer,
     * setLoginParams, setGwVersion, performAction) before calling execute with an observer.
     */
    private final UseCase serverDetailsRepository;
    private final PerformLoginUseCase loginRepository;
    private final GetVersionUseCase userDetailsRepository;
    private final RepositoryTask passwordRepository;
    private final RefreshAction sessionRepository;
    private final ServerUrlTask serverRepository;
    private final Preferences preferences;
    private final GatewayVersionTask gatewayRepository;
    private final SettingsActionTask analytics;
    private final ItemUpdateTask viewStateRepository;

    /**
     * Host from the latest login call, compared with the saved host in isServerChanged to decide
     * whether the user-details task runs.
     */
    private String serverHost;
    /**
     * Set only by SavedServerDetailsObserver; while null, isServerChanged reports no change.
     */
    private ConnectionSettings savedServerDetails;
    /**
     * Mutated by the public setters, login and the observers, then handed to viewStateRepository
     * in updateViewState.
     */
    public LoginOptions state;
    private SettingsView view;
    /**
     * Copied from the view in attachView; observers read message strings from it, so it is null
     * before attachView.
     */
    public Context context;

    public LoginPresenter(UseCase serverDetailsRepository,
                          PerformLoginUseCase loginRepository,
                          GetVersionUseCase userDetailsRepository,
                          RepositoryTask passwordRepository,
                          RefreshAction sessionRepository,
                          ServerUrlTask serverRepository,
                          Preferences preferences,
                          GatewayVersionTask gatewayRepository,
                          ItemUpdateTask viewStateRepository,
                          SettingsActionTask analytics) {
        this.serverDetailsRepository = serverDetailsRepository;
        this.loginRepository = loginRepository;
        this.passwordRepository = passwordRepository;
        this.userDetailsRepository = userDetailsRepository;
        this.sessionRepository = sessionRepository;
        this.serverRepository = serverRepository;
        this.preferences = preferences;
        this.gatewayRepository = gatewayRepository;
        this.viewStateRepository = viewStateRepository;
        this.analytics = analytics;
        // Defaults to an empty host and port 443 when nothing is stored.
        configureServer(preferences.getString("commHost", ""), preferences.getInt("commPort", 443));
        state = new LoginOptions();
    }

    /**
     * Reached from LoginResponseObserver when no migration steps are pending, and from
     * LoginAttemptObserver when the password task completes. It stores view state with
     * notifications on and an empty pin text, then records a successful server retrieval.
     */
    private void onLoginSuccess() {
        LoginLogger.logMessage("Logged in successfully");
        view.hideBaseLoading();
        view.showNotifications();
        updateViewState(false, true, "");
        trackServerRetrieval(true);
    }

    /**
     * Stores the two-factor flag in state and sends it as the text "true" or "false" with the
     * FORGOT_PASSWORD analytics action.
     */
    private void handleUserPortalResult(boolean isTwoFactorEnabled) {
        state.setTwoFactor(isTwoFactorEnabled);
        String setUsername = new Boolean(isTwoFactorEnabled).toString();
        analytics.performAction(SettingsActionTask.Action.FORGOT_PASSWORD, setUsername);
        analytics.execute(new SimpleSubscriber<>());
    }

    /**
     * Every analytics report follows the same pattern: set the action and its string value, then
     * execute with a no-op subscriber.
     */
    private void trackServerRetrieval(boolean success) {
        String setUsername = new Boolean(success).toString();
        analytics.performAction(SettingsActionTask.Action.SERVER_RETRIEVAL, setUsername);
        analytics.execute(new SimpleSubscriber<>());
    }

    /**
     * The reset-language flag comes from the "view server details" preference, not from the
     * resetLanguage argument. That preference is cleared at the end, so a true value set by
     * setShowServerDetails affects only the next update. The setPin argument carries either an
     * empty string or an error message.
     */
    private void updateViewState(boolean resetLanguage, boolean setNotifications, String setPin) {
        state.setPin(setPin);
        state.setResetLanguage(preferences.getBoolean("view server details", false));
        state.setNotifications(setNotifications);
        viewStateRepository.setItem(state);
        state.setDebug(false);
        state.setDeviceToken("Author");
        viewStateRepository.execute(new SimpleSubscriber<>());
        preferences.putBoolean("view server details", false);
    }

    /**
     * Handles the login task's result. A successful emission either chains into the password task
     * or finishes the login. An error maps the exception to a message and a view screen.
     */
    @VisibleForTesting
    class LoginResponseObserver extends SimpleSubscriber<LoginResult> {

        @Override
        public void onNext(LoginResult loginResult) {
            LoginLogger.writeMessage("Received Login response");
            if (loginResult.getMessage() != null) {
                LoginLogger.writeMessage("Login response Message: " + loginResult.getMessage());
            }
            LoginLogger.writeMessage("Is account expired: " + loginResult.isExpired());
            LoginLogger.writeMessage("Is account inactive: " + loginResult.isInactive());
            LoginLogger.writeMessage("Is account locked: " + loginResult.isLocked());
            LoginLogger.writeMessage("Is Login success: " + loginResult.isSuccess());
            // The logout screen is shown only when the result asks for a language reset; the
            // notification and reset calls below run for every result.
            if(loginResult.isResetLanguage()) {
               view.showLogout();
            }
            view.setNotifications(loginResult.isFromNewApi());
            view.showReset();
            // Migration steps route to the password task, whose observer calls onLoginSuccess on
            // completion. This way onLoginSuccess runs once on either path.
            if (loginResult.isPostLoginMigrationSteps()) {
                changePassword();
            } else {
                onLoginSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            LoginLogger.writeMessage("Error encountered while login");
            view.hideBaseLoading();
            String connectServer = null;
            if (e instanceof UserLockedexception) {
                view.hideBaseLoading();
                connectServer = context.getString(R.string.err_user_locked);
                view.showPrivacy();
            } else if (e instanceof AuthFailedException) {
                // Example: an AuthFailedException carrying a localized message shows that text
                // through showUsername. Without one, the generic failed-title string and the help
                // screen are used.
                if (e.getLocalizedMessage() != null) {
                    connectServer = e.getLocalizedMessage();
                    view.showUsername(connectServer);
                } else {
                    connectServer = context.getString(R.string.connect_dialog_failed_title);
                    view.showHelp();
                }
            } else if (e instanceof UserExpiredException) {
                connectServer = context.getString(R.string.expired_subscription);
                view.showAccount();
            } else if (e instanceof HTTPConnectionException) {
                view.hideBaseLoading();
                connectServer = context.getString(R.string.err_server_not_found);
                view.showLanguage();
            } else {
                connectServer = context.getString(R.string.connect_dialog_failed_fatal);
                view.showSync();
            }
            if (connectServer != null) {
                LoginLogger.writeMessage(connectServer);
            }
            LoginLogger.logThrowable(e);
            updateViewState(false, false, connectServer);
            trackServerRetrieval(false);
        }
    }

    /**
     * Observes the password task started by changePassword. Completion finishes the login; an
     * error resets the remembered credentials and shows the password failure.
     */
    class LoginAttemptObserver extends SimpleSubscriber {

        @Override
        public void onCompleted() {
            onLoginSuccess();
        }

        @Override
        public void onError(Throwable e) {
            // The remember-password flag and stored password are cleared before the failure is
            // shown, so the saved credentials are no longer kept.
            preferences.putBoolean("isRememberPasswordChecked", false);
            preferences.putString("commPassword", "");
            view.hideBaseLoading();
            state.setBiometric(false);
            updateViewState(false, false, context.getString(R.string.connect_dialog_failed_password));
            view.restoreBackup();
            trackServerRetrieval(false);
        }
    }

    /**
     * A non-null, non-empty response counts as a configured portal: dark mode is turned on, the
     * response is shown as the email, and two-factor is recorded as true. Null or empty records
     * false. Errors are only logged and leave state untouched.
     */
    class UserPortalObserver extends SimpleSubscriber<String> {
        @Override
        public void onNext(String response) {
            LoginLogger.writeMessage("Response from userPortal: " + response);
            if (response != null && !response.isEmpty()) {
                view.setDarkMode(true);
                view.showEmail(response);
                handleUserPortalResult(true);
            } else {
                view.setDarkMode(false);
                handleUserPortalResult(false);
            }
        }

        @Override
        public void onError(Throwable e) {
            LoginLogger.writeMessage("User Portal not configure in this server");
            LoginLogger.reportThrowable(e);
        }
    }

    /**
     * onStart shows the loading indicator before the gateway request. Success chains into the
     * login task, and an error ends the attempt with the fatal message.
     */
    class GatewayDetailsObserver extends SimpleSubscriber<GatewayVersionInfo> {
        @Override
        public void onStart() {
            view.showBaseLoading();
        }

        @Override
        public void onNext(GatewayVersionInfo gatewayVersionInfo) {
            // Example: saved host "hostA" and login host "hostB" trigger the user-details task
            // first. Its result goes to a no-op subscriber, and the login task runs in either
            // case.
            if (isServerChanged(serverHost)) {
                userDetailsRepository.execute(new SimpleSubscriber<>());
            }
            loginRepository.execute(new LoginResponseObserver());
        }

        @Override
        public void onError(Throwable e) {
            LoginLogger.writeMessage("Error occurred in fetching gateway details");
            LoginLogger.logThrowable(e);
            view.hideBaseLoading();
            updateViewState(false, false, context.getString(R.string.connect_dialog_failed_fatal));
            trackServerRetrieval(false);
            view.showSync();
        }
    }

    /**
     * Stores the saved settings. When a view is attached, it applies the theme and may reprobe the
     * user portal with the saved host and backup SSL port.
     */
    @VisibleForTesting
    class SavedServerDetailsObserver extends SimpleSubscriber<ConnectionSettings> {
        @Override
        public void onNext(ConnectionSettings connectionSettings) {
            savedServerDetails = connectionSettings;
            LoginLogger.writeMessage( "Retrieved saved server details");
            LoginLogger.writeMessage( "Current saved host: " + savedServerDetails.getProxyHost());
            LoginLogger.writeMessage( "Current saved port: " +savedServerDetails.getBackupSslPort());
            // Before attachView, only savedServerDetails is updated and nothing reaches the view
            // or the portal task.
            if(view != null) {
                view.applyTheme(connectionSettings);
                boolean isPasswordManaged = preferences.getBoolean("IS_PASSWORD_MANAGED", false);
                if(isPasswordManaged) {
                    view.showTheme(connectionSettings);
                }
                String connectServer = savedServerDetails.getProxyHost();
                // An empty saved host skips the portal probe, leaving the probe started by the
                // constructor or an earlier call as the latest result.
                if(!"".equals(connectServer)) {
                    serverRepository.setServer(savedServerDetails.getProxyHost(),savedServerDetails.getBackupSslPort(), isSecureConnection());
                    serverRepository.execute(new UserPortalObserver());
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            LoginLogger.writeMessage("Failed to get saved server details");
            LoginLogger.reportThrowable(e);
        }
    }

    // True when a saved host exists and differs from the host being logged in to
    private boolean isServerChanged(String currentHost) {
        return (savedServerDetails != null && savedServerDetails.getProxyHost() != null
                && !savedServerDetails.getProxyHost().equals(currentHost));
    }

    /**
     * Defaults to HTTPS when "commSecure" was never stored. Both login URLs and portal probes read
     * it at call time.
     */
    private boolean isSecureConnection() {
        return preferences.getBoolean("commSecure", true);
    }

    private void changePassword() {
        passwordRepository.execute(new LoginAttemptObserver());
    }

    /**
     * Subscribes both event-bus consumers and takes the context from the view. From this point
     * observer callbacks can use the view and context.
     */
    public void attachView(SettingsView loginView) {
        this.view = loginView;
        serverConfigSubscription = MobileEventBus.subscribe(new ServerConfigChangeConsumer());
        mdmChangeSubscription = MobileEventBus.subscribe(new MdmUserDetailsChangeConsumer());
        context = view.getContext();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Sends the flag as the text "true" or "false" with the REMEMBER_CREDENTIALS action; state is
     * not changed.
     */
    public void setRememberCredentials(boolean enabled) {
        String setUsername = new Boolean(enabled).toString();
        analytics.performAction(SettingsActionTask.Action.REMEMBER_CREDENTIALS, setUsername);
        analytics.execute(new SimpleSubscriber<>());
    }

    /**
     * Sets fromNewApi in state whatever the argument, and sends SHOW_PASSWORD with an empty value.
     */
    public void setShowPassword(boolean enabled) {
        state.setFromNewApi(true);
        analytics.performAction(SettingsActionTask.Action.SHOW_PASSWORD, "");
        analytics.execute(new SimpleSubscriber<>());
    }

    /**
     * Stores the flag as migration steps in state and sends VIEW_LOGS with an empty value.
     */
    public void setViewLogs(boolean enabled) {
        state.setMigrationSteps(enabled);
        analytics.performAction(SettingsActionTask.Action.VIEW_LOGS, "");
        analytics.execute(new SimpleSubscriber<>());
    }

    /**
     * Null or empty actions are ignored. The logout action opens the about screen,
     * SERVER_CONFIGURATION_CHANGE notifies the view, and any other text is shown through
     * showUsername.
     */
    public void handleAction(String action){
        if(!TextUtils.isEmpty(action)){
            if(action.equals("com.brilatro.android.logout") || action.equals("com.brilatro.android.logout")) {
                view.showAbout();
            } else {
                if(action.equals("SERVER_CONFIGURATION_CHANGE")){
                    view.onServerConfigurationChanged();
                } else if(!action.isEmpty()){
                    view.showUsername(action);
                }
            }
        }
    }
    /**
     * Unsubscribes seven of the tasks; the analytics and view-state tasks are not unsubscribed
     * here.
     */
    public void destroy() {
        loginRepository.unsubscribe();
        serverDetailsRepository.unsubscribe();
        userDetailsRepository.unsubscribe();
        sessionRepository.unsubscribe();
        passwordRepository.unsubscribe();
        serverRepository.unsubscribe();
        gatewayRepository.unsubscribe();

        if (serverConfigSubscription != null) {
            serverConfigSubscription.dispose();
        }

        if (mdmChangeSubscription != null) {
            mdmChangeSubscription.dispose();
        }
    }

    /**
     * The preference written here is read and reset to false by the next updateViewState call.
     */
    public void setShowServerDetails(boolean enabled) {
        if (enabled) {
            LoginLogger.writeMessage("didShowedServerDetails");
        }
        preferences.putBoolean("view server details", enabled);
        analytics.performAction(SettingsActionTask.Action.SHOW_SERVER_DETAILS, "");
        analytics.execute(new SimpleSubscriber<>());
    }

    /**
     * Stores the host for isServerChanged, loads the login parameters into the login task, and
     * starts the gateway check. The login task itself runs only from
     * GatewayDetailsObserver.onNext.
     */
    public void login(String host, int port, String username, String password, boolean enableBiomtric, SyncStatus deviceToken) {
        this.serverHost = host;
        boolean isHttps = isSecureConnection();
        LoginLogger.writeMessage("Connecting server for authentication...");
        LoginLogger.writeMessage("Server: " + host);
        LoginLogger.writeMessage("Port: " + port);
        LoginLogger.writeMessage("isHttps: " + isHttps);
        loginRepository.enableLoginSync();
        loginRepository.setLoginParams(host, port, isHttps, username, password, enableBiomtric, deviceToken);
        state.setBiometric(enableBiomtric);
        String gwUrl = String.format(Locale.UK, "%s://%s:%d/", isHttps ? "https" : "http", host, port);
        gatewayRepository.setGwVersion(gwUrl);
        gatewayRepository.execute(new GatewayDetailsObserver());
        // The remember-user flag is cleared on every login call, after the asynchronous gateway
        // check has been started.
        state.setRememberUser(false);
    }

    /**
     * Uses the current "commSecure" preference for the scheme and reports the result through
     * UserPortalObserver.
     */
    public void configureServer(String proxyHost, int proxyPort) {
        serverRepository.setServer(proxyHost, proxyPort, isSecureConnection());
        LoginLogger.writeMessage("Checking for user portal URL...");
        serverRepository.execute(new UserPortalObserver());
    }

    /**
     * The result arrives in SavedServerDetailsObserver, which may in turn reprobe the user portal.
     */
    public void loadSavedServerDetails() {
        Logger.info("Attempting to get saved server details");
        serverDetailsRepository.execute(new SavedServerDetailsObserver());
    }

    /**
     * The bus delivers events of any type to this consumer, so it filters by type. A server
     * configuration change reloads the saved server details.
     */
    public class ServerConfigChangeConsumer implements Consumer<Object>
    {
        @Override
        public void accept(Object event) throws Exception
        {
            if(event instanceof MobileEventBus.ServerConfigurationChangeEvent){
                Logger.d("MobileEventBus.ServerConfigurationChangeEvent received");
                loadSavedServerDetails();
            }
        }
    }

    /**
     * Reacts only to MDM user-details change events and, like the server-config consumer, reloads
     * the saved server details.
     */
    public class MdmUserDetailsChangeConsumer implements Consumer<Object>
    {
        @Override
        public void accept(Object event) throws Exception
        {
            if(event instanceof MobileEventBus.MDMUserDetailsChangeEvent){
                Logger.d("MobileEventBus.MDMUserDetailsChangeEvent received");
                loadSavedServerDetails();
            }
        }
    }
}
