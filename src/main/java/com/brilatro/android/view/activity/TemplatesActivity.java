/*
 * Lists the templates for one worktype and form named in the launching intent, and lets the user
 * select and delete them. TemplatePresenter is injected and attached in onCreate, started in
 * onResume, disposed in onPause and unsubscribed in onDestroy, and it reports back through the
 * TemplateView methods. isSelectionMode decides in onPrepareOptionsMenu whether the delete item
 * and a selected-count view appear. A confirmed delete sends the chosen strings to the presenter,
 * and showTemplateNames then removes the selected rows from the adapter.
 */
package com.brilatro.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brilatro.android.R;
import com.brilatro.android.domain.models.form.Template;
import com.brilatro.android.view.adapter.TemplateListAdapter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import databinding.TemplatesBinding;

import app.di.DaggerTemplatesComponent;
import app.presenter.TemplatePresenter;
import app.ui.contract.TemplateView;

public class TemplatesActivity extends BaseActivity implements TemplateListAdapter.OnTemplatesDeletedListener, TemplateView {

    /**
     * Filled by the component's inject call in onCreate; nothing else in this class assigns it.
     */
    TemplatePresenter presenter;
    private TemplatesBinding binding;
    /**
     * Created empty in onCreate, before loadTemplates registers on it; later lists arrive through
     * showTemplates.
     */
    private TemplateListAdapter adapter;
    /**
     * Built on every menu preparation while in selection mode. The padding is the dimension in
     * pixels, applied as pixels. With nothing selected, it
     * leaves selection mode so the next preparation adds no counter.
     */
    private TextView createCounterView() {
        int counterPaddingRight = getResources().getDimensionPixelSize(R.dimen.attachment_delete_counter_padding_right);
        float counterTextSize = getResources().getDimensionPixelSize(R.dimen.attachment_delete_counter_text_size);
        TextView counter = new TextView(this);
        counter.setPadding(0, 0, counterPaddingRight, 0);
        counter.setTextColor(ContextCompat.getColor(this, R.color.attachment_toolbar_icon_color));
        counter.setTextSize(TypedValue.COMPLEX_UNIT_PX, counterTextSize);
        // With three selected rows the counter reads "3".
        if (adapter.getSelectedCount() > 0) {
            counter.setText("" + (adapter.getSelectedCount()));
        } else {
            isSelectionMode = false;
            invalidateOptionsMenu();
        }
        return counter;
    }

    /**
     * Loads nothing itself: it only routes the adapter's delete callback, with its list of
     * strings, to deleteTemplates and from there to the presenter.
     */
    private void loadTemplates() {
        adapter.setOnDeleteListener(templates -> deleteTemplates(templates));
    }

    private boolean isSelectionMode = false;

    @Override
    protected void onPause() {
        // dispose here pairs with onStart in onResume, so each return to the foreground starts the
        // presenter again.
        presenter.dispose();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onStart();
    }
    /**
     * Set to this in onCreate; showTemplateNames calls through it, which ends in
     * onTemplatesDeleted.
     */
    private com.brilatro.android.view.adapter.TemplateListAdapter.OnTemplatesDeletedListener itemClickListener;


    private void deleteTemplates(List<String> templates) {
        this.presenter.deleteTemplates(templates);
    }

    private void setupToolbar(String title) {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() == null) {
            return;
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    private void showErrorDialog(@StringRes int err) {
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this).setMessage(err).setPositiveButton(2131823875, null);
        // The dialog is built every time but shown only while the activity is not finishing, so no
        // dialog is attached to a closing screen.
        if (!isFinishing()) {
            builder.show();
        }
    }

    /** The template list has no loading indicator; TemplatePresenter shows none. */
    @Override
    public void showBaseLoading() {
    }

    @Override
    public void hideBaseLoading() {
    }

    @Override
    public void showTemplateEmpty() {
        // Leaves selection mode and redraws the list before reporting through the error dialog.
        exitSelectionMode();
        adapter.refresh();
        showErrorDialog(2131824008);
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // The first back press with a selection only clears it and redraws the list; with nothing
        // selected the activity closes.
        if (adapter.getSelectedCount() > 0) {
            exitSelectionMode();
            adapter.refresh();
        } else {
            super.onBackPressed();
        }
    }

    public void exitSelectionMode() {
        adapter.clearSelection();
        isSelectionMode = false;
        invalidateOptionsMenu();
    }

    /**
     * The position is not used; entering only sets the flag and rebuilds the menu, which then
     * shows the delete item and counter.
     */
    public void enterSelectionMode(int position) {
        isSelectionMode = true;
        invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TemplatesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Injection must come before presenter.attach, because attach is called on the injected
        // field.
        DaggerTemplatesComponent
                .builder()
                .setComponent(getSearchQuery())
                .build()
                .inject(this);
        itemClickListener = this;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.template_recyclerview_divider, null));
        binding.recyclerView.addItemDecoration(itemDecoration);
        adapter = new TemplateListAdapter(new ArrayList<>(), getContext());
        binding.recyclerView.setAdapter(adapter);
        Intent intent = getIntent();
        // Missing extras arrive as null and are passed unchanged to attach and to the toolbar
        // title.
        String worktypeId = intent.getStringExtra("worktype_id");
        String formId = intent.getStringExtra("form_id");

        String title = intent.getStringExtra("worktype_name");
        setupToolbar(title);
        // The presenter is attached on every creation, including after recreation.
        presenter.attach(this, worktypeId, formId);
        loadTemplates();
    }

    @Override
    public void showTemplates(List<Template> templates) {
        // A null or empty list shows the empty view and leaves the adapter's current items in
        // place.
        if (templates != null && templates.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            adapter.setTemplates(templates);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTemplateNames(List<String> templateNames) {
        // First removes the selected rows through onTemplatesDeleted; if that leaves the adapter
        // empty, an empty showTemplates call switches to the empty view.
        itemClickListener.onTemplatesDeleted(templateNames);
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            if (itemCount == 0) {
                showTemplates(new ArrayList<>());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contextual_menu, menu);
        // The delete item starts hidden until onPrepareOptionsMenu shows it in selection mode.
        menu.findItem(R.id.item_delete).setVisible(false);
        return true;
    }

    @Override
    public void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.item_delete:
                adapter.showDeleteConfirmation(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem deleteMenuItem = menu.findItem(R.id.item_delete);
        // In selection mode, the delete item is shown and an extra item with id and order 100 and
        // an empty title is added, with the counter as its action view.
        if (isSelectionMode) {
            deleteMenuItem.setVisible(true);
            menu.add(Menu.NONE, 100, 100, "")
                    .setActionView(createCounterView())
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the default state is saved; neither selection mode nor the loaded list is kept.
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back logic, so up first clears a selection before leaving.
        onBackPressed();
        return true;
    }

    @Override
    public void onTemplatesDeleted(List<String> templateNames) {
        // The received names are ignored; whatever the adapter has selected is removed.
        adapter.deleteSelected();
    }

}
