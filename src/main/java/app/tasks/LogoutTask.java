/*
 * Logs the user out. On subscription it clears the session and forms through the repositories,
 * then resets stored preferences according to a LogoutResult supplied in advance, clears the local
 * cache and emits true. setLogoutResult must be called before the observable is built. A static
 * listener, shared by all instances, is told about the logout when credentials are wiped.
 */
package app.tasks;

import android.content.Intent;

import androidx.annotation.Nullable;

import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import rx.Subscriber;
import rx.functions.Func1;
import rx.Observable;
import app.task.TaskExecutor;

public class LogoutTask extends UseCase {

  private final Preferences preferences;
  private final FormRepository serviceRepository;
  private final SessionSource sessionRepository;
  private LogoutResult logoutResult;
  private final TaskLocalDataSource sessionManager;
  /**
   * The field is static, so one registered listener serves every LogoutTask. Null means no
   * listener is told.
   */
  public static LogoutListener listener;

  public interface LogoutListener {
    void onLogout(@Nullable Intent intent);

    Intent getIntent();
  }

  public LogoutTask(
          FormRepository serviceRepository,
          SessionSource sessionRepository,
          Preferences preferences,
          TaskExecutor executor,
          app.task.Provider provider,
          TaskLocalDataSource sessionManager) {
    super(executor, provider);
    this.preferences = preferences;
    this.sessionRepository = sessionRepository;
    this.serviceRepository = serviceRepository;
    this.sessionManager = sessionManager;
  }

  private void clearFeatureTab() {
    preferences.putInt("current_feature_tab", -1);
  }

  private void clearNewServicesFlag() {
    preferences.putBoolean("isNewServicesSupported", false);
  }

  /**
   * The listener is called after the three strings are blanked but before the remaining resets in
   * clearSessionState run.
   */
  private void clearCredentials() {
    preferences.putString("commEmail", "");
    preferences.putString("commPassword", "");
    preferences.putString("user_display_name", "");
    if (null != listener)
      listener.onLogout(null);
  }

  private void clearRememberPassword() {
    preferences.putBoolean("isRememberPasswordChecked", false);
  }

  /**
   * Full reset used when the result is not marked logged out. The other branch calls
   * clearRememberPassword too, so that reset happens either way.
   */
  private void clearSessionState() {
    clearRememberPassword();
    clearCredentials();
    clearSessionFlags();
    clearFeatureTab();
    clearNewServicesFlag();
  }

  private void clearSessionFlags() {
    preferences.putBoolean("session_view_mode", false);
    preferences.putBoolean("session_view_all_right", false);
  }

  private void logoutServices() {
    sessionRepository.clearSession();
    serviceRepository.clearForms();
  }

  @Override
  public Observable<Boolean> createObservable() {
    // Thrown synchronously when the observable is built, not delivered as an error to subscribers.
    if (logoutResult == null) {
      throw new IllegalStateException("LogoutResult should be non-null");
    }

    // The body runs once per subscriber, so subscribing twice clears the session and forms twice.
    return Observable.create(new Observable.OnSubscribe<LogoutResult>() {
      @Override
      public void call(rx.Subscriber<? super LogoutResult> emitter) {
        logoutServices();
        emitter.onNext(logoutResult);
        emitter.onCompleted();
      }
    }).flatMap(new Func1<LogoutResult, Observable<Boolean>>() {
      @Override
      public Observable<Boolean> call(LogoutResult logoutResult) {
        // A logged-out result resets only the remember-password flag. Otherwise the credentials,
        // view flags, feature tab (set to -1) and new-services flag are reset as well. The cache
        // is cleared in both cases.
        if (logoutResult.isLoggedOut()) {
          clearRememberPassword();
        } else {
          clearSessionState();
        }
        sessionManager.clearCache();
        return Observable.just(Boolean.TRUE);
      }
    });
  }

  public String getGatewayVersion() {
    // Returns an empty string when no gateway version is stored.
    return preferences.getString("gwVersion", "");
  }

  /**
   * Carries the single flag that picks which preferences are reset. The flatMap parameter shadows
   * the field but receives the same object that the field emitted.
   */
  public static class LogoutResult {
    boolean loggedOut;

    public LogoutResult(boolean loggedOut) {
      this.loggedOut = loggedOut;
    }

    public boolean isLoggedOut() {
      return this.loggedOut;
    }
  }

  public void setLogoutResult(LogoutResult logoutResult) {
    this.logoutResult = logoutResult;
  }
}
