package app.ui.contract;

/**
 * Extends ItemCallbacks, so implementers also supply the four item callbacks.
 */
public interface ActionView extends ItemCallbacks {
    void showActions();
    void hideActions();
    void updateAction(int checkedId, boolean isChecked, boolean fromUser);

    void enableActions();
    void showDone();
    void showActionLabel(String label);
}
