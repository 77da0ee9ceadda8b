/*
 * Finds the required toolbar in the source view and assigns it to SessionItemActivity. unbind
 * clears the field once and throws if it is called again.
 */
package com.brilatro.android.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.brilatro.android.R;

import butterknife.internal.Utils;

public class SessionItemActivity_ViewBinding implements Unbinder {
  private SessionItemActivity target;

  @UiThread
  public SessionItemActivity_ViewBinding(SessionItemActivity target, View source) {
    this.target = target;

    // Fails if the layout has no Toolbar with this id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
