/*
 * Three chip calls; only addChip takes an argument, one SearchResult.
 */
package app.ui.contract;

import app.model.SearchResult;

public interface ChipView {
    void clearChips();
    void addChip(SearchResult item);
    void showChips();
}
