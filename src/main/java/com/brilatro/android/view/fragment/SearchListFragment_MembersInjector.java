/*
 * Stores a Preferences instance in SearchListFragment's preferences field and a DataValuePresenter
 * in its presenter field. The two static setters are independent assignments.
 */
package com.brilatro.android.view.fragment;

import app.prefs.Preferences;
import app.presenter.DataValuePresenter;

public final class SearchListFragment_MembersInjector {

    public static void injectRepository(SearchListFragment fragment, Preferences repository) {
        fragment.preferences = repository;
    }

    public static void injectPresenter(SearchListFragment fragment, DataValuePresenter presenter) {
        fragment.presenter = presenter;
    }

}
