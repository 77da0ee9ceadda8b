/*
 * Calls that take an Intent, a URL, text, an email string, or nothing.
 */
package app.ui.contract;

import android.content.Intent;

public interface IntentView {
    void shareLink();
    void openUrl(String url);
    void startActivityFor(Intent intent);
    void copyText(String text);
    void openSettings();
    void sendEmail(String email);
}
