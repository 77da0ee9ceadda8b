/*
 * Static helpers that each write one value into an ApprovalListFragment field: the presenter into
 * presenter, and the ApprovalView into menuHelper.
 */
package com.brilatro.android.view.fragment;

import app.presenter.ApprovalListPresenter;
import app.support.ApprovalView;

public final class ApprovalListFragmentSetter {

    public static void setApprovalPresenter(ApprovalListFragment target, ApprovalListPresenter value) {
        target.presenter = value;
    }

    public static void setApprovalView(ApprovalListFragment target, ApprovalView value) {
        target.menuHelper = value;
    }
}
