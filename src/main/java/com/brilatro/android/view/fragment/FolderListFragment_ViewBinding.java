/*
 * Connects FolderListFragment's swipe layout, list and empty-state text to views found by id in
 * its layout, and sets them to null on unbind.
 */
package com.brilatro.android.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brilatro.android.R;

import butterknife.internal.Utils;

public class FolderListFragment_ViewBinding implements Unbinder {
  private FolderListFragment target;

  @UiThread
  public FolderListFragment_ViewBinding(FolderListFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.items_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.folder_items_rv, "field 'mItemsRv'", RecyclerView.class);
    target.mEmptyAlertTv = Utils.findRequiredViewAsType(source, R.id.folder_empty_alert_tv, "field 'mEmptyAlertTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderListFragment target = this.target;
    // A second unbind throws; target is cleared before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mItemsRv = null;
    target.mEmptyAlertTv = null;
  }
}
