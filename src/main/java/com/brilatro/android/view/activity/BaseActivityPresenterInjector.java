/*
 * Writes the LanguagePresenter into BaseActivity's package-private presenter field, the field its
 * null checks guard.
 */
package com.brilatro.android.view.activity;

import app.presenter.LanguagePresenter;

public final class BaseActivityPresenterInjector {
  public static void injectPresenter(BaseActivity instance, LanguagePresenter presenter) {
    instance.presenter = presenter;
  }
}
