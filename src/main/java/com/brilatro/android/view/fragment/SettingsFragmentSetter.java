/*
 * Writes a SettingsPresenter into the settingsPresenter field of the given SettingsFragment.
 */
package com.brilatro.android.view.fragment;

import app.presenter.SettingsPresenter;

public final class SettingsFragmentSetter {

    public static void setSettingsPresenter(SettingsFragment target, SettingsPresenter value) {
        target.settingsPresenter = value;
    }
}
