/*
 * Declares the single injection entry point for NotesFragment, implemented by
 * DaggerNotesFragmentComponent.
 */
package app.di;

import com.brilatro.android.view.fragment.NotesFragment;

public interface NotesFragmentComponent {
  void inject(NotesFragment arg0);
}
