/*
 * Two static setters fill NotificationActivity's preferences and presenter fields. Neither depends
 * on the other, so they may run in any order, and both store their argument unchecked.
 */
package com.brilatro.android.view.activity;

import app.prefs.Preferences;
import app.presenter.NotificationTracker;

public final class NotificationActivityInjector {
  public static void injectPreferences(NotificationActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectNotificationTracker(NotificationActivity instance, NotificationTracker presenter) {
    instance.presenter = presenter;
  } 
}
