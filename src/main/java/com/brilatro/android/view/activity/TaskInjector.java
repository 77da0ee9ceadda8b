/*
 * Stores a TaskPresenter into TaskActivity's taskPresenter field, taking the argument as it is.
 */
package com.brilatro.android.view.activity;

import com.brilatro.android.presenter.TaskPresenter;

public final class TaskInjector {
  public static void injectPresenter(TaskActivity instance, TaskPresenter presenter) {
    instance.taskPresenter = presenter;
  }
}
