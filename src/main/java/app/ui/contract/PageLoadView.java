/*
 * Page-loading calls; showError takes an int rather than text, and showItem takes a TaskModel.
 */
package app.ui.contract;

import app.model.TaskModel;

public interface PageLoadView {
    void setLoading2(boolean loading);
    void showItem(TaskModel item);
    void showError(int message);
    void hideContent();
    void setRefreshing(boolean refreshing);
    void refresh();
}
