package app.ui.contract;

public interface MessageView {
    /**
     * Only showMessage carries data; the other five take no arguments.
     */
    void showMessage(String message);
    void hideMessage();
    void clearMessages();
    void showMessageDialog();
    void updateMessages();
    void scrollToMessage();
}
