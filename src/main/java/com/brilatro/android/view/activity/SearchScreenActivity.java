/*
 * Shows a search field over a result list and returns the item the user picks to the calling
 * screen. onCreate reads a SearchResultSet from the launching intent, and its expanded flag
 * selects parent/child mode. It then sets up the presenter, toolbar, search view and
 * SearchListFragment, in that order. Typed text goes through applySearchQuery, both to the adapter
 * filter the fragment hands over and to the fragment's own search. The presenter answers through
 * the ChipView methods, and addChip returns the choice with RESULT_OK and finishes the screen.
 */
package com.brilatro.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.fragment.SearchListFragment;
import com.brilatro.android.view.widget.materialsearchview.MaterialSearchView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.model.SearchResult;
import app.model.SearchResultSet;

import app.di.SearchScreenComponent;

import app.presenter.TitleEntryPresenter;

import app.support.KeyboardHelper;
import app.support.StateStore;
import support.ToolbarStyler;

import app.prefs.Preferences;

import app.ui.contract.ChipView;

/**
 * Full-screen search that returns the chosen item to the calling screen.
 */
public class SearchScreenActivity extends BaseActivity
    implements SearchListFragment.SearchListCallback, ChipView {

  /**
   * Bound by ButterKnife in onCreate and nulled when unbinder runs in onDestroy, which is why the
   * ChipView methods check the button for null.
   */
  @BindView(R.id.add_suggestion) FloatingActionButton mFloatingActionButton;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.main_layout) View mainContainer;
  private boolean fabVisible;
  private MaterialSearchView searchView;
  /**
   * Set from the SEARCH_RESULTS extra; supplies the title, the text restored into the field, the
   * mode and the count limit.
   */
  private SearchResultSet searchResults;

  /**
   * Assigned nowhere in this class; onCreate reads both fields only after injectDependencies has
   * run.
   */
  TitleEntryPresenter searchPresenter;
  Preferences preferences;

  /**
   * Total count of the incoming set, copied into the one-result set that addChip returns.
   */
  private int searchLimit;
  /**
   * Null until the fragment calls setAdapterFilter; while null, queries go only to the fragment.
   */
  private Filter resultFilter;
  /**
   * Set by setupFragment at the end of onCreate, so callbacks that can fire earlier check it for
   * null.
   */
  private SearchListFragment searchListFragment;
  /**
   * Switches the hint, keyboard action, auto-open, back handling and presenter saving.
   */
  private boolean parentChildMode;
  private String fabVisibleKey;
  private Unbinder unbinder;

  /**
   * White while the search is closed, search_back_btn while it is open.
   */
  private void applyToolbarColor(int color) {
    ToolbarStyler.applyIconTint(toolbar, toolbar.getContext(), color);
  }

  /**
   * Gives the category shown in the title and hint, turning a null query text into an empty
   * string.
   */
  private String getSearchTitle() {
    String result = searchResults.getQueryText();
    return result == null ? "" : result;
  }

  /**
   * The caller must supply the SEARCH_RESULTS extra, because the next lines read from it directly.
   */
  private void readIntentExtras() {
    Intent intent = getIntent();
    searchResults = intent.getParcelableExtra("SEARCH_RESULTS");
    parentChildMode = searchResults.isExpanded();
    searchLimit = searchResults.getTotalCount();
  }

  private void setupEditorAction() {
    // Only in parent/child mode, where the keyboard shows a Done key, pressing Done creates an
    // item just like the add button. Returning false leaves the default handling of the action in
    // place.
    if (parentChildMode) {
      TextView searchTextView = searchView.getSearchSrcTextView();
      searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
          if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSuggestionClicked();
          }
          return false;
        }
      });
    }
  }

  private void injectDependencies() {
    SearchScreenComponent.builder().appComponent(getApplicationComponent()).build().inject(this);
  }

  // In parent/child mode the search field is opened straight away.
  private void openSearchIfParentChild() {
    if (parentChildMode) {
      searchView.showSearch(false);
    }
  }

  /**
   * Waits 200 ms so the search field is shown before the keyboard is requested. A Handler built
   * with no looper posts to the creating thread, here the main thread.
   */
  private void showKeyboardDelayed() {
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        KeyboardHelper.showKeyboard(SearchScreenActivity.this,
            searchView.getSearchSrcTextView());
      }
    }, 200);
  }

  private void setupActionBar(String category) {
    setSupportActionBar(toolbar);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(category);
    // Starts with white icons to match the closed search.
    ToolbarStyler.applyColor(toolbar, R.color.white);
    applyToolbarColor(R.color.white);
  }

  private void initPresenter() {
    // The presenter saves only in parent/child mode.
    searchPresenter.setSaving(parentChildMode);
  }

  private void setupSearchView(String category) {
    searchView = (MaterialSearchView) findViewById(R.id.search_view);
    searchView.setVoiceSearch(false);

    String hint;
    if (!parentChildMode) {
      // Plain mode uses a formatted hint and the keyboard's Search action, which ends in
      // onQueryTextSubmit.
      hint = getString(2131823945, category);
      searchView.getSearchSrcTextView().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    } else {
      // A preference chooses between a literal hint and a formatted one; both include the
      // category, and the Done action feeds setupEditorAction.
      boolean useOldStringFormat = preferences.getBoolean("UseSearchableParentChild", false);
      if (useOldStringFormat) {
        hint = "Search " + category + "...";
      } else {
        hint = getString(2131820585, category);
      }
      searchView.getSearchSrcTextView().setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
    searchView.setHint(hint);
    searchView.setEllipsize(true);
    // queryListener is a field set when the activity is constructed, so it already exists here.
    searchView.setOnQueryTextListener(queryListener);
    searchView.setOnSearchViewListener(new MaterialSearchView.OnSearchViewListener() {
      // Refills the field with the incoming category and moves the cursor to the end, so typing
      // continues after it.
      private void restoreQuery() {
        EditText searchText = searchView.getSearchSrcTextView();
        searchText.setText(searchResults.getCategory());
        searchText.setSelection(searchText.getText().length());
      }

      @Override public void onSearchViewShown() {
        showKeyboardDelayed();
        if (parentChildMode) {
          restoreQuery();
        }
        // Each time the field opens, the list switches to its unselected results.
        if (searchListFragment != null) {
          searchListFragment.showUnselectedResults();
        }
      }

      @Override public void onSearchViewClosed() {
        // In parent/child mode, closing the search leaves the screen. Otherwise the toolbar
        // returns to white and the list shows its results again and loads more.
        if (parentChildMode) {
          SearchScreenActivity.this.onBackPressed();
        } else {
          applyToolbarColor(R.color.white);
          if (searchListFragment != null) {
            searchListFragment.showSearchResults();
            searchListFragment.loadMore();
          }
        }
      }
    });
    searchView.setSearchMenuItemButtonClickListener(
        new MaterialSearchView.OnSearchMenuItemButtonClickListener() {
          @Override public void onMenuButtonClick() {
            applyToolbarColor(R.color.search_back_btn);
          }
        });
  }

  /**
   * Every text change filters at once. Submit ignores blank text, hides the keyboard and applies
   * the query, and it returns true even when the text was blank.
   */
  private final MaterialSearchView.OnQueryTextListener queryListener =
      new MaterialSearchView.OnQueryTextListener() {
        @Override public boolean onQueryTextChange(String newText) {
          applySearchQuery(newText);
          return false;
        }

        @Override public boolean onQueryTextSubmit(String query) {
          if (query != null && query.trim().length() > 0) {
            searchView.hideKeyboard();
            applySearchQuery(query);
          }
          return true;
        }
      };

  void setupFragment(Bundle savedInstanceState) {
    // After recreation the fragment manager has already restored the fragment, so it is looked up
    // by tag instead of being added a second time.
    if (savedInstanceState == null) {
      searchListFragment = SearchListFragment.newInstance(searchResults);
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_container, searchListFragment, "SearchListFragment")
          .commit();
    } else {
      searchListFragment = (SearchListFragment) getSupportFragmentManager().findFragmentByTag("SearchListFragment");
    }
  }

  @Override public void clearChips() {
    if (mFloatingActionButton != null) {
      mFloatingActionButton.hide();
    }
  }

  /**
   * The filter gets the trimmed text while the fragment gets it as typed; for example, " ab "
   * filters on "ab" but searches " ab ".
   */
  public void applySearchQuery(String query) {
    if (resultFilter != null) {
      resultFilter.filter(query.trim());
      if (searchListFragment != null) {
        searchListFragment.search(query);
      }
    } else if (searchListFragment != null) {
      searchListFragment.search(query);
    }
  }

  @Override public void addChip(SearchResult result) {
    // Wraps the chosen result in a new one-element set that keeps the original total count,
    // returns it under NEW_SEARCH_ITEM_EXTRA and closes the screen.
    Intent returnIntent = new Intent();
    Bundle extras = new Bundle();
    SearchResultSet results = new SearchResultSet();
    results.addResult(result);
    results.setTotalCount(searchLimit);
    extras.putParcelable("NEW_SEARCH_ITEM_EXTRA", results);
    returnIntent.putExtras(extras);
    setResult(RESULT_OK, returnIntent);
    finish();
  }

  @Override public void showChips() {
    if (mFloatingActionButton != null) {
      mFloatingActionButton.show();
    }
  }

  @Override public void setAdapterFilter(Filter filter) {
    resultFilter = filter;
  }

  /**
   * In plain mode, back first closes an open search. Otherwise the fragment toggles its selected
   * item before the screen closes.
   */
  @Override public void onBackPressed() {
    if (searchView.isSearchOpen() && !parentChildMode) {
      searchView.closeSearch();
    } else {
      if (searchListFragment != null) {
        searchListFragment.toggleSelectedItem();
      }
      super.onBackPressed();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_activity_layout);
    unbinder = ButterKnife.bind(this);
    if (savedInstanceState != null) {
      fabVisible = savedInstanceState.getBoolean(fabVisibleKey);
      searchListFragment =
          (SearchListFragment) getSupportFragmentManager().getFragment(savedInstanceState,
              "SearchListFragment");
    }
    // Order matters: injection fills the presenter and preferences, and the intent extras set the
    // mode that every later step reads.
    injectDependencies();
    readIntentExtras();
    searchPresenter.setView(this);
    initPresenter();

    String category = getSearchTitle();
    setupActionBar(category);
    setupSearchView(category);
    openSearchIfParentChild();
    setupEditorAction();
    setupFragment(savedInstanceState);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.search_view, menu);
    MenuItem item = menu.findItem(R.id.action_search);
    // Lets the search view open from this menu item.
    searchView.setMenuItem(item);
    return true;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow behaves exactly like the back key.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // When StateStore reports that state is not restorable, the framework's restore of view state
    // is skipped entirely.
    if (!StateStore.isRestorable()) {
      return;
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override protected void onResume() {
    // On each resume the keyboard is requested again and the tint is matched to whether the search
    // is open.
    super.onResume();
    showKeyboardDelayed();
    if (searchView.isSearchOpen()) {
      applyToolbarColor(R.color.search_back_btn);
    } else {
      applyToolbarColor(R.color.white);
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(fabVisibleKey, fabVisible);
    // Saves a reference to the list fragment so that onCreate can recover it.
    getSupportFragmentManager().putFragment(outState, "SearchListFragment", searchListFragment);
  }

  /**
   * Reached from the add button, and from the Done key in parent/child mode; sends the current
   * field text, even if empty, to the presenter.
   */
  @OnClick(R.id.add_suggestion) public void onSuggestionClicked() {
    String query = searchView.getSearchSrcTextView().getText().toString();
    searchPresenter.createItem(query);
  }
}
