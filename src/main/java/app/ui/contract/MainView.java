/*
 * Calls for the main screen, mostly no-argument show, hide and set methods plus String getters.
 * Items go in as OptionalValue, pages as TaskModel, list rows as WorkType2, and options as
 * TextValue. getSelectedItem returns a SessionValues rather than an OptionalValue, and
 * isMainVisible and isMainEnabled are its only boolean queries.
 */
package app.ui.contract;

import app.model.OptionalValue;
import app.model.SearchResultSet;
import app.model.SessionValues;
import app.model.TaskModel;
import app.model.TextValue;
import app.model.WorkType2;

import java.util.Calendar;
import java.util.List;

public interface MainView {
    void showMainMenu();
    void setMainEnabled(boolean enabled);
    String getMainTitle();
    void clearMain();
    SessionValues getSelectedItem();
    /**
     * setStartTime and setEndTime share the same long-plus-Calendar signature, so swapping the two
     * calls or their arguments still compiles.
     */
    void setStartTime(long startTime, Calendar period2);
    void showMainProgress();
    void showItemDetail(OptionalValue item);
    void hideMainProgress();
    void refreshMain();
    /**
     * showMainList takes the same List<WorkType2> type that getMainItems returns.
     */
    void showMainList(List<WorkType2> items);
    void hideMain();
    void showMainError();
    boolean isMainVisible();
    void setMainVisible(boolean visible);
    void removeItem(OptionalValue item);
    void setDate(Calendar calendar);
    /**
     * showOptions and applyOptions both take one TextValue; the signature alone does not tell them
     * apart.
     */
    void showOptions(TextValue options);
    void showEmptyMain();
    void hideEmptyMain();
    void showConfirm();
    void setMainTitle(String title);
    void openItem(OptionalValue item);
    void hideConfirm();
    String getMainSubtitle();
    void showMainDialog();
    void hideMainDialog();
    void clearMainDialog();
    void showFilter(SearchResultSet requests);
    void applyOptions(TextValue options);
    String getMainHint();
    void showSave();
    void setMainHint(String hint);
    void hideSave();
    String getMainLabel();
    /**
     * showPage, addPage and bindPage each take a single TaskModel.
     */
    void showPage(TaskModel page);
    void showSwipe();
    void setMainSubtitle(String subtitle);
    void hideSwipe();
    String getMainName();
    void showFooter();
    String getMainCaption();
    void hideFooter();
    void addPage(TaskModel page);
    void showHeader();
    void setMainIndex(int index);
    void hideHeader();
    void refreshHeader();
    void setHeaderText(String text);
    void setFooterText(String text);
    void selectItem(OptionalValue item);
    String getMainTag();
    void showMainFab();
    void hideMainFab();
    List<WorkType2> getMainItems();
    void showMainToast(String message);
    /**
     * This is the only call that takes a message plus an isError flag; showMainToast and
     * setMainMessage take the message alone.
     */
    void showMainNotice(String message, boolean isError);
    void clearMainNotices();
    void setMainError(String value);
    void setEndTime(long startTime, Calendar period2);
    void showMainEmpty();
    void unselectItem(OptionalValue item);
    String getMainDescription();
    void setMainChecked(boolean checked);
    void showMainDetails();
    void setMainTextValue(String value);
    void closeMain();
    void openMain();
    void hideMainView();
    void showMainAlert();
    void reloadMain();
    void setMainMessage(String message);
    String getMainText();
    void bindPage(TaskModel page);
    void deleteItem(OptionalValue item);
    String getMainHeader();
    void setMainLabel(String text);
    String getMainTitleText();
    String getMainValue();
    boolean isMainEnabled();
    void showMainCard();
    String getMainFooter();
    void setMainFooterText(String text);
    void showMainAvatar();
    void hideMainCard();
}
