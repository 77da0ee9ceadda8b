/*
 * Static helpers that put a SessionListPresenter into SessionListFragment.presenter and a
 * SessionListView into its repository field, one field per call.
 */
package com.brilatro.android.view.fragment;

import app.support.SessionListView;

import com.brilatro.android.presenter.SessionListPresenter;

public final class SessionListFragmentSetter {

    public static void setSessionPresenter(SessionListFragment target, SessionListPresenter value) {
        target.presenter = value;
    }

    public static void setSessionView(SessionListFragment target, SessionListView value) {
        target.repository = value;
    }
}
