package app.presenter;

import app.ui.contract.MessageView;

/**
 * setPresenter must be called before any other method, or the view calls throw
 * NullPointerException.
 */
public class ViewUpdater {
    private MessageView view;

    private void setSyncIndicator(boolean isSyncing) {
        if (isSyncing) {
            this.view.showNoteInReadOnlyView();
        } else {
            this.view.showNoteInEditor();
        }
    }

    private void setLoadingVisible(boolean isLoading) {
        if (isLoading) {
            this.view.showReadOnlyMode();
        } else {
            this.view.showEditMode();
        }
    }

    private void showErrorIfFailed(boolean isSuccess, String errorMessage) {
        if (!isSuccess) {
            if (errorMessage == null) {
                // A missing message is shown as an empty one instead of being passed on as null.
                errorMessage = "";
            }

            this.view.showCharactersRemaining(errorMessage);
        }
    }

    /**
     * Both replaceAll calls take regular expressions. Each break character becomes one space, so
     * "a\r\nb" gives "a  b" with two spaces. Null input throws.
     */
    public String stripLineBreaks(String input) {
        return input.replaceAll("\n", " ").replaceAll("\r", " ");
    }

    public void refreshView(boolean isLoading, String error) {
        this.setLoadingVisible(isLoading);
        this.setSyncIndicator(isLoading);
        this.view.addCharactersRemainingWatcher();
        this.showErrorIfFailed(isLoading, error);
    }

    public void setPresenter(MessageView view) {
        this.view = view;
    }
}
