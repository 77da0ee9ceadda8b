/*
 * Looks up the five note views by id into a NotesFragment's fields, and clears those fields again
 * on unbind(). Every lookup is required and throws if the layout lacks the id or the view has the
 * wrong type. No click listeners are attached, so unbind() only has fields to null.
 */
package com.brilatro.android.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brilatro.android.R;

import butterknife.internal.Utils;

public class NotesFragment_ViewBinding implements Unbinder {
  private NotesFragment target;

  @UiThread
  public NotesFragment_ViewBinding(NotesFragment target, View source) {
    this.target = target;

    View view;
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", EditText.class);
    target.readOnlyTextView = Utils.findRequiredViewAsType(source, R.id.readOnlyTextView, "field 'readOnlyTextView'", TextView.class);
    target.characterCount = Utils.findRequiredViewAsType(source, R.id.characterCount, "field 'characterCount'", TextView.class);
    // The two mode layouts are stored as plain Views, so no type cast is applied to them.
    view = Utils.findRequiredView(source, R.id.readOnlyModeLayout, "field 'readOnlyModeLayout'");
    target.readOnlyModeLayout = view;
    view = Utils.findRequiredView(source, R.id.editModeLayout, "field 'editModeLayout'");
    target.editModeLayout = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    NotesFragment target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notes = null;
    target.readOnlyTextView = null;
    target.characterCount = null;
    target.readOnlyModeLayout = null;
    target.editModeLayout = null;

  }
}
