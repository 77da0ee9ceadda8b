/*
 * Connects a task list header holder to its header text view and container view, found in the
 * inflated row, and clears those references again on unbind.
 */
package com.brilatro.android.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brilatro.android.R;

import butterknife.internal.Utils;

public class TaskListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TaskListAdapter.HeaderViewHolder target;

  @UiThread
  public TaskListAdapter$HeaderViewHolder_ViewBinding(TaskListAdapter.HeaderViewHolder target,
                                                      View source) {
    this.target = target;

    target.mTaskHeaderTv = Utils.findRequiredViewAsType(source, R.id.task_header_tv, "field 'mTaskHeaderTv'", TextView.class);
    target.headerContainer = Utils.findRequiredView(source, R.id.task_header_container, "field 'headerContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once. Target is cleared before the fields so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaskHeaderTv = null;
    target.headerContainer = null;
  }
}
