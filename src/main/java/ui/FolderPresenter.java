/*
 * Decides which action an IntentView takes for a link. start() runs NewServicesTask, and
 * FolderListSubscriber opens settings when folders are found or shares the link when none are.
 * openFolder either starts the intent of the listener held in the static LogoutTask.listener, or
 * runs LogoutTask and picks email, copy or open from the result. handleIntent passes its intent to
 * that listener, clears it, and sets a flag that later openFolder completions read. setView must
 * be called before any of these callbacks fire.
 */
package ui;

import android.content.Intent;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.utils.GatewayVersions;
import com.brilatro.android.notifications.UsageNotifications;

import logging.Logger;
import app.tasks.LogoutTask;
import app.tasks.NewServicesTask;
import app.tasks.SimpleSubscriber;

import app.ui.contract.IntentView;

public class FolderPresenter {
     private NewServicesTask navigator;
     private LogoutTask source;
     private IntentView view;
     /**
      * Set by handleIntent and never reset here; once true, each later completion that is not
      * logged out copies the link.
      */
     private Boolean intentHandled = false;

     public FolderPresenter(NewServicesTask navigator, LogoutTask source) {
          this.navigator = navigator;
          this.source = source;
     }

     private void loadFolders() {
          navigator.execute(new FolderListSubscriber());
     }

     /**
      * Does nothing when no LogoutTask was supplied.
      */
     public void requestFolders(String link, LogoutTask.LogoutResult result) {
          if (source != null) {
               openFolder(link, result);
          }
     }

     public void handleIntent(Intent intent) {
          this.intentHandled = true;
          LogoutTask.LogoutListener listener = LogoutTask.listener;
          if (listener != null) {
               listener.onLogout(intent);
          }
          // Clears the static listener so later openFolder calls take the LogoutTask path instead
          // of starting its intent again.
          LogoutTask.listener = null;
     }

     public void openFolder(final String link, final LogoutTask.LogoutResult result) {
          UsageNotifications.dismissReminder(true);
          // A registered listener takes priority: its intent is started and LogoutTask is not run.
          LogoutTask.LogoutListener listener = LogoutTask.listener;
          if (listener != null) {
               Intent intent = listener.getIntent();
               this.view.startActivityFor(intent);
               return;
          }
          // The result goes to the task before it runs; onCompleted later reads the same object.
          this.source.setLogoutResult(result);
          this.source.execute(new SimpleSubscriber<Boolean>() {
               @Override
               public void onError(Throwable e) {
                    e.printStackTrace();
                    // On failure the link is opened as a URL.
                    FolderPresenter.this.view.openUrl(link);
               }

               @Override
               public void onCompleted() {
                    String version = GatewayVersions.getBaseVersion(FolderPresenter.this.source.getGatewayVersion());
                    // Logged out takes priority over the other checks: with intentHandled true and
                    // a logged-out result, the link is still emailed.
                    if (result.isLoggedOut()) {
                         FolderPresenter.this.view.sendEmail(link);
                    } else if (FolderPresenter.this.intentHandled || GatewayVersions.isVersion55OrLater(version)) {
                         FolderPresenter.this.view.copyText(link);
                    } else {
                         FolderPresenter.this.view.openUrl(link);
                    }
               }

               @Override
               public void onNext(Boolean done) {
               }
          });
     }

     public void setView(IntentView view) {
          this.view = view;
     }

     public void start() {
          loadFolders();
     }

     @VisibleForTesting
     class FolderListSubscriber extends SimpleSubscriber<Boolean> {
          FolderListSubscriber() {}

          @Override
          public void onNext(Boolean foldersFound) {
               if (foldersFound) {
                    FolderPresenter.this.view.openSettings();
               } else {
                    FolderPresenter.this.view.shareLink();
               }
          }

          @Override
          public void onError(Throwable e) {
               Logger.error(e, "FolderListSubscriber-> onError");
          }

          @Override
          public void onCompleted() {
          }
     }
}
