/*
 * Connects DocumentFragment's five bound view fields to views found by id in its inflated layout
 * and sets them to null again on unbind. ButterKnife.bind in onCreateView returns this binder as
 * the Unbinder the fragment keeps.
 */
package com.brilatro.android.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brilatro.android.R;

import butterknife.internal.Utils;

public class DocumentFragment_ViewBinding implements Unbinder {
  private DocumentFragment target;

  @UiThread
  public DocumentFragment_ViewBinding(DocumentFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // quoted field name appears in that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTextViewError = Utils.findRequiredViewAsType(source, R.id.textViewError, "field 'mTextViewError'", TextView.class);
    target.mTextViewRetry = Utils.findRequiredViewAsType(source, R.id.textViewRetry, "field 'mTextViewRetry'", Button.class);
    target.mTextViewPageNo = Utils.findRequiredViewAsType(source, R.id.textViewPageNo, "field 'mTextViewPageNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentFragment target = this.target;
    // A second unbind throws. Clearing target first means the binder no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which its checks on mRecyclerView depend on.
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mTextViewError = null;
    target.mTextViewRetry = null;
    target.mTextViewPageNo = null;
  }
}
