/*
 * Implemented by TaskListActivityComponent to fill a TaskListActivity in place.
 */
package app.di;

import com.brilatro.android.view.activity.TaskListActivity;

public interface TaskListActivityInjector {
  void inject(TaskListActivity activity);
}
