/*
 * Two static setters fill a SearchScreenActivity. One sets its search presenter from a
 * TitleEntryPresenter and the other sets its preferences. They write separate fields, so either
 * may run first.
 */
package com.brilatro.android.view.activity;

import app.presenter.TitleEntryPresenter;

import app.prefs.Preferences;

public final class SearchScreenActivity_MembersInjector {
  public static void injectPresenter(
      SearchScreenActivity instance, TitleEntryPresenter TitleEntryPresenter) {
    instance.searchPresenter = TitleEntryPresenter;
  }

  public static void injectDataSource(
      SearchScreenActivity instance, Preferences Preferences) {
    instance.preferences = Preferences;
  }
}
