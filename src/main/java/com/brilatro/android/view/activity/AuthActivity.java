/*
 * Sign-in screen that hands its work to a FolderPresenter and implements IntentView for it. The
 * presenter is built in onCreate from two tasks taken from a newly built app component, and
 * setView links it to this activity. Each view method does one of three things: it shows a confirm
 * dialog, it launches an intent for a result, or it replaces the whole task with the login, server
 * or splash screen. A launched result and the offline case both pass the result intent to
 * handleIntent and then call retryLogin.
 */
package com.brilatro.android.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import network.NetworkUtils;

import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.login.views.LoginServerActivity;

import app.di.AppComponent;
import app.di.DaggerAppComponent;

import app.di2.AppModule;
import app.di2.ModuleFactoryHelper;

import app.support.ActivityNavigator;

import app.tasks.LogoutTask;
import app.tasks.NewServicesTask;

import app.ui.contract.IntentView;

import ui.FolderPresenter;

public class AuthActivity extends BaseActivity implements IntentView {


    FolderPresenter  loginPresenter ;
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. Each launch through it delivers its result to onLoginResult.
     */
    private ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),  result -> {
        onLoginResult(result);

        });

    /**
     * Cancel closes the dialog and does nothing more. The positive button calls retryLogin.
     */
    private void showConfirmDialog(final String str)
    {
        new AlertDialog.Builder(this).setTitle(getString(2131823776)).setMessage(str).setIcon(R.mipmap.ic_launcher)
                .setNegativeButton(2131823857, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Canceled.
                    }
                }).setPositiveButton(getString(2131824038), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                retryLogin();

            }

        }).show();
    }



    /**
     * getData is null when the launched screen returned no intent, so handleIntent must accept
     * null. The same null is passed in the offline branch of startActivityFor.
     */
    private void onLoginResult(ActivityResult result) {

        loginPresenter.handleIntent(result.getData());
        retryLogin();

    }

    public void resetLogin() {
        loginPresenter.start();
    }
    public void retryLogin()
    {
        // Always passes a null first argument and a LogoutResult built with false.
        loginPresenter.openFolder(null,new LogoutTask.LogoutResult(false));
    }

    /**
     * shareLink and openSettings show the same dialog with different message resources, and
     * confirming either one retries the login.
     */
    @Override
    public void shareLink() {
       showConfirmDialog(getString(2131823777));
    }

    @Override
    public void openUrl(String action) {
        final Intent loginIntent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK makes the login screen the root of a fresh task, so Back cannot
        // return to any earlier screen. finish() also ends this instance.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.putExtra("logoutAction", action);
        ActivityNavigator.open(this, loginIntent);
        this.finish();
    }

    @Override
    public void startActivityFor(Intent intent) {
        // Without a network the intent is never launched. The presenter receives null, as if
        // nothing came back, and retryLogin runs at once.
        if(NetworkUtils.isNetworkAvailable(getApplicationContext()))
        loginLauncher.launch(intent);
        else {
            loginPresenter.handleIntent(null);
            retryLogin();

        }

    }

    @Override
    public void setSortOrder(String folderName, LogoutTask.LogoutResult logoutResult) {
        // Overrides BaseActivity's version, which runs a logout, so here the request only goes to
        // the presenter.
        loginPresenter.requestFolders( folderName,  logoutResult);
    }


    @Override
    public void copyText(String action) {
        final Intent loginIntent = new Intent(this, LoginServerActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.putExtra("logoutAction", action);
        // Unlike openUrl, this calls startActivity directly rather than going through
        // ActivityNavigator. The flags clear the task in the same way.
        startActivity(loginIntent);
        this.finish();
    }

    @Override
    public void openSettings() {
        showConfirmDialog(getString(2131823778));
    }

    @Override
    public void sendEmail(String action) {
        final Intent splashIntent = new Intent(this, SplashActivity.class);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        splashIntent.putExtra("logoutAction", action);
        startActivity(splashIntent);
        this.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here: the presenter-backed methods dereference loginPresenter, which stays null
        // until initDependencies assigns it.
        initDependencies();
    }


    public void performSilentLogin(String action)
    {
       // Same presenter call as setSortOrder, but always with a LogoutResult built with false.
       loginPresenter.requestFolders(action,new LogoutTask.LogoutResult(false));
    }




    public void initDependencies()
    {
        // A new component is built on every call rather than taken from the Application, and both
        // tasks come from that new component.
        AppComponent appComponent = DaggerAppComponent.builder().appModule(new AppModule(BrilaTroGoApplication.getApp())).moduleFactoryHelper(new ModuleFactoryHelper(BrilaTroGoApplication.getApp())).build();
        LogoutTask logoutTask= appComponent.logoutTask();
        NewServicesTask mainScreenTask= appComponent.newServicesTask();
        loginPresenter=new FolderPresenter(mainScreenTask,logoutTask);
        loginPresenter.setView(this);

    }


}
