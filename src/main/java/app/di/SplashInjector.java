/*
 * Declares the one call that fills a SplashActivity's injected fields.
 */
package app.di;

import com.brilatro.android.view.activity.SplashActivity;

public interface SplashInjector {
  void inject(SplashActivity splashActivity);
}
