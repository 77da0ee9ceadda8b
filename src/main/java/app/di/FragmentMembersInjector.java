/*
 * Declares one call that supplies dependencies to a session view container fragment.
 */
package app.di;

import com.brilatro.android.view.fragment.SessionViewContainerFragment;

public interface FragmentMembersInjector {
    public void inject(SessionViewContainerFragment homeContainerFragment);
}
