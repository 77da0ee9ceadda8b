/*
 * Startup screen that prepares the app and then opens a login, main or task screen. onCreate
 * builds and injects the component, passes the one-click action to the presenter, cancels a
 * notification and hands over a sync setting. The presenter then calls back through the ErrorView
 * methods. addFilter stores the login info and version and checks permissions, loadStartupData
 * asks for languages, and submitQuery applies the language and chooses migration or plain startup.
 * The other callbacks show the progress dialog or error dialogs, or start the next activity.
 */
package com.brilatro.android.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.data.utils.GatewayVersions;
import com.brilatro.android.login.views.LoginServerActivity;
import com.brilatro.android.presenter.ReplyWithGoPresenter;

import app.di.SplashComponent;
import app.di.SplashInjector;

import app.di2.ActivityBindings;

import app.presenter.LoginPresenter;

import app.support.ActivityNavigator;
import app.support.AlertDialogBuilder;
import app.support.AppTypefaces;

import permissions.PermissionHelper;

import app.tasks.LogoutTask;
import app.tasks.ManagedConfigResult;

import app.prefs.Preferences;
import app.prefs.ContextService;

import database.DatabaseManager;

import app.ui.contract.ErrorView;

import app.model2.SyncStatus;

import logging.Logger;

/**
 * Startup screen: initialises the app and routes to the login or main screens.
 */
public class SplashActivity extends BaseActivity implements ErrorView {

  /**
   * Shown while migrating, and hidden again on error and before moving to a login screen.
   */
  @BindView(R.id.migrate_message_tv) TextView mMigrateMessageTv;

  LoginPresenter startupPresenter;
  ReplyWithGoPresenter replyPresenter;
  Preferences preferences;
  ContextService permissionList;
  private ManagedConfigResult loginInfo;
  private SplashInjector componentHolder;
  /**
   * Read in addFilter, with 0 when nothing is stored; isInitialised and isUpgradeNeeded both
   * depend on it.
   */
  private int storedVersion = 0;
  /**
   * Rebuilt by setErrorCode, which first dismisses the previous dialog if it is showing.
   */
  private Dialog progressDialog;

  private void startSync(SyncStatus request) {
    startupPresenter.setEndpoint(request);
  }

  /**
   * Registers this screen as the presenter's view and turns on one-click mode when launched with
   * that action.
   */
  private void handleIntentAction() {
    startupPresenter.setView(this);
    String action = getIntent().getAction();
    if (action != null && action.equals("com.brilatro.android.oneclickrecord")) {
      startupPresenter.setOneClickEnabled(true);
    }
  }

  private void initComponents() {
    componentHolder = SplashComponent.builder()
                                     .appComponent(getSearchQuery())
                                     .helper(createHelper())
                                     .bindings(new ActivityBindings(this, getErrorCode()))
                                     .build();
  }

  private void continueStartup() {
    toggleOrientation();
    startupPresenter.start();
  }

  private boolean isInitialised() {
    // True only when the initialised flag is stored and true and no version is stored; for
    // example, a true flag with storedVersion 0 takes the first migration path.
    return preferences.contains("initialised") && preferences.getBoolean("initialised", false) &&
           storedVersion == 0;
  }

  private boolean isUpgradeNeeded() {
    // Non-zero and below 126826: 126000 gives true, while 0 and 126826 give false.
    return storedVersion != 0 && storedVersion < 126826;
  }

  /**
   * Both migration paths show the message and ask the presenter for storage permission. They
   * differ only in the flag, which is true here and false in migrateOrProceed.
   */
  private void migrateAndProceed() {
    toggleOrientation();
    showMigrateMessage();
    PermissionHelper permissionHelper = new PermissionHelper(this);
    startupPresenter.requestStoragePermission(permissionHelper, true);
  }

  private void migrateOrProceed() {
    toggleOrientation();
    showMigrateMessage();
    PermissionHelper permissionHelper = new PermissionHelper(this);
    startupPresenter.requestStoragePermission(permissionHelper, false);
  }

  private void cancelNotification() {
    NotificationManager manager =
        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // Removes the notification with this id if one is showing.
    manager.cancel(2738);
  }

  @Override public void setErrorVisible(boolean errorVisible) {
    BrilaTroGoApplication app = (BrilaTroGoApplication) getApplicationContext();
    // Stored on the application object, not on this screen.
    app.setUseBrilaTroActivity(errorVisible);
  }

  private void loadStartupData() {
    startupPresenter.showScreen();
    startupPresenter.loadLanguages(getBaseContext().getResources(), loginInfo);
  }

  private SyncStatus createSyncRequest() {
    SyncStatus request = new SyncStatus();
    request.setLastSyncTime(
        Long.parseLong(getResources().getStringArray(R.array.auto_sync_values)[2]));
    request.setSynced(true);
    return request;
  }

  public boolean hasPhoneStatePermission() {
    return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
               == PackageManager.PERMISSION_GRANTED);
  }

  @Override public void addFilter(ManagedConfigResult loginInfo) {
    // Clears the inherited refreshOnResume flag, then keeps the login info and stored version for
    // loadStartupData and submitQuery.
    this.refreshOnResume = false;
    this.loginInfo = loginInfo;
    storedVersion = preferences.getInt("currentVersion", 0);
    checkPermissionsAndStart();
  }

  @Override public void showThrowable(Throwable ex) {
    // Goes to the server login screen with the exception message as authException, and closes this
    // screen.
    Intent logoutIntent = new Intent(this, LoginServerActivity.class);
    Bundle extras = new Bundle();
    extras.putString("authException", ex.getMessage());
    logoutIntent.putExtras(extras);
    startActivity(logoutIntent);
    finish();
  }

  public void setAppConfig(Preferences appConfig) {
    // Publishes the preferences through a static field on the application class.
    BrilaTroGoApplication.preferencesWrapper = appConfig;
  }

  public void showPermissionDeniedDialog() {
    new AlertDialogBuilder(this).setTitle(2131823903)
        .setPositiveButton(2131823942,
            new DialogInterface.OnClickListener() {
              /**
               * Called when a dialog displayed on the screen when the permission is
               * denied is clicked
               *
               * @param dialog the dialog that was clicked
               * @param which the button pressed.
               */
              @Override public void onClick(DialogInterface dialog, int which) {
                // Retry runs the permission check again, which may show the request a second time;
                // the other button continues startup without the permission.
                checkPermissionsAndStart();
              }
            })
        .setNegativeButton(2131821034,
            new DialogInterface.OnClickListener() {

              /**
               * Called when a dialog displayed on the screen when the permission is
               * denied is clicked
               *
               * @param dialog the dialog that was clicked
               * @param which the button pressed.
               */
              @Override public void onClick(DialogInterface dialog, int which) {
                loadStartupData();
              }
            })
        .show();
  }

  public void showMigrateMessage() {
    mMigrateMessageTv.setVisibility(View.VISIBLE);
  }

  @Override public void setSearchActive(boolean active) {
    // Not used on this screen.
  }

  @Override public void clearError() {
    // Moves on to the main activity.
    launchActivitySimple(this, BrilaTroGoActivity.class, true);
  }

  @Override public String getErrorMessage() {
    return getString(2131824018);
  }

  @Override public void hideError() {
    try {
      // Any exception from dismissing the dialog is logged instead of being passed on.
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    } catch (IllegalArgumentException ex) {
      Logger.error(ex.toString());
    } catch (Exception ex) {
      Logger.error(ex.toString());
    }
  }

  @Override public void showErrorText(String errorMessage) {
    Logger.debug("ShowLoginScreen");
    Intent i;

    //if we have not yet validated the credentials entered on server login screen, show the server login screen
    if (!preferences.getBoolean("is_server_credentials_validated", false)) {
      i = new Intent(this, LoginServerActivity.class);
    } else if (GatewayVersions.isVersion55OrLater(
        GatewayVersions.getBaseVersion(preferences.getString("gwVersion", "")))) {
      i = new Intent(this, LoginServerActivity.class);
    } else {
      Bundle extras = new Bundle();
      extras.putString("logoutAction", errorMessage);
      i = new Intent(this, LoginActivity.class);
      i.putExtras(extras);
    }

    String action = getIntent().getAction();
    // Passes the one-click action on to the next screen.
    if (action != null && action.equals("com.brilatro.android.oneclickrecord")) {
      i.setAction("com.brilatro.android.oneclickrecord");
    }

    // putExtras merges keys, so a logoutAction from the launching intent replaces the one set on
    // the classic path.
    if (getIntent() != null) {
      String logoutAction = getIntent().getStringExtra("logoutAction");
      if (logoutAction != null) {
        Bundle extras = new Bundle();
        extras.putString("logoutAction", logoutAction);
        i.putExtras(extras);
      }
    }

    // Hides the message, opens the next screen without a transition animation and closes this one.
    mMigrateMessageTv.setVisibility(View.GONE);
    ActivityNavigator.navigate(this, i);
    overridePendingTransition(0, 0);
    finish();
  }

  @Override public void submitQuery(String languageCode) {
    BrilaTroGoApplication app = (BrilaTroGoApplication) getApplication();
    // Applies the language, then picks one path; for example, no stored flag and version 0 falls
    // through to continueStartup.
    app.changeLanguage(languageCode);
    if (isInitialised()) {
      migrateAndProceed();
    } else if (isUpgradeNeeded()) {
      migrateOrProceed();
    } else {
      continueStartup();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);
    // The component must be built and injected before the steps below use the presenter and
    // preferences.
    initComponents();
    componentHolder.inject(this);
    handleIntentAction();
    cancelNotification();
    SyncStatus request = createSyncRequest();
    startSync(request);
    setAppConfig(preferences);
    preferences.putBoolean("manage_credentials_on_login", true);
  }

  @Override public void setSortOrder(String logoutAction,
      LogoutTask.LogoutResult logoutResult) {
    // Not used on this screen.
  }

  @Override public void onError(Throwable throwable) {
    // Offers to retry the migration with the post-initialisation flag, or to go to the login
    // screen.
    mMigrateMessageTv.setVisibility(View.GONE);
    new AlertDialogBuilder(this).setMessage(throwable.getMessage())
        .setPositiveButton(2131823942,
            new DialogInterface.OnClickListener() {
              /**
               * Called when a dialog displayed on the screen when an error is
               * displayed is clicked
               *
               * @param dialog the dialog that was clicked
               * @param which the button pressed.
               */
              @Override public void onClick(DialogInterface dialog, int which) {
                migrateAndProceed();
              }
            })
        .setNegativeButton(2131823966, new DialogInterface.OnClickListener() {

          /**
           * Called when a dialog displayed on the screen when an error is
           * displayed is clicked
           *
           * @param dialog the dialog that was clicked
           * @param which the button pressed.
           */
          @Override public void onClick(DialogInterface dialog, int which) {
            launchActivitySimple(SplashActivity.this, LoginActivity.class, true);
          }
        })
        .show();
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 2, used by checkPermissionsAndStart, is handled: granted continues
    // startup, and denied offers a retry.
    switch (requestCode) {
      case 2: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0) {
          if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadStartupData();
          } else {
            showPermissionDeniedDialog();
          }
        }
      }
    }
  }

  @Override public void reportError(Throwable throwable) {
    new AlertDialogBuilder(this).setMessage(throwable.getMessage())
        .setPositiveButton(2131823942,
            new DialogInterface.OnClickListener() {
              /**
               * Called when a dialog displayed on the screen when an error is
               * displayed is clicked
               *
               * @param dialog the dialog that was clicked
               * @param which the button pressed.
               */
              @Override public void onClick(DialogInterface dialog, int which) {
                // Confirming closes this screen.
                SplashActivity.this.finish();
              }
            })
        .show();
  }

  @Override public void retryError() {
    // Moves on to the task list screen.
    launchActivitySimple(this, TaskListActivity.class, true);
  }

  @Override public void setErrorCode(int errorCode) {
    // Skipped while finishing. Otherwise it shows a full-screen progress dialog that cannot be
    // cancelled, with errorCode used as a string resource id for the message.
    if (isFinishing()) {
      return;
    }
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    progressDialog =
        new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

    Typeface font = AppTypefaces.loadRegular(getAssets());
    progressDialog.setContentView(R.layout.custom_progress_dialog);
    progressDialog.setCancelable(false);
    TextView text = (TextView) progressDialog.findViewById(R.id.progress_message);
    text.setText(errorCode);
    text.setTypeface(font);
    progressDialog.show();
  }

  public void checkPermissionsAndStart() {
    boolean delay = false;
    // Asks for the phone-state permission only when the stored version is below 7050,
    // permissionList is not empty and the permission is missing; startup then waits for
    // onRequestPermissionsResult. Version 7050 or higher goes straight to loadStartupData.
    boolean upgrade7 = (preferences.getInt("currentVersion", 0) < 7050);
    if (upgrade7 && !permissionList.isEmpty() && !hasPhoneStatePermission()) {
      delay = true;
      ActivityCompat.requestPermissions(this,
          new String[] { Manifest.permission.READ_PHONE_STATE },
          2);
    }
    if (!delay) {
      loadStartupData();
    }
  }

  @Override public int getErrorCode() {
    int versionCode;
    // Reads the installed versionCode through DatabaseManager's context, and logs and returns 1 if
    // the package is not found.
    try {
      versionCode = DatabaseManager.peekInstance()
          .getContext()
          .getPackageManager()
          .getPackageInfo(DatabaseManager.peekInstance().getContext().getPackageName(), 0)
          .versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Logger.logError(e);
      versionCode = 1;
    }
    return versionCode;
  }
}
