/*
 * Declares the single method that fills a FolderListFragment's dependencies.
 */
package app.di;

import com.brilatro.android.view.fragment.FolderListFragment;

public interface FolderListFragmentSubInjector {
    void inject(FolderListFragment folderListFragment);
}
