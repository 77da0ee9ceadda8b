/*
 * Sets three fields of a ProfileFragment: the Preferences goes into session, the KeyValueStore
 * into draftStore and the IwrPresenter into presenter. Each method is one independent assignment.
 */
package com.brilatro.android.view.fragment;

import app.prefs.KeyValueStore;
import app.prefs.Preferences;
import app.presenter.IwrPresenter;

public final class ProfileFragmentInjector {

    public static void injectPrimary(ProfileFragment fragment, Preferences primary) {
        fragment.session = primary;
    }

    public static void injectSecondary(ProfileFragment fragment, KeyValueStore secondary) {
        fragment.draftStore = secondary;
    }

    public static void injectTertiary(ProfileFragment fragment, IwrPresenter tertiary) {
        fragment.presenter = tertiary;
    }

}
