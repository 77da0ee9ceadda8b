/*
 * Declares the member-injection entry point for an ApprovalActivity instance.
 */
package app.di;

import com.brilatro.android.view.activity.ApprovalActivity;

public interface ApprovalActivityInjector {

    void inject(ApprovalActivity activity);

}
