/*
 * Declares the one call that fills a TaskListFragment's injected fields.
 */
package app.di;

import com.brilatro.android.view.fragment.TaskListFragment;

public interface TaskListInjector {
  void inject(TaskListFragment taskListFragment);
}
