/*
 * Shows a searchable list of session records that can be refreshed by swiping, and takes its
 * orders from SessionListPresenter, which calls back through the MenuView methods. Lifecycle order
 * matters: onCreate injects the presenter, binds the parent fragment's callbacks and restores the
 * selection. onCreateView binds the views and attaches itself to the presenter, and onViewCreated
 * wires the adapter, pull-to-refresh and clicks before loading sessions. Text typed in the search
 * field is kept in query and run through the adapter's Filter, which reports the filtered range
 * back to the presenter. Loading and failure states appear as a snackbar whose action asks the
 * presenter to refresh.
 */
package com.brilatro.android.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import javax.inject.Inject;

import refresh.RefreshTrigger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilatro.android.R;
import app.di.SessionListComponent;
import app.model.ItemSource;
import app.model.TimestampedRecord;
import app.support.KeyboardHelper;
import app.support.SessionListView;
import app.support.SnackbarHelper;
import app.support.SpannableHelper;
import app.support.StateStore;
import app.ui.contract.ItemCallbacks;
import app.ui.contract.MenuView;
import com.brilatro.android.presenter.SessionListPresenter;
import com.brilatro.android.view.adapter.ItemClickListener;
import com.brilatro.android.view.adapter.SessionListAdapter;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import listeners.FilterListener;

import logging.Logger;

public class SessionListFragment
        extends BaseFragment
        implements MenuView, Filter.FilterListener {

    /**
     * The view fields below are set by SessionListFragment_ViewBinding when ButterKnife.bind runs
     * in onCreateView, and its unbind sets them back to null, so they are null outside that
     * window.
     */
    @BindView(R.id.sessionRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mainAppProgressBar)
    View mainAppProgressBar;

    @BindView(R.id.session_list_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.emptyScreenStateText)
    TextView emptyScreenStateText;

    @BindView(R.id.search_view_edit_text)
    EditText mSearchViewEditText;

    @BindView(R.id.clear_search_view)
    View mClearSearchView;

    @BindView(R.id.clear_search_image_view)
    View mClearSearchImageView;

    /**
     * Set by injectComponent in onCreate; triggerRefresh checks it for null, but most other calls
     * assume injection has already happened.
     */
    @Inject
    SessionListPresenter presenter;

    @Inject
    SessionListView repository;

    /**
     * Replaced each time onItemRemoved or onItemSelected builds a new snackbar; onItemAdded hides
     * and dismisses whichever one is current.
     */
    private Snackbar snackbar;

    /**
     * Saved to StateStore under "SELECTED_FIELD" in onSaveInstanceState and read back by
     * restoreState; it is pushed to the adapter whenever the list is set up or the selection
     * changes.
     */
    private TimestampedRecord selectedSession;

    private SnackbarRetryHandler snackbarRetryHandler;

    private SessionListAdapter adapter;

    private SelectionListener selectionListener;

    private SessionItemFragment.SearchListener itemListener;

    private SelectionChecker selectionChecker;

    /**
     * Holds the live search text, set by the text watcher and setQueryText and cleared to null by
     * closeMenu; setMenuTitle calls toString on it, so it must be non-null there.
     */
    private CharSequence query;

    /**
     * Null until onPrepareOptionsMenu first runs; getMenu returns whatever was captured last.
     */
    private Menu optionsMenu;

    private ParentListener parentListener;

    /**
     * When the parent reports read-only mode, updateSelection marks the chosen record deleted and
     * isMenuEnabled returns true.
     */
    public interface SelectionChecker {
        boolean isReadOnlyMode();
    }

    public interface ParentListener {
        // marker interface
    }

    /**
     * Receives the record that the presenter passes to showMenuItem.
     */
    interface SelectionListener {
        void onSessionChosen(TimestampedRecord session);
    }

    public interface SearchListener {
        void onSearchChanged(CharSequence query);
    }

    /**
     * Routes a snackbar action to a refresh tagged with the SNACKBAR trigger, so the presenter can
     * tell it apart from a pull.
     */
    private class SnackbarRetryHandler {
        public void onRetry() {
            triggerRefresh(RefreshTrigger.SNACKBAR);
        }
    }

    private void triggerRefresh(RefreshTrigger trigger) {
        if (presenter != null) {
            presenter.refreshSessions(trigger);
        }
    }

    /**
     * Each callback is set only when the parent implements the matching type, and stays null
     * otherwise; selectionListener and parentListener are both keyed on the parent being a
     * SessionViewContainerFragment.
     */
    private void bindParentFragment() {

        if (getParentFragment() instanceof SessionViewContainerFragment) {
            selectionListener = (SessionListFragment.SelectionListener) getParentFragment();
        }

        if (getParentFragment() instanceof SessionViewContainerFragment) {
            parentListener = (ParentListener) getParentFragment();
        }

        if (getParentFragment() instanceof SelectionChecker) {
            selectionChecker = (SelectionChecker) getParentFragment();
        }

        if (getParentFragment() instanceof SessionItemFragment.SearchListener) {
            itemListener = (SessionItemFragment.SearchListener) getParentFragment();
        }
    }

    /**
     * On a tap, the parent's search listener is given null before the tapped record becomes the
     * selection.
     */
    private void setupItemClickListener() {
        adapter.setItemClickListener
                (new ItemClickListener<TimestampedRecord>() {
                    @Override
                    public void onItemClick(TimestampedRecord item, View view) {

                        itemListener.onUserQueryChanged(null);

                        selectSession(item);
                    }
                });
    }

    /**
     * The adapter is created once and reused when the view is recreated, so its items survive a
     * view rebuild.
     */
    private void setupRecyclerView() {

        if (adapter == null) {
            adapter = new SessionListAdapter();
        }

        adapter.setRangeListener(
                new FilterListener()  {
                    @Override
                    public void onFiltered(int start, int end) {
                       // The adapter reports the start and end of the filtered range, and the
                       // presenter gets them together with the current query to choose the screen
                       // state.
                       presenter.showScreenState(query, start, end);
                    }
                });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Reapplies a selection that restoreState or an earlier click stored before this view
        // existed.
        adapter.setSelected(selectedSession);
        adapter.getFilter();

    }

    private void setupRefresh() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh is enabled before the presenter is asked to reload with the PULL
                // trigger.
                enableRefresh();

                triggerRefresh(RefreshTrigger.PULL);

            }
        });
    }

    private void injectComponent() {
        SessionListComponent
                .builder()
                .appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    /**
     * The local field and the adapter are updated before the presenter is told, so the list
     * already shows the new selection when the presenter reacts.
     */
    private void selectSession(TimestampedRecord selected) {
        // keep track of which record is active
        updateSelection(selected);

        presenter.setCurrentSession(selected);
    }

    private void updateSelection(TimestampedRecord selected) {

        // In read-only mode the record is marked deleted before it is stored and handed to the
        // adapter.
        if (selectionChecker != null && selectionChecker.isReadOnlyMode()) {
            selected.markDeleted();
        }

        selectedSession = selected;

        // tell the adapter
        adapter.setSelected(selected);

    }

    /**
     * Needs a non-null snackbar, an activity that contains R.id.navigationBar, and a snackbar view
     * laid out with FrameLayout parameters.
     */
    private void showSnackbar() {

        if (!isAdded()) {
            return;
        }

        // hide the view temporarily
        snackbar.getView().setVisibility(View.INVISIBLE);

        // The view stays invisible until onShown and is made visible in a posted Runnable, so it
        // appears only after the snackbar has been shown.
        snackbar.addCallback(new Snackbar.Callback() {

            @Override
            public void onShown(Snackbar sb) {
                // make the view visible after the snackbar is shown
                snackbar.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        snackbar.getView().setVisibility(View.VISIBLE);

                    }
                });
            }

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
            }
        });

        // keep the snackbar above the navigation bar by
        // using its height as the bottom margin
        final View navigationBar = getActivity().findViewById(R.id.navigationBar);

        // copy the height of the navigation bar...
        int bottomMargin = navigationBar.getHeight();

        View snackbarView = snackbar.getView();
        ViewGroup.LayoutParams layoutParams = snackbarView.getLayoutParams();

        // This cast throws ClassCastException if the snackbar view's parent does not use
        // FrameLayout layout parameters.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
        frameLayoutParams.setMargins(frameLayoutParams.leftMargin, frameLayoutParams.topMargin,
                frameLayoutParams.rightMargin, bottomMargin);

        snackbarView.setLayoutParams(frameLayoutParams);

        // show the snackbar!
        snackbar.show();
    }

    /**
     * Does nothing until the adapter exists; this fragment is passed as the FilterListener, so
     * onFilterComplete runs when filtering ends.
     */
    private void filterList(CharSequence query) {
        if (adapter != null) {
            adapter.getFilter().filter(query, this);
        }
    }

    /**
     * The bundle is only used to tell whether the fragment is being recreated, because the record
     * itself is kept in StateStore and not in the bundle.
     */
    private void restoreState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {

            selectedSession = (TimestampedRecord) StateStore.get("SELECTED_FIELD");

        }

    }

    /**
     * Formats no_matches_text with the given title and the current query, so query must not be
     * null when the presenter calls this.
     */
    @Override
    public void setMenuTitle(String title) {

        if (!isAdded()) {
            return;
        }

        SpannableStringBuilder sb = SpannableHelper.format(getActivity(),
                R.string.no_matches_text, title, query.toString());

        emptyScreenStateText.setText(sb);
        emptyScreenStateText.setVisibility(View.VISIBLE);

    }

    /**
     * Skipped while the fragment is being removed, when the refresh layout may no longer matter.
     */
    public void enableRefresh() {

        if (isRemoving()) {
            return;
        }

        mSwipeRefreshLayout.setEnabled(true);

    }

    @Override
    public Context getMenuContext() {
        return getContext();
    }

    /**
     * Shows the search prompt built from the sessions title; reloadMenu shows the same prompt
     * built from the subtitle instead.
     */
    @Override
    public void showMenu() {

        if (emptyScreenStateText != null && isAdded()) {
            emptyScreenStateText.setVisibility(View.VISIBLE);
            emptyScreenStateText.setText(getString(R.string.search_message,
                    getString(R.string.option_sessions_title)));

        }

    }

    @Override
    public void hideMenu() {
        if (mainAppProgressBar != null)
            mainAppProgressBar.setVisibility(View.GONE);
    }

    /**
     * Returns an empty string when the fragment is not attached, because getString needs a host
     * context.
     */
    @Override
    public String getMenuTitle() {
        if (isAdded()) {
            return getString(R.string.option_sessions_title);
        } else {
            return "";
        }
    }

    @Override
    public void showMenuItem(TimestampedRecord timestampedRecord) {
        selectionListener.onSessionChosen(timestampedRecord);
    }

    /**
     * Also serves as the general dismiss for the current snackbar, called with null from several
     * places; the view is hidden before dismiss so it disappears at once.
     */
    @Override
    public void onItemAdded(ItemCallbacks.ItemRef itemRef) {
        if (snackbar != null) {
            snackbar.getView().setVisibility(View.INVISIBLE);
            snackbar.dismiss();
        }
    }

    @Override
    public void clearMenu() {

        Logger.d("hideHealthcareEmptyScreenState");

        if (emptyScreenStateText != null && isAdded()) {
            emptyScreenStateText.setVisibility(View.GONE);
        }

    }

    /**
     * Stops the refresh spinner, dismisses any current snackbar, then shows the loading-failed
     * snackbar, whose action retries through snackbarRetryHandler.
     */
    @Override
    public void onItemRemoved(ItemCallbacks.ItemRef itemRef) {

        if (!isAdded()) {
            return;
        }

        resetMenu();

        onItemAdded(null);

        snackbar = SnackbarHelper
                .make(
                        mRecyclerView,
                        R.string.snack_bar_loading_failed,
                        2131823942,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (snackbarRetryHandler != null) {
                                    snackbarRetryHandler.onRetry();
                                }
                            }
                        }
                );
        showSnackbar();
    }

    @Override
    public void onItemChanged(ItemCallbacks.ItemRef itemRef) {

        if (!isAdded()) {
            return;
        }

        resetMenu();
    }

    /**
     * Builds the same kind of snackbar with the loading message, but clicking it first dismisses
     * the snackbar and then asks for a retry.
     */
    @Override
    public void onItemSelected(ItemCallbacks.ItemRef itemRef) {
        if (!isAdded() || isRemoving()) {
            return;
        }

        resetMenu();
        onItemAdded(null);
        snackbar = SnackbarHelper.make(
                mRecyclerView,
                R.string.snackbar_loading,
                2131823942,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemAdded(null);
                        if (snackbarRetryHandler != null) {
                            snackbarRetryHandler.onRetry();
                        }
                    }
                }
        );
        showSnackbar();
    }

    @Override
    public String getMenuSubtitle() {
        if (isAdded()) {
            return getString(R.string.option_sessions_subtitle);
        } else {
            return "";
        }
    }

    @Override
    public String formatMenuLabel(String ending) {
        if (isAdded()) {
            return getString(R.string.search_results_message, ending);
        } else {
            return "";
        }
    }

    /**
     * True only when a parent SelectionChecker exists and reports read-only mode.
     */
    @Override
    public boolean isMenuEnabled() {
        return (selectionChecker != null) && (selectionChecker.isReadOnlyMode());
    }

    /**
     * Once setMenuSubtitle has registered its TextWatcher, setText triggers that watcher, which
     * stores the text back into query and filters the list.
     */
    public void setQueryText(CharSequence query) {
        this.query = query;
        if (mSearchViewEditText != null) {
            mSearchViewEditText.setText(query);
        }
    }

    /**
     * The query is passed along so the adapter can apply the current search to the new items.
     */
    @Override
    public void showMenuItems(List<ItemSource> itemSourceList) {

        // items filtered from search criteria supplied by user
        // from text field
        if (adapter != null && mRecyclerView != null) {
            adapter.updateItems(itemSourceList, query);
        }

    }

    @Override
    public Menu getMenu() {
        return optionsMenu;
    }

    /**
     * Hides the list; refreshMenu makes it visible again.
     */
    @Override
    public void showMenuEmpty() {
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideMenuEmpty() {
        selectedSession = null;
    }

    @Override
    public void setMenuItems(List<ItemSource> itemSourceList) {

        if (!isAdded()) {
            return;
        }

        if (adapter != null) {
            adapter.updateItems(new ArrayList<>(), query);
        }

    }

    /**
     * With the menu enabled, a parent that is present and no current selection means the given
     * record gets selected; otherwise the current selection is selected again. With the menu
     * disabled, the current selection is marked active, or the given record if there is none.
     */
    @Override
    public void removeMenuItem(TimestampedRecord timestampedRecord) {

        if (isMenuEnabled()) {
            if ((parentListener != null) && (selectedSession == null)) {
                selectSession(timestampedRecord);
            } else {
                selectSession(selectedSession);
            }
        } else {
            if (selectedSession != null) {
                selectedSession.markActive();
            } else {
                timestampedRecord.markActive();
            }
        }

    }

    @Override
    public void refreshMenu() {
        if (mRecyclerView == null) {
            return;
        }

        mRecyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // injectComponent must run before any presenter call, and bindParentFragment runs before
        // restoreState so the parent's callbacks are in place before the selection is restored.
        super.onCreate(savedInstanceState);


        // inject dependencies
        injectComponent();

        // setup
        snackbarRetryHandler = new SnackbarRetryHandler();

        presenter.onStart();

        // show menu options
        setHasOptionsMenu(true);

        bindParentFragment();

        presenter.trackSessionsScreen();

        // load the current state from bundle
        restoreState(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_session_list, container, false);

        // Views are bound before attachView, so presenter callbacks made from this point find them
        // set.
        ButterKnife.bind(this, rootView);

        presenter.attachView(this);

        presenter.updateSearchHint();

        return rootView;
    }

    /**
     * Releases the presenter and dismisses any snackbar still showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        onItemAdded(null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismisses the snackbar so it does not stay on screen while the fragment is paused.
        onItemAdded(null);

    }


    /**
     * The menu is captured and a search is run every time the options menu is prepared.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        optionsMenu = menu;

        presenter.searchSessions();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The selection goes to StateStore instead of the bundle, so the record does not have to
        // be parcelable.
        StateStore.put("SELECTED_FIELD", selectedSession);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();
        setupRefresh();
        setupItemClickListener();

        // Sessions are loaded only after the adapter, refresh listener and click listener exist to
        // receive them.
        presenter.loadSessions();

    }

    /**
     * Left empty on purpose: the filtered range reaches the presenter through the adapter's range
     * listener instead.
     */
    @Override
    public void onFilterComplete(int count) {
    }

    @Override
    public void closeMenu() {

        if (!isAdded()) {
            return;
        }

        // Clearing the text fires the watcher, which stores an empty query, refilters and hides
        // the clear icon; query is then forced to null.
        mSearchViewEditText.setText(null);
        query = null;

    }

    @Override
    public void reloadMenu() {

        Logger.d("showHealthcareEmptyScreenState");

        if (emptyScreenStateText != null && isAdded()) {
            emptyScreenStateText.setVisibility(View.VISIBLE);
            emptyScreenStateText.setText(getString(R.string.search_message,
                    getString(R.string.option_sessions_subtitle)));

        }

    }

    /**
     * Stops the swipe spinner unless the fragment is being removed.
     */
    @Override
    public void resetMenu() {

        if (isRemoving()) {
            return;
        }

        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public String getMenuLabel(String ending) {

        if (!isAdded()) {
            return "";
        }

        return getString(R.string.search_ending_text, ending);
    }

    /**
     * Sets the hint and wires the search field: a text watcher, the keyboard search action and the
     * clear button.
     */
    @Override
    public void setMenuSubtitle(String subtitle) {

        String hint = getString(R.string.option_sessions_search_hint, subtitle);

        mSearchViewEditText.setHint(hint);

        mSearchViewEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps a reference to the live Editable, so query follows later edits as well.
                query = s;

                filterList(s);

                // change visibility of the clear search view button
                if (s != null && s.toString().trim().length() > 0) {
                    mClearSearchImageView.setVisibility(View.VISIBLE);
                } else {
                    mClearSearchImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        /*
         * Hides the keyboard when this field
         * is done being edited.
         */
        mSearchViewEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // filter with the current query
                filterList(query);

                // hides the keyboard when the user
                // searches from their soft input keyboard
                KeyboardHelper.hideKeyboard(getActivity(), mSearchViewEditText);

                // Returning true marks the editor action as handled.
                return true;
            }
        });

        /*
         * clears the query when it is shown,
         * otherwise focuses the search field.
         */
        mClearSearchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A visible clear icon means there is text, so the click clears the search;
                // otherwise it moves focus to the field.
                if (mClearSearchImageView.getVisibility() == View.VISIBLE) {
                    closeMenu();
                } else {
                    mSearchViewEditText.requestFocus();
                }

            }
        });

        // Starts hidden until the watcher sees non-blank text.
        mClearSearchImageView.setVisibility(View.GONE);

    }
}
