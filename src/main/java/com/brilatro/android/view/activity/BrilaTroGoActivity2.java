/*
 * Static setters that write four collaborators into a BrilaTroGoActivity. Being in the same
 * package lets them reach its package-visible fields. Each stores its argument unchecked, so a
 * null replaces any earlier value, and they may run in any order.
 */
package com.brilatro.android.view.activity;

import com.brilatro.android.presenter.FeatureTabPresenter;
import com.brilatro.android.presenter.ReplyWithGoPresenter;

import app.support.ApprovalView;
import app.support.SessionListView;

public final class BrilaTroGoActivity2 {
  /**
   * Each method sets one package-visible field of BrilaTroGoActivity.
   */
  public static void injectPresenter(BrilaTroGoActivity instance, FeatureTabPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }

  /**
   * Writes taskPreferences, a SessionListView field.
   */
  public static void injectSecondaryPresenter(BrilaTroGoActivity instance,
      SessionListView taskPreferences) {
    instance.taskPreferences = taskPreferences;
  }

  public static void injectReplyPresenter(BrilaTroGoActivity instance,
      ReplyWithGoPresenter replyPresenter) {
    instance.replyPresenter = replyPresenter;
  }

  /**
   * Writes taskDialogHelper, an ApprovalView field.
   */
  public static void injectComponent(BrilaTroGoActivity instance, ApprovalView taskDialogHelper) {
    instance.taskDialogHelper = taskDialogHelper;
  }
}
