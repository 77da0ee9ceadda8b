/*
 * Declares the member-injection entry point for an AttachmentActivity instance.
 */
package app.di;

import com.brilatro.android.view.activity.AttachmentActivity;

public interface AttachmentActivityInjector {

    void inject(AttachmentActivity activity);
}
