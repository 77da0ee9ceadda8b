/*
 * Declares the single method that fills a SessionItemFragment's dependencies.
 */
package app.di;

import com.brilatro.android.view.fragment.SessionItemFragment;

public interface SessionItemFragmentInjector {
    void inject(SessionItemFragment sessionItemFragment);
}
