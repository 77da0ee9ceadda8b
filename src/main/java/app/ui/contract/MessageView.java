package app.ui.contract;

public interface MessageView {
    /**
     * Only showCharactersRemaining carries data; the other five take no arguments.
     */
    void showCharactersRemaining(String text);
    void showNoteInReadOnlyView();
    void showReadOnlyMode();
    void showEditMode();
    void addCharactersRemainingWatcher();
    void showNoteInEditor();
}
