/*
 * Loads the selectable values of a form field through DataValueTask, maps each DataValue to a
 * SearchResult, and drives a SelectionView for paging, row setup and item clicks. setView must be
 * called before any other method runs or any load result arrives, since view is used without null
 * checks. Each load result first resets the view's selection state through refreshViews and then
 * shows the mapped list.
 */
package app.presenter;

import com.brilatro.android.domain.models.form.DataValue;

import java.util.List;
import java.util.stream.Collectors;

import app.model.SearchResult;
import app.tasks.DataValueTask;
import app.tasks.SimpleSubscriber;
import app.ui.contract.SelectionView;

public class DataValuePresenter {

    private SelectionView view;
    private DataValueTask dataValues;

    public DataValuePresenter(DataValueTask values) {
        this.dataValues = values;
    }

    /**
     * Shared by showPage and showSelection for row 0. The selectAll/deselectAll pair brackets the
     * error display and one of two view updates, chosen by compact.
     */
    private void applyPanelState(boolean compact) {
        view.selectAll();
        view.showSelectionError();
        if (compact) {
            view.hideSelectionProgress();
        } else {
            view.refreshSelection();
        }
        view.deselectAll();
    }

    /**
     * page and limit arrive as text and go through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException before the task runs. The parsed page is used directly as the offset:
     * page "3" and limit "20" set offset 3 and limit 20.
     */
    public void loadDataValues(String formId, String fieldId, String query, String page, String limit) {
        dataValues.setFormId(formId);
        dataValues.setOffset(Integer.parseInt(page));
        dataValues.setLimit(Integer.parseInt(limit));
        dataValues.setFieldId(fieldId);
        // Only for this one form id is the query passed to setFilter; any other form id runs the
        // task without setting a filter here. The comparison ignores case, and a null formId
        // throws here, after setFormId has already run.
        if(formId.equalsIgnoreCase("2F164346-6EA4-4DBF-9665-8C851CD7AC5E")) {
            dataValues.setFilter(query);

            dataValues.execute(new SimpleSubscriber<List<DataValue>>() {

                private SearchResult mapValue(DataValue value) {
                    return DataValuePresenter.this.toFormValue(value);
                }

                @Override
                public void onNext(List<DataValue> results) {
                    super.onNext(results);

                    // The mapped list keeps the order of the DataValue list.
                    List<SearchResult> formValues = results.stream().map(result -> mapValue(result)).collect(Collectors.toList());

                    DataValuePresenter.this.refreshViews();

                    DataValuePresenter.this.view.showSelections(formValues);
                }

            });
        } else {
            dataValues.execute(new SimpleSubscriber<List<DataValue>>() {

                private SearchResult mapValue(DataValue value) {
                    return DataValuePresenter.this.toFormValue(value);
                }

                @Override
                public void onNext(List<DataValue> results) {
                    super.onNext(results);

                    List<SearchResult> formValues = results.stream().map(result -> mapValue(result)).collect(Collectors.toList());

                    DataValuePresenter.this.refreshViews();

                    DataValuePresenter.this.view.showSelections(formValues);
                }

            });
        }
    }

    /**
     * Row 0 gets the full panel setup; any other row only has its selection reset through
     * refreshViews.
     */
    public void showPage(int row, boolean compact) {
        if (row == 0) {
            applyPanelState(compact);
        } else {
            refreshViews();
        }
    }

    private void refreshViews() {
        view.clearSelection();
        view.showSelectionEmpty();
        view.hideSelection();
    }

    /**
     * Package-private mapping used by both load subscribers. The description is always the empty
     * string, and the DataValue id becomes the result id.
     */
    SearchResult toFormValue(DataValue value) {
        SearchResult searchResult = new SearchResult();
        searchResult.setTitle(value.getValue());
        searchResult.setDescription("");
        searchResult.setResultId(value.getId());
        return searchResult;
    }

    public void onItemClicked(SearchResult value, int position, int type) {

        // For types 7 and 8, a selected item only re-enables selection and stays selected. For
        // other types, a selected item is unselected in both view and model and then removed. Any
        // unselected item, of any type, is marked selected in the view only.
        if ((type == 7 || type == 8) && value.isSelected()) {
            view.setSelectionEnabled(true);
        } else if (value.isSelected()) {
            view.showSelectionProgress();
            view.setSelected(value, false);
            value.setSelected(false);
            view.removeSelection(value);
        } else {
            view.setSelected(value, true);
        }

    }

    public void setView(SelectionView view) {
        this.view = view;
    }

    public void showSelection(String value, int row, int type, boolean compact) {
        if (row == 0 && type == 0) {
            applyPanelState(compact);
        } else if (row == 0) {
            view.selectAll();
            if (compact) {
                view.showSelection(value);
            } else {
                view.setSelectionLabel(value);
            }
            view.deselectAll();
        } else {
            view.clearSelection();
            view.showSelectionEmpty();
        }
    }
}
