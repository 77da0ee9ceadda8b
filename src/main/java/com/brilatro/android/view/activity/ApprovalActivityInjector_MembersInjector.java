/*
 * Static helper that stores an ApprovalPresenter into an ApprovalActivity's presenter2 field,
 * taking the argument unchecked.
 */
package com.brilatro.android.view.activity;

import app.presenter.ApprovalPresenter;

public final class ApprovalActivityInjector_MembersInjector {
  public static void injectField(ApprovalActivity instance, ApprovalPresenter presenter2) {
    instance.presenter2 = presenter2;
  }
}
