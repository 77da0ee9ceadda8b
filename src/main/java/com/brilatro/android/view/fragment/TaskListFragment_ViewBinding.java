/*
 * Binds TaskListFragment's swipe-refresh layout, recycler view and empty-state text to views found
 * by id in the inflated layout, and sets those fields back to null on unbind.
 * Utils.findRequiredViewAsType throws when a required view is missing, so the layout must contain
 * all three ids.
 */
package com.brilatro.android.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilatro.android.R;

public class TaskListFragment_ViewBinding implements Unbinder {
    private TaskListFragment target;

    @UiThread
    public TaskListFragment_ViewBinding(TaskListFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.items_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.task_items_rv, "field 'mItemsRv'", RecyclerView.class);
        target.mEmptyAlertTv = Utils.findRequiredViewAsType(source, R.id.empty_alert_tv, "field 'mEmptyAlertTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind throws rather than silently
        // running again.
        this.target = null;

        // Setting the fields to null lets the fragment's own null checks see that the views are
        // gone after onDestroyView.
        target.mSwipeRefreshLayout = null;
        target.mItemsRv = null;
        target.mEmptyAlertTv = null;
    }
}
