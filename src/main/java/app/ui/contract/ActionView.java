/*
 * Extends ItemCallbacks with toolbar, progress bar and navigation-tab calls. setNavigationTabs
 * takes a mode int and two flags.
 */
package app.ui.contract;

public interface ActionView extends ItemCallbacks {
    void hideProgressBar();
    void showTabTitleWithoutHomeButton();
    void setNavigationTabs(int sessionMode, boolean hasTasks, boolean hasApprovals);

    void showHomeButton();
    void showProgressBar();
    void setToolbarTitle(String label);
}
