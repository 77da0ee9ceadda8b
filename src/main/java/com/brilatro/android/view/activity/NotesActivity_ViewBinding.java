/*
 * Binds NotesActivity's toolbar field by id and fails with a message naming the field if it is
 * missing or has the wrong type. unbind clears that field and throws if it is called a second
 * time.
 */
package com.brilatro.android.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.brilatro.android.R;

import butterknife.internal.Utils;

public class NotesActivity_ViewBinding implements Unbinder {
  private NotesActivity target;

  @UiThread
  public NotesActivity_ViewBinding(NotesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
  }
}
