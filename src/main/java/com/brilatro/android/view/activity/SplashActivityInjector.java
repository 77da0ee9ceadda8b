/*
 * Four static setters place collaborators into a SplashActivity: a LoginPresenter as its startup
 * presenter, a ReplyWithGoPresenter, a ContextService stored in the field named permissionList,
 * and Preferences. Each writes one distinct field without checks, so call order does not matter
 * and a null argument is stored as is.
 */
package com.brilatro.android.view.activity;

import com.brilatro.android.presenter.ReplyWithGoPresenter;

import app.presenter.LoginPresenter;

import app.prefs.ContextService;
import app.prefs.Preferences;

public final class SplashActivityInjector {
  public static void injectPresenter(
      SplashActivity instance, LoginPresenter LoginPresenter) {
    instance.startupPresenter = LoginPresenter;
  }

  public static void injectReplyWithGoPresenter(
      SplashActivity instance, ReplyWithGoPresenter ReplyWithGoPresenter) {
    instance.replyPresenter = ReplyWithGoPresenter;
  }

  public static void injectSettings(
      SplashActivity instance, ContextService ContextService) {
    instance.permissionList = ContextService;
  }

  public static void injectDataSource(
      SplashActivity instance, Preferences Preferences) {
    instance.preferences = Preferences;
  }
}
