/*
 * Two calls: one sets an AccessMode listener and one shows a List of FolderModel results.
 */
package app.ui.contract;

import app.model.FolderModel;
import app.tasks.ModeTask.AccessMode;

import java.util.List;

public interface ResultListView {
    void setResultListener(AccessMode listener);
    void showResults(List<FolderModel> items);
}
