/*
 * Turns typed text into chips in a ChipView and toggles chip display; setView must come before any
 * other call.
 */
package app.presenter;

import app.model.SearchResult;
import app.ui.contract.ChipView;

public class TitleEntryPresenter {

    private ChipView view;

    public void createItem(String value) {

        // Trimming turns "  Foo " into the chip "Foo", which serves as title, label and id alike.
        String trimmed = value.trim();

        SearchResult formValue = new SearchResult();
        formValue.setTitle(trimmed);
        formValue.setLabel(trimmed);
        formValue.setResultId(trimmed);

        view.addChip(formValue);

    }

    public void setView(ChipView view) {
        this.view = view;
    }

    public void setSaving(boolean saving) {
        if (saving) {
            view.showChips();
        } else {
            view.clearChips();
        }
    }
}
