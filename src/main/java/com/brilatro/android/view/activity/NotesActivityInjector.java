/*
 * Stores an OverlayController into NotesActivity's presenter field, overwriting any earlier value
 * unchecked.
 */
package com.brilatro.android.view.activity;

import app.presenter.OverlayController;

public final class NotesActivityInjector {
  public static void injectField(NotesActivity instance, OverlayController presenter) {
    instance.presenter = presenter;
  }
}
