/*
 * Binds FolderListActivity's views to their fields by id, and hooks its click handlers to the menu
 * button and to both mini buttons and their titles. Each lookup fails with a message naming the
 * field when the view is missing or of the wrong type. The constructor keeps its own references to
 * every clickable view so that unbind can later detach the listeners, then clear them and the
 * activity's fields.
 */
package com.brilatro.android.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.brilatro.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FolderListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call sees this and throws.
   */
  private FolderListActivity target;

  /**
   * Kept only so that unbind can remove the click listeners it installed.
   */
  private View menuFabView;
  private View nowFabView;
  private View nowTitleView;
  private View voiceFabView;
  private View voiceTitleView;

  @UiThread
  public FolderListActivity_ViewBinding(final FolderListActivity activity, View source) {
    this.target = activity;

    // Views used only as fields are looked up and type-checked in a single call.
    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    activity.mNowFloatingActionButtonLayout = Utils.findRequiredViewAsType(source, R.id.folder_new_now_fab_layout, "field 'mNowFloatingActionButtonLayout'", LinearLayout.class);
    activity.mVoiceFloatingActionButtonLayout = Utils.findRequiredViewAsType(source, R.id.folder_new_voice_fab_layout, "field 'mVoiceFloatingActionButtonLayout'", LinearLayout.class);
    View view;
    // Views that also get a click handler are found first and cast in a separate step, so the same
    // View reference can receive the listener.
    view = Utils.findRequiredView(source, R.id.folder_menu_fab, "field 'mFloatingActionMenu' and method 'onClick'");
    activity.mFloatingActionMenu = Utils.castView(view, R.id.folder_menu_fab, "field 'mFloatingActionMenu'", FloatingActionButton.class);
    menuFabView = view;
    // The debouncing listener filters repeated clicks that arrive in quick succession before they
    // reach the activity's handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          activity.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.folder_new_now_fab, "field 'mNowFloatingActionButton' and method 'onNowClick'");
    activity.mNowFloatingActionButton = Utils.castView(view, R.id.folder_new_now_fab, "field 'mNowFloatingActionButton'", FloatingActionButton.class);
    nowFabView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          activity.onNowClick(p0);
        }
      });
    // The Now title is clickable too and goes to the same handler as the Now button; the voice
    // title below works the same way.
    view = Utils.findRequiredView(source, R.id.folder_new_now_fab_title, "field 'mNowFloatingActionTitle' and method 'onNowClick'");
    activity.mNowFloatingActionTitle = Utils.castView(view, R.id.folder_new_now_fab_title, "field 'mNowFloatingActionTitle'", TextView.class);
    nowTitleView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          activity.onNowClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.folder_new_voice_fab, "field 'mVoiceFloatingActionButton' and method 'onVoiceClick'");
    activity.mVoiceFloatingActionButton = Utils.castView(view, R.id.folder_new_voice_fab, "field 'mVoiceFloatingActionButton'", FloatingActionButton.class);
    voiceFabView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          activity.onVoiceClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.folder_new_voice_fab_title, "field 'mVoiceFloatingActionTitle' and method 'onVoiceClick'");
    activity.mVoiceFloatingActionTitle = Utils.castView(view, R.id.folder_new_voice_fab_title, "field 'mVoiceFloatingActionTitle'", TextView.class);
    voiceTitleView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          activity.onVoiceClick(p0);
        }
      });
  }

  /**
   * Clears every bound field on the activity, then detaches and forgets each listener-holding
   * view. Calling it twice throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    FolderListActivity activity = this.target;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    activity.mToolbar = null;
    activity.mCoordinatorLayout = null;
    activity.mNowFloatingActionButtonLayout = null;
    activity.mVoiceFloatingActionButtonLayout = null;
    activity.mFloatingActionMenu = null;
    activity.mNowFloatingActionButton = null;
    activity.mNowFloatingActionTitle = null;
    activity.mVoiceFloatingActionButton = null;
    activity.mVoiceFloatingActionTitle = null;

    menuFabView.setOnClickListener(null);
    menuFabView = null;
    nowFabView.setOnClickListener(null);
    nowFabView = null;
    nowTitleView.setOnClickListener(null);
    nowTitleView = null;
    voiceFabView.setOnClickListener(null);
    voiceFabView = null;
    voiceTitleView.setOnClickListener(null);
    voiceTitleView = null;
  }
}
