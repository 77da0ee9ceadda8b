/*
 * One call that hands the view a ModeTask AccessMode as its listener.
 */
package app.ui.contract;

import app.tasks.ModeTask.AccessMode;

public interface ListenerView {
    void setListener(AccessMode listener);
}
