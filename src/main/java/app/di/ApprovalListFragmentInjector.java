/*
 * Declares the member-injection entry point for an ApprovalListFragment instance.
 */
package app.di;

import com.brilatro.android.view.fragment.ApprovalListFragment;

public interface ApprovalListFragmentInjector {

    void inject(ApprovalListFragment fragment);
}
