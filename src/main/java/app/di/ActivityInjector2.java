/*
 * Declares one method that injects dependencies into a given BaseActivity.
 */
package app.di;

import com.brilatro.android.view.activity.BaseActivity;

public interface ActivityInjector2 {
  void inject(BaseActivity baseActivity);
}
