/*
 * Looks up the activity's four views by id when constructed and clears them again on unbind; a
 * required view missing from the layout makes the lookup fail, naming the field in the message.
 */
package com.brilatro.android.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.widget.NavigationBar;

import butterknife.internal.Utils;

public class BrilaTroGoActivity_ViewBinding implements Unbinder {
  private BrilaTroGoActivity activity;

  @UiThread
  public BrilaTroGoActivity_ViewBinding(BrilaTroGoActivity activity, View view) {
    this.activity = activity;

    // mProgressBar is bound as a plain View; the other three are cast to their declared types.
    activity.mProgressBar = Utils.findRequiredView(view, R.id.mainAppProgressBar, "field 'mProgressBar'");
    activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mNavigationBar = Utils.findRequiredViewAsType(view, R.id.navigationBar, "field 'mNavigationBar'", NavigationBar.class);
    activity.mFragmentContainerLayout = Utils.findRequiredViewAsType(view, R.id.fragment_container, "field 'mFragmentContainerLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrilaTroGoActivity target = activity;
    // A second unbind throws, because the first one nulls the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mProgressBar = null;
    target.mToolbar = null;
    target.mNavigationBar = null;
    target.mFragmentContainerLayout = null;
  }
}
