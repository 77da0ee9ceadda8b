/*
 * Assigns each view field of SessionListFragment by looking up its id in the inflated root view,
 * and unbind sets all of those fields back to null. The fragment's null checks on these fields
 * depend on that pairing.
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

public class SessionListFragment_ViewBinding implements Unbinder {
  private SessionListFragment target;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
   * name appears in that error.
   */
  @UiThread
  public SessionListFragment_ViewBinding(SessionListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sessionRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mainAppProgressBar = Utils.findRequiredView(source, R.id.mainAppProgressBar, "field 'mainAppProgressBar'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.session_list_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyScreenStateText = Utils.findRequiredViewAsType(source, R.id.emptyScreenStateText, "field 'emptyScreenStateText'", TextView.class);
    target.mSearchViewEditText = Utils.findRequiredViewAsType(source, R.id.search_view_edit_text, "field 'mSearchViewEditText'", EditText.class);
    target.mClearSearchView = Utils.findRequiredView(source, R.id.clear_search_view, "field 'mClearSearchView'");
    target.mClearSearchImageView = Utils.findRequiredView(source, R.id.clear_search_image_view, "field 'mClearSearchImageView'");
  }

  /**
   * Can run only once: target is cleared first, so a second call throws IllegalStateException.
   * Afterwards the fragment's null-guarded methods, such as showMenuEmpty, return early.
   */
  @Override
  @CallSuper
  public void unbind() {
    SessionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mainAppProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.emptyScreenStateText = null;
    target.mSearchViewEditText = null;
    target.mClearSearchView = null;
    target.mClearSearchImageView = null;
  }
}
