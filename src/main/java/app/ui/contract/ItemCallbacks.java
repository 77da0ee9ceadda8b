/*
 * Four item callbacks sharing the empty ItemRef type; ActionView, MenuView and ReportView extend
 * it.
 */
package app.ui.contract;

public interface ItemCallbacks {
    void onItemAdded(ItemRef item);
    void onItemRemoved(ItemRef item);
    void onItemChanged(ItemRef item);
    void onItemSelected(ItemRef item);

    interface ItemRef {}
}
