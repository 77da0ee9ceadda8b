/*
 * Binds the profile form's labels, values, images, error markers and buttons from an inflated
 * layout into a ProfileFragment. Twelve clickable views are routed to the fragment's no-argument
 * handlers through debounced listeners. Each clickable view is kept in a private field, in
 * addition to any fragment field, so unbind() can remove its listener. Every lookup is required,
 * so each listed id must exist in the layout with a compatible type, or construction throws.
 * unbind() clears all forty-one fragment fields and all twelve listeners, and may be called only
 * once.
 */
package com.brilatro.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brilatro.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, and a second unbind() call is detected
   * that way.
   */
  private ProfileFragment target;

  /**
   * This field and the eleven View fields after it each hold a clickable view only so unbind() can
   * detach its listener.
   */
  private View dateBtnView;

  private View timeBtnView;

  private View sendFabView;

  private View parentView;

  private View childView;

  private View deleteDateView;

  private View workTypeView;

  private View workflowView;

  private View locationView;

  private View noteView;

  private View dateView;

  private View priorityView;

  /**
   * Must run on the UI thread, with a source view that holds every profile id used below.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // The container and the hidden row are stored as plain Views, with no type check.
    target.mProfileContainer = Utils.findRequiredView(source, R.id.profile_container, "field 'mProfileContainer'");
    target.mHiddenView = Utils.findRequiredView(source, R.id.hiddenRow, "field 'mHiddenView'");
    target.mWorkflowTv = Utils.findRequiredViewAsType(source, R.id.workflow_tv, "field 'mWorkflowTv'", TextView.class);
    target.mWorkflowValue = Utils.findRequiredViewAsType(source, R.id.workflow_value, "field 'mWorkflowValue'", TextView.class);
    // The whole row layout is clickable. Its handler takes no View argument, so the call itself
    // does not tell the fragment which view was tapped.
    view = Utils.findRequiredView(source, R.id.workflowLayout, "field 'workflowLayout' and method 'onWorkflowClicked'");
    target.workflowLayout = view;
    workflowView = view;
    // The debounced listener drops a tap that arrives before the last debounced click has been
    // re-enabled. A quick double tap on a row therefore calls onWorkflowClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWorkflowClicked();
      }
    });
    target.mWorkflowAction = Utils.findRequiredViewAsType(source, R.id.workflowAction, "field 'mWorkflowAction'", TextView.class);
    target.mWorkflowLockedByName = Utils.findRequiredViewAsType(source, R.id.workflowLockedByName, "field 'mWorkflowLockedByName'", TextView.class);
    target.mPriorityTv = Utils.findRequiredViewAsType(source, R.id.priority_tv, "field 'mPriorityTv'", TextView.class);
    // The priority row is wired the same way: one lookup feeds the fragment field, the retained
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.priorityLayout, "field 'priorityLayout' and method 'onPriorityClicked'");
    target.priorityLayout = view;
    priorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPriorityClicked();
      }
    });
    target.priorityValue = Utils.findRequiredViewAsType(source, R.id.priority_value, "field 'priorityValue'", TextView.class);
    target.mWorkTypesTv = Utils.findRequiredViewAsType(source, R.id.worktypes_tv, "field 'mWorkTypesTv'", TextView.class);
    target.mWorkTypesValue = Utils.findRequiredViewAsType(source, R.id.worktypes_value, "field 'mWorkTypesValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.workTypeLayout, "field 'workTypeLayout' and method 'onWorkTypeClicked'");
    target.workTypeLayout = view;
    workTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWorkTypeClicked();
      }
    });
    target.mParentTv = Utils.findRequiredViewAsType(source, R.id.parent_tv, "field 'mParentTv'", TextView.class);
    // The parent and child rows each pair a clickable layout with an image and a value view. Only
    // the layouts get listeners.
    view = Utils.findRequiredView(source, R.id.parentLayout, "field 'parentLayout' and method 'onParentClicked'");
    target.parentLayout = view;
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onParentClicked();
      }
    });
    target.parentImg = Utils.findRequiredViewAsType(source, R.id.parentImg, "field 'parentImg'", ImageView.class);
    target.parentValue = Utils.findRequiredViewAsType(source, R.id.parent_value, "field 'parentValue'", TextView.class);
    target.mChildTv = Utils.findRequiredViewAsType(source, R.id.child_tv, "field 'mChildTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.childLayout, "field 'childLayout' and method 'onChildClicked'");
    target.childLayout = view;
    childView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChildClicked();
      }
    });
    target.childImg = Utils.findRequiredViewAsType(source, R.id.childImg, "field 'childImg'", ImageView.class);
    target.childValue = Utils.findRequiredViewAsType(source, R.id.child_value, "field 'childValue'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_profiling_tv, "field 'mDateTv'", TextView.class);
    // The date row opens its handler through the row layout. The separate date and time buttons
    // further down have their own handlers.
    view = Utils.findRequiredView(source, R.id.dateLayout, "field 'dateLayout' and method 'onDateClicked'");
    target.dateLayout = view;
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateClicked();
      }
    });
    target.dateValue = Utils.findRequiredViewAsType(source, R.id.date_value, "field 'dateValue'", TextView.class);
    target.mNoteTv = Utils.findRequiredViewAsType(source, R.id.note_tv, "field 'mNoteTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.noteLayout, "field 'noteLayout' and method 'onNotesClicked'");
    target.noteLayout = view;
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotesClicked();
      }
    });
    target.noteValue = Utils.findRequiredViewAsType(source, R.id.note_value, "field 'noteValue'", TextView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.locationLayout, "field 'locationLayout' and method 'onLocationClicked'");
    target.locationLayout = view;
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationClicked();
      }
    });
    target.locationValue = Utils.findRequiredViewAsType(source, R.id.location_value, "field 'locationValue'", TextView.class);
    // The due-by panel is stored as a plain View, while the date and time buttons inside the
    // layout are cast to TextView.
    target.mDueByLayout = Utils.findRequiredView(source, R.id.due_by_panel, "field 'mDueByLayout'");
    view = Utils.findRequiredView(source, R.id.date_btn, "field 'mDueByDateBtn' and method 'onDateBtnClicked'");
    // castView throws if date_btn is not a TextView or a subclass of one.
    target.mDueByDateBtn = Utils.castView(view, R.id.date_btn, "field 'mDueByDateBtn'", TextView.class);
    dateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_btn, "field 'mDueByTimeBtn' and method 'onTimeBtnClicked'");
    target.mDueByTimeBtn = Utils.castView(view, R.id.time_btn, "field 'mDueByTimeBtn'", TextView.class);
    timeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeBtnClicked();
      }
    });
    // The send button is cast to FloatingActionButton, and the cast throws if the layout uses
    // another widget type.
    view = Utils.findRequiredView(source, R.id.send_fab, "method 'onSendClicked'");
    target.mSendFab = Utils.castView(view, R.id.send_fab, "field 'mSendFab'", FloatingActionButton.class);
    sendFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClicked();
      }
    });
    // The six error views are plain Views with no listeners. unbind() nulls them but has no
    // listener of theirs to remove.
    target.workTypeErrorView = Utils.findRequiredView(source, R.id.workTypeErrorView, "field 'workTypeErrorView'");
    target.parentErrorView = Utils.findRequiredView(source, R.id.parentErrorView, "field 'parentErrorView'");
    target.childErrorView = Utils.findRequiredView(source, R.id.childErrorView, "field 'childErrorView'");
    target.dateErrorView = Utils.findRequiredView(source, R.id.dateErrorView, "field 'dateErrorView'");
    target.noteErrorView = Utils.findRequiredView(source, R.id.noteErrorView, "field 'noteErrorView'");
    target.locationErrorView = Utils.findRequiredView(source, R.id.locationErrorView, "field 'locationErrorView'");
    // deleteDateBtn is stored as a plain View. Taps reach onClearDateClicked through the same
    // debounced listener as the other handlers.
    view = Utils.findRequiredView(source, R.id.deleteDateBtn, "field 'deleteDateBtn' and method 'onClearDateClicked'");
    target.deleteDateBtn = view;
    deleteDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearDateClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the clears below still reach
    // the fragment.
    ProfileFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all forty-one fields leaves the fragment holding no references into its destroyed
    // view hierarchy.
    target.mProfileContainer = null;
    target.mHiddenView = null;
    target.mWorkflowTv = null;
    target.mWorkflowValue = null;
    target.workflowLayout = null;
    target.mWorkflowAction = null;
    target.mWorkflowLockedByName = null;
    target.mPriorityTv = null;
    target.priorityLayout = null;
    target.priorityValue = null;
    target.mWorkTypesTv = null;
    target.mWorkTypesValue = null;
    target.workTypeLayout = null;
    target.mParentTv = null;
    target.parentLayout = null;
    target.parentImg = null;
    target.parentValue = null;
    target.mChildTv = null;
    target.childLayout = null;
    target.childImg = null;
    target.childValue = null;
    target.mDateTv = null;
    target.dateLayout = null;
    target.dateValue = null;
    target.mNoteTv = null;
    target.noteLayout = null;
    target.noteValue = null;
    target.mLocationTv = null;
    target.locationLayout = null;
    target.locationValue = null;
    target.mDueByLayout = null;
    target.mDueByDateBtn = null;
    target.mDueByTimeBtn = null;
    target.mSendFab = null;
    target.workTypeErrorView = null;
    target.parentErrorView = null;
    target.childErrorView = null;
    target.dateErrorView = null;
    target.noteErrorView = null;
    target.locationErrorView = null;
    target.deleteDateBtn = null;

    // Listeners are removed in the order they were set. Each anonymous listener captures target,
    // so views that kept them would keep the fragment reachable.
    workflowView.setOnClickListener(null);
    workflowView = null;
    priorityView.setOnClickListener(null);
    priorityView = null;
    workTypeView.setOnClickListener(null);
    workTypeView = null;
    parentView.setOnClickListener(null);
    parentView = null;
    childView.setOnClickListener(null);
    childView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    dateBtnView.setOnClickListener(null);
    dateBtnView = null;
    timeBtnView.setOnClickListener(null);
    timeBtnView = null;
    // The send button's listener is removed through sendFabView, even though mSendFab pointed at
    // the same view before it was nulled above.
    sendFabView.setOnClickListener(null);
    sendFabView = null;
    // The clear-date listener is removed last, which completes the release of all twelve
    // listeners.
    deleteDateView.setOnClickListener(null);
    deleteDateView = null;
  }
}
