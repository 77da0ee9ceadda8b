/*
 * Relays progress calls to the ToolbarView given to setOverlay, which must be called first because
 * every other method uses that view. setProgressVisible resets the toolbar when its flag is true
 * and shows it otherwise.
 */
package app.presenter;

import app.ui.contract.ToolbarView;

public class OverlayController
{
    private ToolbarView toolbarView;


    public void showProgress(boolean withAnim)
    {
        toolbarView.updateToolbar();
    }

    public void hideProgress()
    {
        toolbarView.hideToolbar();
    }

    public void setProgressVisible(boolean withAnim)
    {
        if (withAnim) toolbarView.resetToolbar();
        else          toolbarView.showToolbar();
    }


    public void setOverlay(ToolbarView toolbarView)
    {
        this.toolbarView = toolbarView;
    }
}
