package support;

import android.app.Activity;

/**
 * Knows the activity on screen; the share presenter checks file types only while one is there.
 */
public interface ApprovalStore {
    Activity getCurrentItem();
}
