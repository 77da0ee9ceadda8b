/*
 * Implemented by DocumentFragmentComponent to fill a DocumentFragment in place.
 */
package app.di;

import com.brilatro.android.view.fragment.DocumentFragment;

public interface DocumentFragmentInjector {
  void inject(DocumentFragment fragment);
}
