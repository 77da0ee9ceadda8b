/*
 * Declares the single call that fills a SessionListFragment's dependencies.
 */
package app.di;

import com.brilatro.android.view.fragment.SessionListFragment;

public interface SessionListInjector {
  void inject(SessionListFragment fragment);
}
