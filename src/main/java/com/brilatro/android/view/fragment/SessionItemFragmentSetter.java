/*
 * Writes a SessionItemsPresenter into the presenter field of the given SessionItemFragment.
 */
package com.brilatro.android.view.fragment;

import com.brilatro.android.presenter.SessionItemsPresenter;

public final class SessionItemFragmentSetter {

    public static void setPresenter(SessionItemFragment target, SessionItemsPresenter value) {
        target.presenter = value;
    }
}
