/*
 * Contract used to inject a SearchListFragment's dependencies.
 */
package app.di;

import com.brilatro.android.view.fragment.SearchListFragment;

public interface SearchListFragmentInjector {
    void inject(SearchListFragment fragment);
}
