/*
 * Connects the activity's toolbar field to its view in the constructor and clears the field again
 * in unbind, holding the target only until then.
 */
package com.brilatro.android.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.brilatro.android.R;

import butterknife.internal.Utils;

public class AttachmentActivity_ViewBinding implements Unbinder {
  private AttachmentActivity target;

  @UiThread
  public AttachmentActivity_ViewBinding(AttachmentActivity target, View source) {
    this.target = target;

    // Fails when the source has no toolbar view of this type, so the activity layout must contain
    // one.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
