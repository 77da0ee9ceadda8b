/*
 * Navigation calls. navigateTo takes a LoadedDocument, selectTab takes an int index, and
 * getActivityContext returns a Context.
 */
package app.ui.contract;

import android.content.Context;

import app.document.LoadedDocument;

public interface NavigationView {
    void navigateTo(LoadedDocument document);
    void openDrawer();
    void closeDrawer();
    Context getActivityContext();
    void showBack();
    void hideBack();
    void goHome();
    void selectTab(int index);
    void reloadTab();
}
