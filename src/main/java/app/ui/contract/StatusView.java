/*
 * Status calls that take ranges, flags, times, TaskModel pages, messages and error values.
 */
package app.ui.contract;

import app.model.TaskModel;

public interface StatusView {
    void showStatusEmpty();
    void hideStatus();
    void showStatus();
    void setStatusRange(int start, int end);
    void setStatusFlags(int changeId, int flags, boolean enabled);
    void setStatusTimes(long created, long modified);
    void addStatus(TaskModel page);
    void showStatusToast(String message);
    /**
     * Takes two counts named total and unread, unlike ErrorDialogView's String version of the same
     * method name.
     */
    void showErrorMessage(int total, int unread);
    void clearStatus();
    void setStatusText(String header);
    void retryStatus();
    void showStatusThrowable(Throwable error);
    void setStatusCode(int errorCode);
    /**
     * The parameter is a boxed Boolean, so it can receive null as well as true or false.
     */
    void setStatusFlag(Boolean isLocalDataValid);
    void refreshStatus();
    void hideStatusDialog();
    void showStatusDialog();
    void setStatusPair(int index, int action);
}
