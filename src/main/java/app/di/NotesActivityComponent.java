/*
 * Declares the single injection entry point for NotesActivity, implemented by
 * DaggerNotesActivityComponent.
 */
package app.di;

import com.brilatro.android.view.activity.NotesActivity;

public interface NotesActivityComponent {
  void inject(NotesActivity arg0);
}
