package app.di;

import com.brilatro.android.view.activity.BrilaTroGoActivity;

/**
 * This is the contract for injecting dependencies into a BrilaTroGoActivity instance in place.
 */
public interface BrilaTroGoActivityInjector {
  void inject(BrilaTroGoActivity activity);
}
