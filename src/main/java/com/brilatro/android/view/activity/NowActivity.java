package com.brilatro.android.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.brilatro.android.R;
import com.brilatro.android.model.NowActionItem;
import com.brilatro.android.now.webmodels.WebDialog;
import com.brilatro.android.now.webmodels.WebDialogButton;

import java.util.List;
import java.util.UUID;

import app.di.AppComponent2;
import app.model2.FileAttachment;
import app.presenter.NowPresenter;
import app.theme.ThemeManager;
import app.theme.ThemeSettings;
import app.ui.contract.WebView2;

/**
 * The Now task screen: the Now web page of a new or stored task (task_guid), read-only when the
 * user may not edit it (is_read_only). The page is served by ThemeManager, talks to the app
 * through ThemeSettings, and NowPresenter drives the screen. The page's action items make the
 * menu. The result code told by the presenter (task sent, saved, discarded...) is the screen's
 * result for the list that opened it (request code 120).
 */
public class NowActivity extends BaseActivity implements WebView2 {
    NowPresenter presenter;
    ThemeSettings themeSettings;
    ThemeManager themeManager;

    private WebView webView;
    private ProgressBar progress;
    private boolean menuVisible = true;
    private boolean sendEnabled;
    private boolean editable = true;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now);
        AppComponent2.builder().appModule(getSearchQuery()).build().inject(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progress = findViewById(R.id.now_progress);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(themeManager);
        themeSettings.setRequestBodies(themeManager);
        themeSettings.attach(presenter);
        webView.addJavascriptInterface(themeSettings, ThemeSettings.NAME);

        Intent intent = getIntent();
        UUID taskId = (UUID) intent.getSerializableExtra("task_guid");
        boolean readOnly = intent.getBooleanExtra("is_read_only", false);
        presenter.attachView(this, taskId, taskId, readOnly, savedInstanceState);
        // A file shared into the app (ReplyWithGoActivity): attached to the Now task once it is made.
        presenter.setRwgTemplate((FileAttachment) intent.getParcelableExtra("pending_attachments"));
        presenter.subscribeEvents();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        presenter.onCloseScreen();
        presenter.detachView();
        themeSettings.detach();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        presenter.triggerNativeBackButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onWebResult(data != null ? data.getDataString() : null, resultCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        List<NowActionItem> items = presenter.getActionItems();
        for (int i = 0; i < items.size(); i++) {
            NowActionItem item = items.get(i);
            String label = item.getDisplayInfo() != null ? item.getDisplayInfo().getLabel() : item.getId();
            MenuItem menuItem = menu.add(Menu.NONE, i, i, label);
            menuItem.setEnabled(editable && sendEnabled && !Boolean.TRUE.equals(item.getDisabled()));
            menuItem.setVisible(menuVisible);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            presenter.triggerNativeBackButton();
            return true;
        }
        List<NowActionItem> items = presenter.getActionItems();
        if (item.getItemId() >= 0 && item.getItemId() < items.size()) {
            String id = items.get(item.getItemId()).getId();
            if ("manage_template".equals(id)) {
                startActivity(new Intent(this, TemplatesActivity.class));
            } else {
                presenter.triggerActionById(id);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setWebLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setWebEnabled(boolean enabled) {
        webView.setEnabled(enabled);
    }

    @Override
    public void setWebVisible(boolean visible) {
        menuVisible = visible;
        invalidateOptionsMenu();
    }

    @Override
    public void setWebProgress(int percent) {
        progress.setIndeterminate(false);
        progress.setProgress(percent);
    }

    @Override
    public void reloadWeb() {
        invalidateOptionsMenu();
    }

    @Override
    public void openWebId(@NonNull UUID id) {
        Intent intent = new Intent(this, AttachmentActivity.class);
        intent.putExtra("task_guid", id);
        intent.putExtra("task_type", "Now");
        intent.putExtra("is_read_only", !editable);
        startActivity(intent);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * NowPresenter passes the task's attachment count here (0 when it could not be read), not a
     * message: it shows under the title.
     */
    @Override
    public void showWebError(int attachmentCount) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(attachmentCount > 0
                    ? getString(R.string.attachments_title) + " (" + attachmentCount + ")" : null);
        }
    }

    /**
     * NowPresenter runs the page's scripts through this call.
     */
    @Override
    public void setWebTitle(String script) {
        webView.evaluateJavascript(script, null);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void showWebDialog(String title, String message, String positiveLabel) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveLabel, null)
                .show();
    }

    /**
     * The code (sent, saved, discarded, sent offline, refreshed) is this screen's result.
     */
    @Override
    public void setWebCode(int code) {
        setResult(code);
        finish();
    }

    @Override
    public void clearWebHistory() {
        webView.clearHistory();
    }

    /**
     * Shows the send error of the task: a title (or none, -1) and a message, as string resources.
     */
    @Override
    public void setWebSize(int titleRes, int messageRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        try {
            if (titleRes > 0) {
                builder.setTitle(getText(titleRes));
            }
            builder.setMessage(getText(messageRes));
        } catch (Resources.NotFoundException e) {
            return;
        }
        builder.setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Each button of the page's dialog calls the page's function with the button's id.
     */
    @Override
    public void showDialog(WebDialog dialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(dialog.getCaption())
                .setMessage(dialog.getMessage());
        if (dialog.getPositiveButton() != null) {
            builder.setPositiveButton(dialog.getPositiveButton().getText(),
                    (d, which) -> answerDialog(dialog, dialog.getPositiveButton()));
        }
        if (dialog.getNegativeButton() != null) {
            builder.setNegativeButton(dialog.getNegativeButton().getText(),
                    (d, which) -> answerDialog(dialog, dialog.getNegativeButton()));
        }
        if (dialog.getNeutralButton() != null) {
            builder.setNeutralButton(dialog.getNeutralButton().getText(),
                    (d, which) -> answerDialog(dialog, dialog.getNeutralButton()));
        }
        builder.show();
    }

    private void answerDialog(WebDialog dialog, WebDialogButton button) {
        if (dialog.getFunctionName() != null) {
            webView.evaluateJavascript(dialog.getFunctionName() + "(" + button.getId() + ")", null);
        }
    }

    /**
     * True once the task exists: only then are the page's actions offered.
     */
    @Override
    public void setWebBusy(boolean busy) {
        sendEnabled = busy;
        invalidateOptionsMenu();
    }

    @Override
    public void stopWebLoading() {
        webView.stopLoading();
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    /**
     * False once the task was sent (or failed to send): the page's actions are no longer offered.
     */
    @Override
    public void setWebSecure(boolean secure) {
        editable = secure;
        invalidateOptionsMenu();
    }

    @Override
    public void showWebContent() {
        progress.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }
}
