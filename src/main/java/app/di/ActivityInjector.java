/*
 * Declares the single entry point that fills a NowActivity's injected members.
 */
package app.di;

import com.brilatro.android.view.activity.NowActivity;

public interface ActivityInjector {
    void inject(NowActivity activity);
}
