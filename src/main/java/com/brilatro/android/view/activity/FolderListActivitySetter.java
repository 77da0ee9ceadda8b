/*
 * Stores a UserTasksPresenter into FolderListActivity's presenter3 field without any null check.
 */
package com.brilatro.android.view.activity;

import app.presenter.UserTasksPresenter;

public final class FolderListActivitySetter {
  public static void injectField(FolderListActivity instance, UserTasksPresenter presenter3) {
    instance.presenter3 = presenter3;
  }
}
