/*
 * Static helpers that write an ApprovalView into FoldersFragment.menuPermissionHelper and a
 * FolderListSortingPresenter into its presenter field.
 */
package com.brilatro.android.view.fragment;

import app.presenter.FolderListSortingPresenter;
import app.support.ApprovalView;

public final class FoldersFragmentSetter {

    public static void setFoldersView(FoldersFragment target, ApprovalView value) {
        target.menuPermissionHelper = value;
    }

    public static void setFoldersPresenter(FoldersFragment target, FolderListSortingPresenter value) {
        target.presenter = value;
    }
}
