/*
 * Writes a supplied AboutPresenter straight into an AboutActivity's presenter field.
 */
package com.brilatro.android.view.activity;

import app.presenter.AboutPresenter;

public final class AboutInjector {
  public static void injectPresenter(
      AboutActivity instance, AboutPresenter AboutPresenter) {
    instance.presenter = AboutPresenter;
  }
}
