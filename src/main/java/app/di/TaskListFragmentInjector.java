/*
 * Implemented by TaskListFragmentComponent to fill a TaskListFragment in place.
 */
package app.di;

import com.brilatro.android.view.fragment.TaskListFragment;

public interface TaskListFragmentInjector {
  void inject(TaskListFragment fragment);
}
