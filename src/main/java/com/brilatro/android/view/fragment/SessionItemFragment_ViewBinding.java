/*
 * Connects the fragment's view fields to its inflated layout and disconnects them. The constructor
 * looks up each id in the source view and assigns the result to the matching field. Required
 * lookups fail with the field's name when the view is absent, while the header lookups may leave
 * null. unbind clears the target first, then sets every field back to null.
 */
package com.brilatro.android.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brilatro.android.R;

import butterknife.internal.Utils;

public class SessionItemFragment_ViewBinding implements Unbinder {
  private SessionItemFragment target;

  @UiThread public SessionItemFragment_ViewBinding(SessionItemFragment target, View source) {
    this.target = target;

    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.sessionItemRecyclerView, "field 'mRecyclerView'",
            RecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.mSwipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.session_item_list_refresh, "field 'mSwipeRefreshLayout'",
            SwipeRefreshLayout.class);
    target.header1 = Utils.findOptionalViewAsType(source, R.id.header_value1, "field 'header1'", TextView.class);
    target.header2 = Utils.findOptionalViewAsType(source, R.id.header_value2, "field 'header2'", TextView.class);
    target.header3 = Utils.findOptionalViewAsType(source, R.id.header_value3, "field 'header3'", TextView.class);
    target.header4 = Utils.findOptionalViewAsType(source, R.id.header_value4, "field 'header4'", TextView.class);
    target.header5 = Utils.findOptionalViewAsType(source, R.id.header_value5, "field 'header5'", TextView.class);
    target.header6 = Utils.findOptionalViewAsType(source, R.id.header_value6, "field 'header6'", TextView.class);
    // A plain findViewById is used, so a layout without this id leaves the @Nullable field null.
    target.headerRow = source.findViewById(R.id.header_row);
    target.emptyScreenStateText =
        Utils.findRequiredViewAsType(source, R.id.emptyScreenStateText, "field 'emptyScreenStateText'",
            TextView.class);
    target.mSearchViewEditText =
        Utils.findRequiredViewAsType(source, R.id.search_view_edit_text, "field 'mSearchViewEditText'",
            EditText.class);
    target.mClearSearchView = Utils.findRequiredView(source, R.id.clear_search_view, "field 'mClearSearchView'");
    target.mClearSearchImageView = Utils.findRequiredView(source, R.id.clear_search_image_view, "field 'mClearSearchImageView'");
  }

  @CallSuper @Override public void unbind() {
    SessionItemFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.progress = null;
    target.mSwipeRefreshLayout = null;
    target.header1 = null;
    target.header2 = null;
    target.header3 = null;
    target.header4 = null;
    target.header5 = null;
    target.header6 = null;
    target.headerRow = null;
    target.emptyScreenStateText = null;
    target.mSearchViewEditText = null;
    target.mClearSearchView = null;
    target.mClearSearchImageView = null;
  }
}
