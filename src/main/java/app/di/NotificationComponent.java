/*
 * Declares the single injection entry point for NotificationActivity, implemented by
 * DaggerNotificationComponent.
 */
package app.di;

import com.brilatro.android.view.activity.NotificationActivity;

public interface NotificationComponent {
  void inject(NotificationActivity arg0);
}
