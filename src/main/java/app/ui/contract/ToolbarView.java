/*
 * Four toolbar calls, none taking arguments or returning a value.
 */
package app.ui.contract;

public interface ToolbarView {
    void showToolbar();
    void hideToolbar();
    void updateToolbar();
    void resetToolbar();
}
