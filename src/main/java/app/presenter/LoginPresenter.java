/*
 * Drives the login screen. start runs the auto-login use case, and its completion calls autoLogin,
 * which picks a saved-password login, a login without stored credentials, or an error on the view.
 * login sends the stored host, port, security flag, email, password and the endpoint to
 * PerformLoginUseCase; its subscriber reports the outcome through executeLoginRequest and the
 * view, and on errors falls back to offline rules taken from sessionPolicy and preferences. A
 * separate path requests storage permissions, runs the storage use case and, on completion, sets
 * migrated and repeats autoLogin. setView must be called before start, and loadLanguages and
 * setEndpoint supply the sessionPolicy and endpoint that login reads at call time.
 */
package app.presenter;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.data.exception.AuthFailedException;
import com.brilatro.android.data.exception.PermissionDeniedException;

import java.net.UnknownHostException;
import java.util.List;

import app.model2.LoginOptions;
import app.model2.LoginResult;
import app.model2.SyncStatus;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.support.LoginLogger;
import app.support.Navigator;
import network.NetworkUtils;
import app.tasks.ArrayFieldTask;
import app.tasks.GetViewModeUseCase;
import app.tasks.ItemUpdateTask;
import app.tasks.ManagedConfigResult;
import app.tasks.PerformLoginUseCase;
import app.tasks.SimpleSubscriber;
import app.tasks.UseCase;
import app.ui.contract.ErrorView;
import permissions.PermissionHelper;

public class LoginPresenter {
    TaskLocalDataSource accountManager;
    /**
     * Read when a login completes; when true, completion also sets the one_click_initialisation
     * preference.
     */
    private boolean oneClickEnabled;
    /**
     * Passed unchanged to the login use case; stays null until setEndpoint is called.
     */
    private SyncStatus endpoint;
    /**
     * One instance reused by every executeLoginRequest call, which overwrites all of its fields
     * before handing it to userUseCase.
     */
    private LoginOptions loginRequest;
    /**
     * Becomes true once the storage use case completes; from then on canAutoLogin returns false,
     * because it requires this flag to be false.
     */
    private boolean migrated = false;

    /**
     * Supplied by loadLanguages; while it is null, login errors fall through to the branch that
     * checks only the error type and canAutoLogin.
     */
    private ManagedConfigResult sessionPolicy;

    /**
     * Every subscriber callback dereferences this, so setView must run before any use case is
     * executed.
     */
    private ErrorView view;

    private final ArrayFieldTask languageUseCase;
    private final GetViewModeUseCase storageUseCase;
    private final UseCase autoLoginUseCase;
    private final Navigator navigator;
    private final PerformLoginUseCase loginUseCase;
    private final Preferences preferences;
    private final ItemUpdateTask userUseCase;

    public LoginPresenter(ArrayFieldTask languageUseCase, GetViewModeUseCase storageUseCase, UseCase autoLoginUseCase, Navigator navigator, Preferences preferences, PerformLoginUseCase loginUseCase, TaskLocalDataSource accountManager, ItemUpdateTask loginInforUseCase) {
        this.languageUseCase = languageUseCase;
        this.storageUseCase = storageUseCase;
        this.autoLoginUseCase = autoLoginUseCase;
        this.navigator = navigator;
        this.preferences = preferences;
        this.loginUseCase = loginUseCase;
        this.accountManager = accountManager;
        this.userUseCase = loginInforUseCase;
        loginRequest = new LoginOptions();
    }

    /**
     * There are three outcomes. If remember-me is on and the saved password is non-blank, a saved
     * email without a slash leads to login(true); an email with a slash clears
     * LAST_LOGIN_SUCCESSFUL and the saved email and shows the login-problem text. Otherwise
     * BrilaTroGoApplication.isReady triggers login(false), and failing that an empty error is
     * shown. For example, remember-me on, password "p" and email "a/b" end in the login-problem
     * branch.
     */
    private void autoLogin() {
        boolean isRememberMeChecked = preferences.getBoolean("isRememberPasswordChecked", false);
        boolean isPasswordEmpty = isPasswordEmpty();
        if (isRememberMeChecked && !isPasswordEmpty) {
            if (isEmailSimple()) {
                LoginLogger.writeMessage("Attempting auto login with saved password");
                view.setErrorCode(R.string.auto_login_message);
                login(isRememberMeChecked);
            } else {
                // Clearing the email here, and the password and remember-me flag through
                // showLoginError, means the next start goes to the isReady or empty-error branch.
                preferences.putBoolean("LAST_LOGIN_SUCCESSFUL",false);
                preferences.putString("commEmail", "");
                String errMsg = BrilaTroGoApplication.getContext().getString(R.string.login_problem_error_text);
                showLoginError(errMsg);
            }
        } else if (BrilaTroGoApplication.isReady) {
            LoginLogger.writeMessage("Attempting auto login with IDServer4");
            view.setErrorCode(R.string.auto_login_message);
            login(false);
        } else {
            showLoginError("");
        }
    }

    /**
     * Turns off remember-me and blanks the saved password before showing the message, so any error
     * shown this way stops the next start from retrying the saved password.
     */
    private void showLoginError(String errMsg) {
        preferences.putBoolean("isRememberPasswordChecked", false);
        preferences.putString("commPassword", "");
        view.showErrorText(errMsg);
    }

    // Whether the stored credentials allow going past the login screen without a server response
    private boolean canAutoLogin() {
        String commPassUserName = preferences.getString("commEmail", "");
        String commPassPassword = preferences.getString("commPassword", "");
        boolean isRememberMeChecked = preferences.getBoolean("isRememberPasswordChecked", false);
        boolean passwordManaged = this.preferences.getBoolean("IS_PASSWORD_MANAGED", false);
        boolean isUsernamePopulated = true;
        boolean isPasswordPopulated = true;

        if (commPassUserName == null || commPassUserName.trim().length() <= 0) {
            isUsernamePopulated = false;
        }

        if (commPassPassword == null || commPassPassword.trim().length() <= 0) {
            isPasswordPopulated = false;
        }

        boolean resultOfRemMeOrManagedPassword = isRememberMeChecked || passwordManaged;
        boolean isAfterMigration = !this.migrated;
        // Example: email "u@x", password "p", remember-me off, IS_PASSWORD_MANAGED on and migrated
        // false give true; a password of three spaces trims to length 0 and gives false.
        boolean result = isPasswordPopulated && isUsernamePopulated && resultOfRemMeOrManagedPassword && isAfterMigration;

        timber.log.Timber.d(" isUsernamePopulated " + isUsernamePopulated + "isPasswordPopulated " + isPasswordPopulated + " isRememberMeChecked " + isRememberMeChecked + " passwordManaged " + passwordManaged + " resultOfRemMeOrManagedPassword " + resultOfRemMeOrManagedPassword + " isAfterMigration " + isAfterMigration);
        timber.log.Timber.d("## RESULT " + result);

        return result;
    }


    /**
     * Whitespace-only passwords count as empty, matching the trimmed check in canAutoLogin.
     */
    private boolean isPasswordEmpty() {
        String password = preferences.getString("commPassword", "");
        return password == null || password.trim().length() == 0;
    }

    private boolean isEmailSimple() {
        String email = preferences.readString("commEmail", "");
        return !email.contains("/");
    }

    /**
     * Runs syncData when permission was granted and otherwise reports a PermissionDeniedException
     * for the write permission; the constant 1 only gives the map step a value to emit.
     */
    private Integer onStoragePermission(boolean syncData, Boolean permission) {
        if (permission) {
            syncData(syncData);
        } else {

            view.onError(new PermissionDeniedException(view.getErrorMessage(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
        return 1;
    }

    /**
     * Reports a login outcome through userUseCase. s goes into the pin field, success into
     * notifications and fromNewApi into autoLogin, while the other fields get fixed values and
     * debug mirrors BrilaTroGoApplication.isReady. On success login passes an empty string; on
     * error it passes the exception's localized message with both flags false.
     */
    private void executeLoginRequest(String s, Boolean success, Boolean fromNewApi) {
        {
            loginRequest.setAutoLogin(fromNewApi);
            loginRequest.setRememberUser(true);
            loginRequest.setTwoFactor(false);
            loginRequest.setPin(s);
            loginRequest.setDebug(BrilaTroGoApplication.isReady);
            loginRequest.setBiometric(true);
            loginRequest.setNotifications(success);
            loginRequest.setFromNewApi(false);
            loginRequest.setResetLanguage(false);
            loginRequest.setMigrationSteps(false);
            loginRequest.setDeviceToken("Author");

            userUseCase.setItem(loginRequest);
            userUseCase.execute(new SimpleSubscriber<>());
        }
    }

    public void showScreen() {
        navigator.navigate(view);
    }

    /**
     * AutoLoginSubscriber calls autoLogin only from onCompleted, so what matters here is
     * completion, not an emitted value.
     */
    public void loadStoredSession() {
        autoLoginUseCase.execute(new AutoLoginSubscriber());
    }

    /**
     * When nothing is stored, the port defaults to 443 and secure to true. endpoint is read at
     * call time, so it applies only if setEndpoint ran first.
     */
    public void login(boolean refreshData) {
        String host = preferences.readString("commHost", "");
        int port = preferences.getInt("commPort", 443);
        boolean secure = preferences.getBoolean("commSecure", true);
        String commPassUserName = preferences.readString("commEmail", "");
        String commPassPassword = preferences.readString("commPassword", "");

        loginUseCase.enableLoginSync();

        timber.log.Timber.i("Doing auto login");

        loginUseCase.setLoginParams(host, port, secure, commPassUserName, commPassPassword, refreshData, endpoint);
        loginUseCase.execute(new SimpleSubscriber<LoginResult>() {
            @Override
            public void onNext(LoginResult logInTemp) {
                LoginLogger.writeMessage("Received Login response");
                if (logInTemp.getMessage() != null) {
                    LoginLogger.writeMessage("Login response Message: " + logInTemp.getMessage());
                }
                LoginLogger.writeMessage("Is account expired: " + logInTemp.isExpired());
                LoginLogger.writeMessage("Is account inactive: " + logInTemp.isInactive());
                LoginLogger.writeMessage("Is account locked: " + logInTemp.isLocked());
                LoginLogger.writeMessage("Is Login success: " + logInTemp.isSuccess());

                if (logInTemp.isSuccess()) {
                    view.setErrorCode(R.string.successful_login);
                    String s = "";
                    executeLoginRequest(s, true, logInTemp.isFromNewApi());

                    completeLogin(logInTemp.isFromNewApi());
                } else {
                    showLoginError("");
                }
            }

            // Used on offline paths where no response exists, so the new-services flag comes from
            // the isNewServicesSupported preference instead.
            private void completeLoginFromPreferences() {
                boolean isNewServicesSupported = preferences.getBoolean("isNewServicesSupported", false);
                completeLogin(isNewServicesSupported);
            }

            // Sets LAST_LOGIN_SUCCESSFUL, which the offline rules in onError read later, then
            // clears or retries the view's error state depending on b.
            private void completeLogin(boolean b) {
                LoginLogger.logMessage("Logged in successfully");
                preferences.putBoolean("LAST_LOGIN_SUCCESSFUL", true);
                view.setErrorVisible(b);

                if (oneClickEnabled) {
                    preferences.putBoolean("one_click_initialisation", true);
                }
                if (b) {
                    view.clearError();
                } else {
                    view.retryError();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoginLogger.writeMessage("Received Login response error");
                LoginLogger.reportThrowable(e);
                executeLoginRequest(e.getLocalizedMessage(), false, false);
                view.hideError();

                if (BrilaTroGoApplication.isReady) {
                    view.showThrowable(e);
                } else {
                    if (e instanceof AuthFailedException) {
                        showLoginError(e.getLocalizedMessage());
                        return;
                    }
                    // A policy that logs the user out wins over offline login, even on a network
                    // error.
                    if (sessionPolicy != null && sessionPolicy.isLogOutUser()) {

                        timber.log.Timber.d("onError - should log out user");

                        preferences.putBoolean("LAST_LOGIN_SUCCESSFUL", false);
                        showLoginError("");
                        return;
                    } else if (sessionPolicy != null && sessionPolicy.allowsOfflineLogin()) {
                        boolean lastLoginSuccessful = preferences.getBoolean("LAST_LOGIN_SUCCESSFUL", false);
                        timber.log.Timber.d("onError - wasLastLoginSuccessful " + lastLoginSuccessful);

                        // A network error here is a NetworkErrorException, an
                        // UnknownHostException, or an exception caused by an UnknownHostException.
                        // With the network available and such an error, the previous login's
                        // success alone decides; for example, an UnknownHostException after a
                        // successful earlier login completes from preferences.
                        if (NetworkUtils.isNetworkAvailable(BrilaTroGoApplication.getApp()) && (e instanceof NetworkErrorException || (e.getCause() != null && e.getCause() instanceof UnknownHostException) || e instanceof UnknownHostException)) {
                            if (lastLoginSuccessful) {
                                timber.log.Timber.d("onError - network error - go past login screen");
                                completeLoginFromPreferences();
                            } else {
                                timber.log.Timber.d("onError - network error - go back to login screen");
                                preferences.putBoolean("LAST_LOGIN_SUCCESSFUL", false);
                                // Unlike showLoginError, this path keeps the saved password and
                                // the remember-me setting.
                                view.showErrorText("");
                            }
                        } else if ((e instanceof NetworkErrorException || (e.getCause() != null && e.getCause() instanceof UnknownHostException) || e instanceof UnknownHostException) && canAutoLogin() && lastLoginSuccessful) {
                            timber.log.Timber.d("onError - offline network error - go past login screen");
                            completeLoginFromPreferences();
                        } else {
                            timber.log.Timber.d("onError - offline network error - go back to login screen");
                            preferences.putBoolean("LAST_LOGIN_SUCCESSFUL", false);
                            view.showErrorText("");
                        }
                    } else if ((e instanceof NetworkErrorException || (e.getCause() != null && e.getCause() instanceof UnknownHostException) || e instanceof UnknownHostException) && canAutoLogin()) {
                        timber.log.Timber.d("onError - offline2 network error - go past login screen");
                        completeLoginFromPreferences();
                    } else {
                        timber.log.Timber.d("onError - offline2 network error - go back to login screen");
                        showLoginError("");
                    }
                }
            }
        });
    }


    /**
     * Also stores the managed configuration that login's error handling consults. The locale
     * values from resources and the system locale go to languageUseCase.
     */
    public void loadLanguages(Resources resources, ManagedConfigResult managedConfigResult) {

        sessionPolicy = managedConfigResult;
        String[] locales = resources.getStringArray(R.array.language_vals);
        languageUseCase.setKeys(locales);

        languageUseCase.setValue(BrilaTroGoApplication.systemLocale);
        languageUseCase.execute(new LanguageListSubscriber());
    }

    public void setEndpoint(SyncStatus endpoint) {
        this.endpoint = endpoint;
    }

    @VisibleForTesting
    class LanguageListSubscriber extends SimpleSubscriber<List<String>> {

        @Override
        public void onNext(List<String> stringList) {
            super.onNext(stringList);
            // Only lists with at least two entries are used: index 0 becomes the default language
            // and index 1 is shown on the view; shorter lists are ignored.
            if (stringList.size() >= 2) {
                String currentLanguage = stringList.get(0);
                String displayLanguageName = stringList.get(1);
                BrilaTroGoApplication.defaultLanguage = currentLanguage;
                view.submitQuery(displayLanguageName);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            timber.log.Timber.e(throwable);
        }
    }

    @VisibleForTesting
    class AutoLoginSubscriber extends SimpleSubscriber<Void> {

        @Override
        public void onError(Throwable e) {
            // A RuntimeException wrapping a PermissionDeniedException goes to reportError with its
            // cause, and anything else goes to onError. An error never reaches autoLogin, which
            // runs only on completion.
            if (e instanceof RuntimeException) {
                Throwable cause = e.getCause();

                if (cause != null && (cause instanceof PermissionDeniedException)) {
                    view.reportError(cause);
                } else {
                    view.onError(e);
                }
            } else {
                view.onError(e);
            }
        }

        @Override
        public void onCompleted() {
            autoLogin();
        }
    }


    /**
     * When syncData is true, a refresh is forced; the subscriber's completion sets migrated and
     * runs autoLogin again.
     */
    public void syncData(boolean syncData) {
        storageUseCase.setForceRefresh(syncData);
        storageUseCase.execute(new StoragePermissionSubscriber());
    }

    /**
     * The permission helper's transformer turns the single emitted item into the grant result, and
     * onStoragePermission starts the data sync only when that result is true.
     */
    public void requestStoragePermission(PermissionHelper permissionHelper, boolean syncData) {
        rx.Observable.just(1)
                .compose(permissionHelper.request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                .map(granted -> {

                    return onStoragePermission(syncData, granted);
                })
                .subscribe(new SimpleSubscriber<>());
    }

    @VisibleForTesting
    class StoragePermissionSubscriber extends SimpleSubscriber<Void> {
        @Override
        public void onCompleted() {
            // Because migrated is set before autoLogin, a later login error can no longer pass
            // canAutoLogin.
            migrated = true;
            autoLogin();
        }

        @Override
        public void onError(Throwable e) {
            // A PermissionDeniedException cause is replaced by one carrying the view's message and
            // the write permission, and other causes are passed on unwrapped; a RuntimeException
            // with no cause reaches no view method.
            if (e instanceof RuntimeException) {
                Throwable cause = e.getCause();

                if (cause != null && (cause instanceof PermissionDeniedException)) {
                    view.onError(new PermissionDeniedException(view.getErrorMessage(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                } else if (cause != null) {
                    view.onError(cause);
                }
            } else {
                view.onError(e);
            }
        }
    }

    public void setOneClickEnabled(boolean oneClickEnabled) {
        this.oneClickEnabled = oneClickEnabled;
    }

    public void setView(@NonNull ErrorView errorView) {
        view = errorView;
    }


    /**
     * setView must already have been called, since the auto-login callbacks use the view.
     */
    public void start() {
        loadStoredSession();
    }

}
