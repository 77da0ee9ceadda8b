/*
 * Writes the given ViewUpdater into NotesFragment's presenter field, exactly as passed.
 */
package com.brilatro.android.view.fragment;

import app.presenter.ViewUpdater;

public final class NotesFragmentInjector {

    public static void injectPresenter(NotesFragment fragment, ViewUpdater presenter) {
        fragment.presenter = presenter;
    }
}
