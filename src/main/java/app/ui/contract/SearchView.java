/*
 * Search calls. getSearchQuery returns an AppProvider rather than a string, and setSortOrder takes
 * an order string along with a LogoutTask.LogoutResult.
 */
package app.ui.contract;

import app.di.AppProvider;
import app.tasks.LogoutTask;
import app.tasks.ManagedConfigResult;

public interface SearchView {
    AppProvider getSearchQuery();
    void addFilter(ManagedConfigResult item);
    void clearSearch();
    String[] getSearchTags();
    void setSortOrder(String order, LogoutTask.LogoutResult onComplete);
    void removeFilter(ManagedConfigResult item);
    void setSearchActive(boolean active);
    String[] getRecentQueries();
    void submitQuery(String query);
}
