/*
 * Declares the single method that fills a FolderListFragment's dependencies.
 */
package app.di;

import com.brilatro.android.view.fragment.FolderListFragment;

public interface FolderListFragmentInjector {
    void inject(FolderListFragment folderListFragment);
}
