/*
 * Declares an entry point that fills an AttachmentFragment's injected members.
 */
package app.di;

import com.brilatro.android.view.fragment.AttachmentFragment;

public interface FragmentInjector {
    void inject(AttachmentFragment fragment);
}
