/*
 * Preview calls; showPreviews accepts any Collection of FolderModel, so the interface promises no
 * item order.
 */
package app.ui.contract;

import app.model.FolderModel;

import java.util.Collection;

public interface PreviewView {
    void showPreviewEmpty();
    void showPreviews(Collection<FolderModel> items);
    void showPreviewLoading();
    void hidePreviewLoading();
    void showPreviewRetry();
    void refreshPreviews();
}
