/*
 * Writes a supplied ReplyWithGoPresenter directly into a ReplyWithGoActivity field, which must
 * therefore be visible within this package.
 */
package com.brilatro.android.view.activity;

import com.brilatro.android.presenter.ReplyWithGoPresenter;

public final class ReplyWithGoInjector {
  public static void injectPresenter(
      ReplyWithGoActivity instance, ReplyWithGoPresenter ReplyWithGoPresenter) {
    instance.mReplyWithGoPresenter = ReplyWithGoPresenter;
  }
}
