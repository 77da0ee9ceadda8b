package app.support;

import android.view.Menu;
import android.view.MenuItem;

import com.brilatro.android.R;

/**
 * Prepares the home screen's options menu for the list shown under it: the filter choice
 * (filtered or all) belongs to the task and session lists, not to the approvals list.
 */
public class ApprovalView {

    public void prepareMenu(Menu menu, MenuType type) {
        setFilterVisible(menu, type != MenuType.APPROVALS_LIST);
    }

    /**
     * Shows the filter choice with "all" checked or not; the two labels (the search result prompt
     * and the ending of the list name) become the short titles of the two choices.
     */
    public void showApprovalMenu(Menu menu, MenuType type, String menuLabel, String prompt,
            boolean showAll) {
        prepareMenu(menu, type);
        MenuItem filtered = menu.findItem(R.id.filter_action_dropdown_showFiltered);
        MenuItem all = menu.findItem(R.id.filter_action_dropdown_showAll);
        if (filtered != null) {
            filtered.setTitleCondensed(prompt);
        }
        if (all != null) {
            all.setTitleCondensed(menuLabel);
        }
        // The two are a single-choice group: checking one unchecks the other, and setChecked(false)
        // on either would check it.
        MenuItem chosen = showAll ? all : filtered;
        if (chosen != null) {
            chosen.setChecked(true);
        }
    }

    private static void setFilterVisible(Menu menu, boolean visible) {
        MenuItem filtered = menu.findItem(R.id.filter_action_dropdown_showFiltered);
        MenuItem all = menu.findItem(R.id.filter_action_dropdown_showAll);
        if (filtered != null) {
            filtered.setVisible(visible);
        }
        if (all != null) {
            all.setVisible(visible);
        }
    }
}
