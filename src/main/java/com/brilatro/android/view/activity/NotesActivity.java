package com.brilatro.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.fragment.NotesFragment;

import app.model.TextValue;

import app.di.DaggerNotesActivityComponent;

import app.support.ActivityNavigator;

import app.presenter.OverlayController;

import app.ui.contract.ToolbarView;

/**
 * Shows a single note, passed in under "NOTES_EXTRA", and lets the presenter drive the screen
 * through the ToolbarView callbacks. updateToolbar adds the notes fragment if it is absent, and
 * showToolbar and resetToolbar toggle the edit menu item. hideToolbar takes the fragment's current
 * text and finishes with it as the result. The edit action reaches the presenter through
 * onEditorDone.
 */
public class NotesActivity extends BaseActivity implements ToolbarView, NotesFragment.NotesFragmentCallbacks {

    OverlayController presenter;

    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Null until onCreateOptionsMenu runs, which is why the show and reset callbacks check it
     * first.
     */
    private MenuItem editMenuItem;
    private Unbinder unbinder;
    /**
     * Stays false when the intent has no extras.
     */
    private boolean isReadOnly;

    /**
     * Returns null when no fragment has been added under that tag.
     */
    private NotesFragment findNotesFragment() {
        return (NotesFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_NOTES_VIEW_TAG");
    }

    private void injectDependencies() {
        DaggerNotesActivityComponent
                .builder()
                .searchQuery(getSearchQuery())
                .build().inject(this);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);

        unbinder = ButterKnife.bind(this);
        injectDependencies();
        // The presenter gets its view before showProgress, which may call back into this activity
        // right away.
        presenter.setOverlay(this);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            isReadOnly = intent.getExtras().getBoolean("IS_NOTES_READ_ONLY_EXTRA");
        }
        setupToolbar();
        presenter.showProgress(isReadOnly);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notes, menu);
        editMenuItem = menu.findItem(R.id.action_notes);
        // The menu is created after onCreate, so the presenter is called again here to apply the
        // edit item's visibility now that the item exists.
        presenter.setProgressVisible(isReadOnly);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_notes:
                onEditorDone();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showToolbar() {
        if (editMenuItem != null) {
            editMenuItem.setVisible(true);
        }
    }

    @Override
    public void hideToolbar() {
        returnNoteResult(findNotesFragment().syncNoteFromText());
    }

    /**
     * Returns the note under the same "NOTES_EXTRA" key it arrived with, then finishes with
     * RESULT_OK.
     */
    public void returnNoteResult(TextValue updatedNote) {
        Bundle data = new Bundle();
        Intent intent = new Intent();

        data.putParcelable("NOTES_EXTRA", updatedNote);
        intent.putExtras(data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onEditorDone() {
        presenter.hideProgress();
    }

    @Override
    public void updateToolbar() {
        Intent intent = getIntent();
        TextValue note = intent.getParcelableExtra("NOTES_EXTRA");
        NotesFragment fragmentNotes = findNotesFragment();
        // Adds the fragment only when none is present, so repeated calls or a recreated activity
        // never stack a second copy.
        if (fragmentNotes == null) {
            ActivityNavigator.showNotesFragment(this, R.id.notes_frag_container, note, isReadOnly);
        }
    }

    @Override
    public void resetToolbar() {
        if (editMenuItem != null) {
            editMenuItem.setVisible(false);
        }
    }
}
