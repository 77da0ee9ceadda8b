/*
 * Two calls: show an error message string, or dismiss the dialog.
 */
package app.ui.contract;

public interface ErrorDialogView {
    void showErrorMessage(String message);
    void dismissDialog();
}
