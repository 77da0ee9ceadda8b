/*
 * Extends ItemCallbacks with menu calls. getMenuContext returns an Android Context and getMenu
 * returns the platform Menu. Single records go in as TimestampedRecord and lists as
 * List<ItemSource>.
 */
package app.ui.contract;

import android.content.Context;
import android.view.Menu;

import app.model.ItemSource;
import app.model.TimestampedRecord;

import java.util.List;

public interface MenuView extends ItemCallbacks {
    void setMenuTitle(String title);
    Context getMenuContext();
    void showMenu();
    void hideMenu();
    String getMenuTitle();
    void showMenuItem(TimestampedRecord item);
    void clearMenu();
    String getMenuSubtitle();
    /**
     * formatMenuLabel and getMenuLabel share the same String-to-String signature on a parameter
     * named numbers.
     */
    String formatMenuLabel(String numbers);
    boolean isMenuEnabled();
    void showMenuItems(List<ItemSource> items);
    Menu getMenu();
    void showMenuEmpty();
    void hideMenuEmpty();
    void setMenuItems(List<ItemSource> items);
    void removeMenuItem(TimestampedRecord item);
    void refreshMenu();
    void closeMenu();
    void reloadMenu();
    void resetMenu();
    String getMenuLabel(String numbers);
    void setMenuSubtitle(String subtitle);
}
