package app.presenter;

import app.ui.contract.MessageView;

/**
 * setView must be called before any other method, or the view calls throw
 * NullPointerException.
 */
public class ViewUpdater {
    private MessageView view;

    private void showNoteText(boolean readOnly) {
        if (readOnly) {
            this.view.showNoteInReadOnlyView();
        } else {
            this.view.showNoteInEditor();
        }
    }

    private void setReadOnly(boolean readOnly) {
        if (readOnly) {
            this.view.showReadOnlyMode();
        } else {
            this.view.showEditMode();
        }
    }

    private void showCharactersRemainingWhenEditing(boolean readOnly, String noteText) {
        if (!readOnly) {
            if (noteText == null) {
                // A missing note is counted as an empty one instead of being passed on as null.
                noteText = "";
            }

            this.view.showCharactersRemaining(noteText);
        }
    }

    /**
     * Both replaceAll calls take regular expressions. Each break character becomes one space, so
     * "a\r\nb" gives "a  b" with two spaces. Null input throws.
     */
    public String stripLineBreaks(String input) {
        return input.replaceAll("\n", " ").replaceAll("\r", " ");
    }

    public void refreshView(boolean readOnly, String noteText) {
        this.setReadOnly(readOnly);
        this.showNoteText(readOnly);
        this.view.addCharactersRemainingWatcher();
        this.showCharactersRemainingWhenEditing(readOnly, noteText);
    }

    public void setView(MessageView view) {
        this.view = view;
    }
}
