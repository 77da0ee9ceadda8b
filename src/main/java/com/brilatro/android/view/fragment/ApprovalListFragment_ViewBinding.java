/*
 * Fills ApprovalListFragment's four view fields from the inflated layout by id, and clears them
 * when unbound. The constructor fails if any required view is missing or has the wrong type.
 * unbind can run only once per binding, because it forgets the target as it clears the fields.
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

public class ApprovalListFragment_ViewBinding implements Unbinder {
    private ApprovalListFragment target;

    @UiThread
    public ApprovalListFragment_ViewBinding(ApprovalListFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.items_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mApprovalContainer = Utils.findRequiredView(source, R.id.approval_container, "field 'mApprovalContainer'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTextViewEmpty = Utils.findRequiredViewAsType(source, R.id.empty_alert_tv, "field 'mTextViewEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApprovalListFragment target = this.target;
        // A second call finds the target already null and throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Drops the target first, so this binding no longer holds on to the fragment.
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mApprovalContainer = null;
        target.mRecyclerView = null;
        target.mTextViewEmpty = null;
    }
}
