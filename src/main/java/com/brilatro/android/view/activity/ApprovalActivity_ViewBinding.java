/*
 * Fills ApprovalActivity's view fields from a source view and wires three buttons to its click
 * handlers; unbind undoes both. Utils.findRequiredView and findRequiredViewAsType fail with a
 * message naming the field or method when a view is missing or has the wrong type. The reject,
 * submit and cancel buttons get debounced listeners for onRejectFabClicked, onRejectSubmitClicked
 * and onCancelClicked, and their views are kept so unbind can detach those listeners.
 */
package com.brilatro.android.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.widget.ApproveButton;
import com.brilatro.android.view.widget.ApproveProgressView;
import com.brilatro.android.view.widget.DocumentIndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance serves one activity; calling unbind a second time throws.
 */
public class ApprovalActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private ApprovalActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View rejectFabView;

  private View notesSubmitView;

  private View notesCancelView;

  @UiThread
  public ApprovalActivity_ViewBinding(final ApprovalActivity target, View source) {
    this.target = target;

    View view;
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.activity_main_nestedscrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.approve_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mDocumentIndicator = Utils.findRequiredViewAsType(source, R.id.document_indicator, "field 'mDocumentIndicator'", DocumentIndicatorView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mApproveButton = Utils.findRequiredViewAsType(source, R.id.approve_fab, "field 'mApproveButton'", ApproveButton.class);
    // The reject view is found untyped first, so the same instance becomes mRejectFab and also
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.reject_fab, "field 'mRejectFab' and method 'onRejectFabClicked'");
    target.mRejectFab = Utils.castView(view, R.id.reject_fab, "field 'mRejectFab'", FloatingActionButton.class);
    rejectFabView = view;
    // A debounced listener drops a further tap that arrives while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRejectFabClicked(clicked);
      }
    });
    target.mApproveProgressView = Utils.findRequiredViewAsType(source, R.id.approve_progress, "field 'mApproveProgressView'", ApproveProgressView.class);
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.notesPanel = Utils.findRequiredView(source, R.id.notes_panel, "field 'notesPanel'");
    target.notesEditText = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notesEditText'", EditText.class);
    // The submit and cancel buttons only get listeners; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.approve_notes_submit_btn, "method 'onRejectSubmitClicked'");
    notesSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRejectSubmitClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.approve_notes_cancel_btn, "method 'onCancelClicked'");
    notesCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mAppBarLayout = null;
    target.mDocumentIndicator = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mApproveButton = null;
    target.mRejectFab = null;
    target.mApproveProgressView = null;
    target.parentView = null;
    target.notesPanel = null;
    target.notesEditText = null;

    rejectFabView.setOnClickListener(null);
    rejectFabView = null;
    notesSubmitView.setOnClickListener(null);
    notesSubmitView = null;
    notesCancelView.setOnClickListener(null);
    notesCancelView = null;
  }
}
