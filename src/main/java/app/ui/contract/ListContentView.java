/*
 * List screen calls. showItems takes ApprovalTask rows and setEnabled takes a flag; the other six
 * take nothing and return nothing.
 */
package app.ui.contract;

import app.approval.ApprovalTask;

import java.util.List;

public interface ListContentView {
    void showItems(List<ApprovalTask> items);
    void showEmpty();
    void showProgress();
    void hideProgress();
    void showRetry();
    void setEnabled(boolean enabled);
    void scrollToTop();
    void clearItems();
}
