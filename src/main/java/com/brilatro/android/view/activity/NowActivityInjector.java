/*
 * Three static setters fill a NowActivity's presenter, themeSettings and themeManager fields, each
 * on its own and without null checks.
 */
package com.brilatro.android.view.activity;

import app.presenter.NowPresenter;

import app.theme.ThemeManager;
import app.theme.ThemeSettings;

public final class NowActivityInjector {
  public static void injectNowPresenter(NowActivity instance, NowPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * This setter, injectInputHandler, is the one that writes themeSettings.
   */
  public static void injectInputHandler(NowActivity instance, ThemeSettings themeSettings) {
    instance.themeSettings = themeSettings;
  }

  public static void injectThemeManager(NowActivity instance, ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
