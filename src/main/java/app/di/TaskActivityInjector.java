/*
 * Contract that TaskActivityComponent implements to inject a TaskActivity in place.
 */
package app.di;

import com.brilatro.android.view.activity.TaskActivity;

public interface TaskActivityInjector {
  void inject(TaskActivity activity);
}
