/*
 * Declares the single method that fills a FolderListActivity's dependencies.
 */
package app.di;

import com.brilatro.android.view.activity.FolderListActivity;

public interface FolderListActivityInjector {
    void inject(FolderListActivity folderListActivity);
}
