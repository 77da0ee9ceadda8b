/*
 * Calls a document screen receives. Documents arrive as ApprovalTask objects, pages are addressed
 * by an int index, and fragments are placed by container id. Only isPageLoaded and getCurrentPage
 * return values, and only showSignature takes a ProgressTimerTask.
 */
package app.ui.contract;

import app.approval.ApprovalTask;
import app.tasks.ProgressTimerTask;

import com.brilatro.android.view.fragment.DocumentFragment;

public interface DocumentView {
    void openDocument(ApprovalTask document);
    /**
     * This method, removePage, selectPage, isPageLoaded, updatePageState and setCurrentPage all
     * take a plain int index. The interface itself fixes no base or range for it.
     */
    void showPage(int pageIndex);
    void removePage(int pageIndex);
    void showDocumentList();
    void hideDocumentList();
    /**
     * The approval shown was actioned or changed elsewhere: back to the approvals list.
     */
    void showApprovalList();
    void showDocumentTitle(String title, int subtitleRes);
    void selectPage(int pageIndex);
    void reloadDocuments();
    /**
     * addFragment and replaceFragment share the same signature, so swapping them still compiles.
     */
    void addFragment(int containerId, DocumentFragment fragment);
    void setPageCount(int count);
    void replaceFragment(int containerId, DocumentFragment fragment);
    boolean isPageLoaded(int pageIndex);
    void showPreview();
    void hidePreview();
    void updatePageState(int pageIndex, boolean selected, boolean loading);
    void showSaveButton();
    void showSignature(ProgressTimerTask task);
    void showCancel();
    int getCurrentPage();
    void showSpinner();
    void dismissSpinner();
    void shareDocument(ApprovalTask document);
    void clearPages();
    void showEmptyState();
    void setCurrentPage(int pageIndex);
    void enableEditing();
    void disableEditing();
    void deleteDocument(ApprovalTask document);
    void renameDocument(ApprovalTask document);
}
