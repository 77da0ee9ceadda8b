/*
 * Contract for filling a FoldersFragment's injected fields in place.
 */
package app.di;

import com.brilatro.android.view.fragment.FoldersFragment;

public interface FoldersFragmentInjector {
  void inject(FoldersFragment fragment);
}
