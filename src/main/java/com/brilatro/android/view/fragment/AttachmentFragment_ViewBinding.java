/*
 * Assigns the fragment's bound view fields from the inflated layout and clears them again on
 * unbind. The constructor looks up each id under source, checks its type where a class is given,
 * and stores the view in the target's field. unbind nulls the same fields and may run only once
 * per binding.
 */
package com.brilatro.android.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.widget.fab.FloatingActionButton;

import butterknife.internal.Utils;

public class AttachmentFragment_ViewBinding implements Unbinder {
  private AttachmentFragment target;

  @UiThread
  public AttachmentFragment_ViewBinding(AttachmentFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view fails with the quoted field name in
    // the message.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.mListView =
        Utils.findRequiredViewAsType(source, R.id.attachment_list, "field 'mListView'", ListView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mMainContentView =
        Utils.findRequiredView(source, R.id.fragment_attachment_layout, "field 'mMainContentView'");
    target.mProgressBarMessage =
        Utils.findRequiredViewAsType(source, R.id.progress_bar_message, "field 'mProgressBarMessage'", TextView.class);
    target.attachmentCounterText =
        Utils.findRequiredViewAsType(source, R.id.attachment_counter_text, "field 'attachmentCounterText'", TextView.class);
    target.topSpace = Utils.findRequiredViewAsType(source, R.id.top_space, "field 'topSpace'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentFragment target = this.target;
    // A second call throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first so this binding no longer holds the fragment.
    this.target = null;

    target.fab = null;
    target.mListView = null;
    target.mEmptyLayout = null;
    target.mMainContentView = null;
    target.mProgressBarMessage = null;
    target.attachmentCounterText = null;
    target.topSpace = null;
  }
}
