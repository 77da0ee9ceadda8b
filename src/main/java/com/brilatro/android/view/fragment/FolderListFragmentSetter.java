/*
 * Static helpers that put a FolderListAdapter and a FolderListPresenter into a
 * FolderListFragment's adapter and presenter fields, one field per call.
 */
package com.brilatro.android.view.fragment;

import com.brilatro.android.view.adapter.FolderListAdapter;

import app.presenter.FolderListPresenter;

public final class FolderListFragmentSetter {

    public static void setFolderAdapter(FolderListFragment target, FolderListAdapter value) {
        target.adapter = value;
    }

    public static void setFolderPresenter(FolderListFragment target, FolderListPresenter value) {
        target.presenter = value;
    }
}
