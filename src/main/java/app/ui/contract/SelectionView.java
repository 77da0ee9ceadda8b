/*
 * Selection calls on SearchResult items, with text, flag and progress variants.
 */
package app.ui.contract;

import app.model.SearchResult;

import java.util.List;

public interface SelectionView {
    void showSelection(String message);
    void showSelections(List<SearchResult> items);
    void clearSelection();
    /**
     * The selected state arrives as a flag, so one method covers both directions for a single
     * item. removeSelection takes the item alone.
     */
    void setSelected(SearchResult item, boolean selected);
    void selectAll();
    void deselectAll();
    void showSelectionEmpty();
    void hideSelection();
    void setSelectionLabel(String message);
    void showSelectionError();
    void removeSelection(SearchResult item);
    void setSelectionEnabled(boolean enabled);
    void showSelectionProgress();
    void hideSelectionProgress();
    void refreshSelection();
}
