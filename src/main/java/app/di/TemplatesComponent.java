/*
 * Declares the single injection entry point for TemplatesActivity, implemented by
 * DaggerTemplatesComponent.
 */
package app.di;

import com.brilatro.android.view.activity.TemplatesActivity;

public interface TemplatesComponent {
  void inject(TemplatesActivity arg0);
}
