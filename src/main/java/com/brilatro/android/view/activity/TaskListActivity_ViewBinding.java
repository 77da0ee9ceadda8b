/*
 * Connects TaskListActivity's fields to views in an inflated layout and routes their clicks to its
 * handlers. The constructor looks each view up by id and stores it in the matching activity field.
 * For the five clickable views it also keeps its own reference and sets a debounced click
 * listener. The voice button and its title both call onVoiceClick, the Now button and its title
 * both call onNowClick, and the main button calls onClick. unbind reverses all of this once; a
 * second call throws.
 */
package com.brilatro.android.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.brilatro.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TaskListActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private TaskListActivity activity;

  /**
   * The five clickable views are kept so unbind can remove their listeners.
   */
  private View voiceTitleView;

  private View nowTitleView;

  private View fabMenuView;

  private View voiceFabView;

  private View nowFabView;

  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
    this.activity = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so the layout must contain every id bound here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNowFloatingActionButtonLayout =
        Utils.findRequiredViewAsType(source, R.id.folder_new_now_fab_layout, "field 'mNowFloatingActionButtonLayout'", LinearLayout.class);
    // The title view is bound both as a field and as a click target, so tapping the label acts
    // like tapping the voice button.
    view = Utils.findRequiredView(source, R.id.folder_new_voice_fab_title, "field 'mVoiceFloatingActionTitle' and method 'onVoiceClick'");
    target.mVoiceFloatingActionTitle =
        Utils.castView(view, R.id.folder_new_voice_fab_title, "field 'mVoiceFloatingActionTitle'", TextView.class);
    voiceTitleView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onVoiceClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.folder_new_now_fab_title, "field 'mNowFloatingActionTitle' and method 'onNowClick'");
    target.mNowFloatingActionTitle =
        Utils.castView(view, R.id.folder_new_now_fab_title, "field 'mNowFloatingActionTitle'", TextView.class);
    nowTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNowClick(view);
      }
    });
    target.mVoiceFloatingActionButtonLayout =
        Utils.findRequiredViewAsType(source, R.id.folder_new_voice_fab_layout, "field 'mVoiceFloatingActionButtonLayout'", LinearLayout.class);
    // The main button's clicks go to onClick, which either closes the menu or asks for user tasks.
    view = Utils.findRequiredView(source, R.id.task_new_recording_fab, "field 'mFloatingActionMenu' and method 'onClick'");
    target.mFloatingActionMenu =
        Utils.castView(view, R.id.task_new_recording_fab, "field 'mFloatingActionMenu'", FloatingActionButton.class);
    fabMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.folder_new_voice_fab, "field 'mVoiceFloatingActionButton' and method 'onVoiceClick'");
    target.mVoiceFloatingActionButton =
        Utils.castView(view, R.id.folder_new_voice_fab, "field 'mVoiceFloatingActionButton'", FloatingActionButton.class);
    voiceFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onVoiceClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.folder_new_now_fab, "field 'mNowFloatingActionButton' and method 'onNowClick'");
    target.mNowFloatingActionButton =
        Utils.castView(view, R.id.folder_new_now_fab, "field 'mNowFloatingActionButton'", FloatingActionButton.class);
    nowFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNowClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListActivity target = activity;
    // Because activity is cleared right after this check, any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mToolbar = null;
    target.mNowFloatingActionButtonLayout = null;
    target.mVoiceFloatingActionTitle = null;
    target.mNowFloatingActionTitle = null;
    target.mVoiceFloatingActionButtonLayout = null;
    target.mFloatingActionMenu = null;
    target.mVoiceFloatingActionButton = null;
    target.mNowFloatingActionButton = null;

    // Each anonymous listener holds the activity through its captured target, so the listeners are
    // removed to stop the views from keeping it reachable.
    voiceTitleView.setOnClickListener(null);
    voiceTitleView = null;
    nowTitleView.setOnClickListener(null);
    nowTitleView = null;
    fabMenuView.setOnClickListener(null);
    fabMenuView = null;
    voiceFabView.setOnClickListener(null);
    voiceFabView = null;
    nowFabView.setOnClickListener(null);
    nowFabView = null;
  }
}
