/*
 * Two no-argument calls; SettingsView and TemplateView extend this interface.
 */
package app.ui.contract;

public interface BaseView {
    void showBaseLoading();
    void hideBaseLoading();
}
