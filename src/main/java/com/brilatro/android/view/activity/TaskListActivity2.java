/*
 * Writes a UserTasksPresenter2 into a TaskListActivity's presenter field, replacing any earlier
 * value unchecked.
 */
package com.brilatro.android.view.activity;

import app.presenter.UserTasksPresenter2;

public final class TaskListActivity2 {
  public static void injectViewModel(TaskListActivity instance, UserTasksPresenter2 presenter5) {
    instance.presenter = presenter5;
  }
}
