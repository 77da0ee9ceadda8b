/*
 * Fills each view field of a task list item holder by looking up its id in the row view passed to
 * the constructor, and nulls every one of those fields on unbind. Required lookups throw if the id
 * is absent from the row. The voice icon, third row text and table container use optional lookups
 * and stay null when the layout lacks them, so one holder type fits rows inflated from different
 * layouts. The target reference is the only state, and it is dropped on the first unbind.
 */
package com.brilatro.android.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.widget.RowLayout;

import butterknife.internal.Utils;

public class TaskListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TaskListAdapter.ItemViewHolder target;

  @UiThread
  public TaskListAdapter$ItemViewHolder_ViewBinding(TaskListAdapter.ItemViewHolder target,
                                                    View source) {
    this.target = target;

    // Each required lookup casts the found view to the given class. The quoted field name is used
    // only in the error text when the id is missing.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.task_name_tv, "field 'mNameTv'", TextView.class);
    target.mWorkFlowTv = Utils.findRequiredViewAsType(source, R.id.task_workflow_tv, "field 'mWorkFlowTv'", TextView.class);
    target.mPriorityTv = Utils.findRequiredViewAsType(source, R.id.task_priority_tv, "field 'mPriorityTv'", TextView.class);
    target.mLockedIv = Utils.findRequiredViewAsType(source, R.id.imageview_padlock, "field 'mLockedIv'", ImageView.class);
    target.mCompletedIv = Utils.findRequiredViewAsType(source, R.id.imageview_checkmark, "field 'mCompletedIv'", ImageView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.task_status_tv, "field 'mStatusTv'", TextView.class);
    target.mDueByDate = Utils.findRequiredViewAsType(source, R.id.task_due_by_tv, "field 'mDueByDate'", TextView.class);
    target.mAction = Utils.findRequiredViewAsType(source, R.id.task_action, "field 'mAction'", TextView.class);
    target.mMainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
    target.mVoiceIcon = Utils.findOptionalViewAsType(source, R.id.imageview_voice, "field 'mVoiceIcon'", ImageView.class);
    target.mTaskIdTV = Utils.findRequiredViewAsType(source, R.id.task_id, "field 'mTaskIdTV'", TextView.class);
    target.mThirdRowTV = Utils.findOptionalViewAsType(source, R.id.task_empty, "field 'mThirdRowTV'", TextView.class);
    target.mTableContainer = Utils.findOptionalViewAsType(source, R.id.table_container, "field 'mTableContainer'", RowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListAdapter.ItemViewHolder target = this.target;
    // Releasing twice throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mWorkFlowTv = null;
    target.mPriorityTv = null;
    target.mLockedIv = null;
    target.mCompletedIv = null;
    target.mStatusTv = null;
    target.mDueByDate = null;
    target.mAction = null;
    target.mMainContainer = null;
    target.mVoiceIcon = null;
    target.mTaskIdTV = null;
    target.mThirdRowTV = null;
    target.mTableContainer = null;
  }
}
