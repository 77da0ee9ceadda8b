/*
 * Connects a search row holder's seven view fields to views inside its row layout, and later
 * releases them. The constructor looks each view up by id under the source view. Every lookup here
 * is a required one, so it throws an IllegalStateException naming the field when the view is
 * missing or has the wrong type. unbind clears the fields and the stored holder, so it can succeed
 * only once per binding.
 */
package com.brilatro.android.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brilatro.android.R;

import butterknife.internal.Utils;

public class SearchResultsAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind sets it to null; that null is how a repeated unbind is detected.
   */
  private SearchResultsAdapter.SearchViewHolder target;

  @UiThread
  public SearchResultsAdapter$SearchViewHolder_ViewBinding(
      SearchResultsAdapter.SearchViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.mruSeparator = Utils.findRequiredView(source, R.id.mru_separator, "field 'mruSeparator'");
    target.mruHeaderSubTitle = Utils.findRequiredViewAsType(source, R.id.mru_header_sub_title, "field 'mruHeaderSubTitle'", TextView.class);
    target.mruHeaderTitle = Utils.findRequiredViewAsType(source, R.id.mru_header_title, "field 'mruHeaderTitle'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.tick = Utils.findRequiredView(source, R.id.tick, "field 'tick'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultsAdapter.SearchViewHolder target = this.target;
    // A second unbind finds target already null and fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
    target.mruSeparator = null;
    target.mruHeaderSubTitle = null;
    target.mruHeaderTitle = null;
    target.separator = null;
    target.tick = null;
  }
}
