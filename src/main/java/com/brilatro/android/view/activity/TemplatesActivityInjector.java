/*
 * Writes a TemplatePresenter into TemplatesActivity's presenter field, replacing any earlier value
 * without checks.
 */
package com.brilatro.android.view.activity;

import app.presenter.TemplatePresenter;

public final class TemplatesActivityInjector {
  public static void injectField(TemplatesActivity instance, TemplatePresenter presenter) {
    instance.presenter = presenter;
  }
}
