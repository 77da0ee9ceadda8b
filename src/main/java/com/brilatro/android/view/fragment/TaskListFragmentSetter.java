/*
 * Static helpers that write the reply presenter, preferences and task presenter into a
 * TaskListFragment's package-visible fields. loadGoVersionSupport in onCreate reads preferences,
 * so that field has to be set by then.
 */
package com.brilatro.android.view.fragment;

import com.brilatro.android.presenter.ReplyWithGoPresenter;

import app.prefs.Preferences;
import app.presenter.TaskListPresenter;

public final class TaskListFragmentSetter {

    public static void setReplyPresenter(TaskListFragment target, ReplyWithGoPresenter value) {
        target.replyPresenter = value;
    }

    public static void setPreferences(TaskListFragment target, Preferences value) {
        target.preferences = value;
    }

    public static void setTaskPresenter(TaskListFragment target, TaskListPresenter value) {
        target.taskPresenter = value;
    }
}
