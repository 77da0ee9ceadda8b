/*
 * Assigns the activity's toolbar and pager fields from a root view, with ButterKnife's
 * required-view lookup failing when an id is absent or of the wrong type, and clears both fields
 * on unbind.
 */
package com.brilatro.android.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.widget.NonSwipingViewPager;

import butterknife.internal.Utils;

public class TaskActivity_ViewBinding implements Unbinder {
  private TaskActivity target;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NonSwipingViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
  }
}
