/*
 * A fragment that lists a session's items in a filterable list, with a search box, optional column
 * headers, pull-to-refresh and empty-state messages, and serves as the ReportView that a
 * SessionItemsPresenter drives. onCreate injects or restores the presenter, takes callbacks from
 * the parent fragment and starts the presenter. onViewCreated attaches the view, builds the list
 * and its listeners, and loads any session passed in through newInstance. loadSession records the
 * session and query, posts a session event when the parent allows it, and asks the presenter for
 * items, which come back through showReport and setReportValues. Typed text is stored in
 * userQuery, passed to the parent and run through the adapter's filter, and the filter counts go
 * back to the presenter.
 */
package com.brilatro.android.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilatro.android.R;
import com.brilatro.android.presenter.SessionItemsPresenter;
import com.brilatro.android.view.activity.BaseActivity;
import com.brilatro.android.view.activity.TaskActivity;
import com.brilatro.android.view.adapter.ItemClickListener;
import com.brilatro.android.view.adapter.SessionItemListAdapter;

import app.di.SessionItemComponent;
import app.model.LabelledCode;
import app.model.SessionItem;
import app.model.SessionValues;
import app.model.TimestampedRecord;
import app.support.KeyboardHelper;
import network.NetworkUtils;
import app.support.SpannableHelper;
import app.support.StateStore;
import app.support.ReportRow;
import app.support.ToastHelper;
import app.tasks.ModeTask;
import app.ui.contract.ItemCallbacks;
import app.ui.contract.ReportView;

import refresh.RefreshTrigger;

import events.EventBus;

import listeners.FilterListener;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SessionItemFragment extends BaseFragment implements ReportView, Filter.FilterListener {
  /**
   * These keys are shared by the arguments Bundle, the saved-state Bundle and StateStore.
   * AUTO_LOAD_UI_SESSION and USER_QUERY are read from arguments, USER_QUERY also goes into the
   * saved Bundle, and the other three go through StateStore.
   */
  private static final String AUTO_LOAD_UI_SESSION = "autoLoadUISession";
  private static final String CURRENT_SESSION = "currentUISession";
  private static final String USER_QUERY = "userQuery";
  private static final String TICK_MAP = "tickMap";
  private static final String SESSION_ITEM_PRESENTER = "sessionItemPresenter";
  SessionItemsPresenter presenter;
  @BindView(R.id.sessionItemRecyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.progress) View progress;
  @BindView(R.id.session_item_list_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * The header views are optional, so a layout without them leaves these fields null, which
   * bindHeader and hideHeaderRowIfEmpty check.
   */
  @BindView(R.id.header_value1) @Nullable TextView header1;
  @BindView(R.id.header_value2) @Nullable TextView header2;
  @BindView(R.id.header_value3) @Nullable TextView header3;
  @BindView(R.id.header_value4) @Nullable TextView header4;
  @BindView(R.id.header_value5) @Nullable TextView header5;
  @BindView(R.id.header_value6) @Nullable TextView header6;
  @BindView(R.id.header_row) @Nullable View headerRow;
  @BindView(R.id.emptyScreenStateText) TextView emptyScreenStateText;
  @BindView(R.id.search_view_edit_text) EditText mSearchViewEditText;
  @BindView(R.id.clear_search_view) View mClearSearchView;
  @BindView(R.id.clear_search_image_view) View mClearSearchImageView;

  /**
   * Rows are added by setReportSubtitle, which skips any row the list already contains by equals.
   * getReportRows hands the presenter this same list object.
   */
  private List<ReportRow> tickMap = new ArrayList<>();
  /**
   * Becomes false once any bound header has a null label. Nothing in this class sets it back to
   * true, so from then on hideHeaderRowIfEmpty hides the whole row.
   */
  private boolean headerVisible = true;
  private SessionItemListAdapter listAdapter;
  private ParentCallback parentCallback;
  private SearchListener searchListener;
  private SessionListFragment.SearchListener sessionListener;
  private TimestampedRecord currentSession;
  /**
   * Holds the latest search text. It is set by typing, arguments, restoreState, loadSession and
   * setUserQuery, and closeReport sets it to null.
   */
  private CharSequence userQuery;
  /**
   * Set from the access mode in setReportListener. It starts false, so item clicks do nothing
   * until an edit mode arrives.
   */
  private boolean canEdit;

  /** Initiates or restores presenter, if savedInstanceState exists */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs first, so a fresh presenter exists. restoreState may then replace it with the
    // stored one, or with null if StateStore holds none, and that null case is what the next check
    // catches.
    injectDependencies();
    restoreState(savedInstanceState);

    if (presenter == null) {
      handleMissingPresenter();
    }

    new EmptyHelper();
    // Parent callbacks are resolved before presenter.start, so calls made during start can already
    // consult parentCallback.
    resolveParentCallbacks();
    presenter.start();
    setHasOptionsMenu(true);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_session_item, container, false);
    // Fills the @BindView fields through SessionItemFragment_ViewBinding. It must run before
    // onViewCreated touches any view field.
    ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (presenter != null) {
      presenter.stop();
    }
  }

  @Override
  public void onDestroyView() {
    // A cleared event is posted on the bus before the views are torn down.
    cancelRequests();
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    // Presenter, session and rows go to StateStore under their keys rather than into the Bundle.
    // Only the query is written to the Bundle.
    StateStore.put(SESSION_ITEM_PRESENTER, presenter);
    StateStore.put(CURRENT_SESSION, currentSession);
    StateStore.put(TICK_MAP, tickMap);

    bundle.putCharSequence(USER_QUERY, userQuery);
    Logger.d("onSaveInstanceState:" + userQuery);

    super.onSaveInstanceState(bundle);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Without a presenter, the list, its listeners and the auto-load are all skipped.
    if (presenter == null) {
      return;
    }

    // The presenter gets this view before any call that may call back into it.
    presenter.setView(this);
    presenter.setSearchHint();

    Logger.d(getActivity().getLocalClassName());

    // The recycler is set up first because it creates listAdapter, which setupItemClickListener
    // uses.
    setupRecyclerView();
    setupItemClickListener();
    setupRefreshListener();

    Bundle bundle = getArguments();

    if (bundle != null) {

      // The argument query is read before the auto-load, so the load can carry it. newInstance
      // sets only the record, so in that case userQuery keeps its restored or null value.
      if (bundle.get(USER_QUERY) != null) {
        userQuery = (CharSequence) getArguments().get(USER_QUERY);
      }

      if (bundle.get(AUTO_LOAD_UI_SESSION) != null) {
        loadSession((TimestampedRecord) getArguments().get(AUTO_LOAD_UI_SESSION), RefreshTrigger.SELECT, userQuery);
      }
    }
  }

  /**
   * Stores the record as a Parcelable under AUTO_LOAD_UI_SESSION. onViewCreated then loads it with
   * the SELECT trigger.
   */
  public static SessionItemFragment newInstance(TimestampedRecord TimestampedRecord) {
    Bundle args = new Bundle();
    SessionItemFragment fragment = new SessionItemFragment();
    args.putParcelable(AUTO_LOAD_UI_SESSION, TimestampedRecord);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void printReport() {
    // Makes the progress view visible. The null check covers calls made before binding or after
    // unbinding.
    if (progress == null) return;
    progress.setVisibility(View.VISIBLE);
  }

  @Override public void exportReport() {
    if (mRecyclerView == null) return;
    mRecyclerView.setVisibility(View.VISIBLE);
    // Rows are shown: an empty-list message left by an earlier filter result goes.
    clearReport();
  }

  @Override public void shareReport() {
    // Shows a message dialog whose text is one string resource formatted with another. Its button
    // runs the action chosen by createLeaveDialogListener.
    ToastHelper.showMessageDialog(getString(2131823955, getString(2131820652)),
        getActivity(), createLeaveDialogListener());
  }

  @Override public void hideReportProgress() {
    // Shows the same dialog as shareReport, with a different argument string.
    ToastHelper.showMessageDialog(getString(2131823955, getString(2131820654)),
        getActivity(), createLeaveDialogListener());
  }

  @Override public void saveReport() {
    listAdapter.clearItems();
  }

  @Override public void closeReport() {
    // Setting null text fires afterTextChanged, which stores the now-empty Editable, tells the
    // parent, re-filters and hides the clear icon. Only after that is userQuery cleared to null.
    mSearchViewEditText.setText(null);
    userQuery = null;
  }

  @Override public void resetReport() {
    // Once the fragment is being removed, the refresh spinner is left alone.
    if (isRemoving()) return;
    mSwipeRefreshLayout.setRefreshing(false);
  }

  @Override public void showReportProgress() {
    if (progress == null) return;
    progress.setVisibility(View.GONE);
  }

  @Override public void openReport() {
    showEmptyMessageWithArg(2131820976, 2131820597);
  }

  @Override public void showReport(List<SessionItem> SessionItems, Map<Integer, LabelledCode> columnHeaderMap) {
    if (listAdapter == null || mRecyclerView == null) return;
    Logger.d("showSessionItemList:" + userQuery);

    // If the watcher from setReportText is attached, this setText fires it, so the list is
    // re-filtered and userQuery becomes the box's Editable. The cursor then goes to the end: for
    // "ab" the selection is 2.
    mSearchViewEditText.setText(userQuery);
    if (userQuery != null) {
      mSearchViewEditText.setSelection(userQuery.length());
    }

    listAdapter.setItems(SessionItems, columnHeaderMap, userQuery);
    mRecyclerView.setVisibility(View.VISIBLE);
  }

  @Override public void refreshReport() {
    // With no session, a later pull-to-refresh only stops the spinner.
    currentSession = null;
  }

  @Override public String getReportLabel() {
    // getString needs an attached fragment, so an empty string is returned otherwise.
    if (!isAdded()) return "";
    return getString(2131821079);
  }

  @Override public void setReportText(String tag) {
    String hint = getString(2131823945, tag);
    mSearchViewEditText.setHint(hint);
    // afterTextChanged does the work here; the before and on callbacks are left empty.
    mSearchViewEditText.addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable editable) {
        Logger.d("afterTextChanged" + editable);

        // userQuery holds the live Editable, so it follows later edits without this callback
        // running again.
        userQuery = editable;

        if (searchListener != null) {
          searchListener.onUserQueryChanged(userQuery);
        }

        applyFilter(editable);

        // Text is trimmed, so spaces alone, such as "  ", give length 0 and hide the clear icon.
        if (editable != null && editable.toString().trim().length() > 0) {
          mClearSearchImageView.setVisibility(View.VISIBLE);
        } else {
          mClearSearchImageView.setVisibility(View.GONE);
        }
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
    mSearchViewEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action re-filters with the current query and hides the keyboard. Returning
        // true consumes the action.
        applyFilter(userQuery);
        KeyboardHelper.hideKeyboard(getActivity(), mSearchViewEditText);
        return true;
      }
    });
    mClearSearchView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // While the clear icon is showing, a tap clears the query. Otherwise the tap only focuses
        // the box.
        if(mClearSearchImageView.getVisibility() == View.VISIBLE) {
          closeReport();
        } else {
          mSearchViewEditText.requestFocus();
        }
      }
    });
    // The clear icon starts hidden until non-blank text is typed.
    mClearSearchImageView.setVisibility(View.GONE);
  }

  @Override public void reloadReport() {
    showEmptyMessageWithArg(2131820975, 2131823812);
  }

  @Override public boolean isReportVisible() {
    return isAdded();
  }

  @Override public String getReportSubtitle() {
    if (isAdded()) return getString(2131820597);
    return "";
  }

  /**
   * All four item callbacks make the same refreshList call, which asks the presenter to show its
   * empty state.
   */
  @Override public void onItemAdded(ItemCallbacks.ItemRef SessionItemList) {
    refreshList();
  }

  @Override public void onItemSelected(ItemCallbacks.ItemRef SessionItemList) {
    refreshList();
  }

  @Override public void onItemChanged(ItemCallbacks.ItemRef SessionItemList) {
    refreshList();
  }

  @Override public void onItemRemoved(ItemCallbacks.ItemRef SessionItem) {
    refreshList();
  }

  @Override public void hideReport() {
    showEmptyMessageWithArg(2131820975, 2131820597);
  }

  @Override public void showReportError() {
    showEmptyMessageWithArg(2131820976, 2131823812);
  }

  @Override public void setReportSubtitle(String code) {
    // The row pairs the given code with the current session's code, so currentSession must be
    // non-null here.
    ReportRow tickItem = new ReportRow(code, currentSession.getCode());
    if (!tickMap.contains(tickItem)) {
      tickMap.add(tickItem);
    }
  }

  @Override public List<ReportRow> getReportRows() {
    return tickMap;
  }

  @Override public void hideReportDialog() {
    showEmptyMessage(2131820977);
  }

  @Override public void setReportListener(ModeTask.AccessMode mode) {
    // Voice modes allow opening items and the others do not. Any other mode leaves canEdit
    // unchanged.
    switch (mode) {
      case MODE_VOICE_AND_NOW_RIGHT:
      case MODE_VOICE_RIGHT:
        canEdit = true;
        break;
      case MODE_NOW_RIGHT:
      case MODE_NO_RIGHT:
        canEdit = false;
        break;
      default:
        break;
    }
  }

  @Override public String getReportTitle() {
    if (isAdded()) return getString(2131823812);
    return "";
  }

  @Override public boolean isReportReady() {
    // Ready means that network is available for the host activity.
    return NetworkUtils.isNetworkAvailable(getActivity());
  }

  @Override public void setReportValues(Map<Integer, LabelledCode> list) {
    // Headers are keyed 1 to 6. For example, the map {1: A, 2: B} shows A and B and hides headers
    // 3 to 6 while the row stays visible, but an entry with a null label hides the whole row.
    bindHeader(header1, list.get(1));
    bindHeader(header2, list.get(2));
    bindHeader(header3, list.get(3));
    bindHeader(header4, list.get(4));
    bindHeader(header5, list.get(5));
    bindHeader(header6, list.get(6));
    hideHeaderRowIfEmpty();
  }

  @Override public void showReportDialog() {
    if (mRecyclerView == null) return;
    mRecyclerView.setVisibility(View.GONE);
  }

  @Override public void setReportTitle(String name) {
    if (isAdded()) {
      SpannableStringBuilder span =
          SpannableHelper.buildSpannable(getActivity(), 2131823924, name, userQuery.toString());
      emptyScreenStateText.setText(span);
      emptyScreenStateText.setVisibility(View.VISIBLE);
    }
  }

  @Override public void showReportEmpty() {
    // Re-enables swipe refresh unless the fragment is being removed.
    if (isRemoving()) return;
    mSwipeRefreshLayout.setEnabled(true);
  }

  /**
   * Nothing is done here: the counts reach the presenter through the FilterListener set in
   * setupRecyclerView.
   */
  @Override public void onFilterComplete(int i) {
  }

  private void applyFilter(CharSequence query) {
    // Does nothing until the adapter exists. An empty query still filters, restoring the full
    // list, but only a non-empty query calls onScreenClosed.
    if (listAdapter != null) {
      listAdapter.getFilter().filter(query, this);
      if (query != null && query.length() > 0) {
        presenter.onScreenClosed();
      }
    }
  }

  private void bindHeader(@Nullable TextView header, LabelledCode list) {
    // A header whose view is missing from the layout is skipped. A missing map entry hides just
    // that header.
    if (header == null) return;
    if (list == null) {
      header.setVisibility(View.GONE);
    } else if (list.getLabel() == null) {
      header.setVisibility(View.GONE);
      headerVisible = false;
    } else {
      header.setText(list.getLabel());
    }
  }

  private void sendSessionRequest() {
    // The event is posted only when the parent reports a loaded session and is not read-only.
    if (currentSession != null && canAutoRefresh()) {
      EventBus.Event event = new EventBus.Event();
      event.setName(currentSession.getName());
      EventBus.getDefault().post(event);
    }
  }

  private DialogInterface.OnClickListener createLeaveDialogListener() {
    DialogInterface.OnClickListener listener;
    // The action is chosen when the dialog is built. If the parent is read-only, it refreshes,
    // clears the parent search and clears the query; otherwise it presses back and clears the
    // parent search.
    if (isReadOnly()) {
      listener = new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          presenter.postRefreshEvent();
          if (sessionListener != null) {
            sessionListener.onSearchChanged(null);
          }
          closeReport();
        }
      };
    } else {
      listener = new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          getActivity().onBackPressed();
          if (sessionListener != null) {
            sessionListener.onSearchChanged(null);
          }
        }
      };
    }
    return listener;
  }

  private boolean isParentReady() {
    return (parentCallback != null && parentCallback.hasSessionLoaded());
  }

  private boolean isReadOnly() {
    return (parentCallback != null && parentCallback.isReadOnlyMode());
  }

  private boolean canAutoRefresh() {
    return isParentReady() && !isReadOnly();
  }

  private void hideHeaderRowIfEmpty() {
    // Hide the header row when a column has no label
    if (!headerVisible && headerRow != null) {
      headerRow.setVisibility(View.GONE);
    }
  }

  private void resolveParentCallbacks() {
    // Each callback is taken from the parent fragment only if the parent implements that
    // interface. One parent may supply all three, and with no such parent they stay null.
    if (parentCallback == null && getParentFragment() instanceof ParentCallback) {
      parentCallback = (ParentCallback)getParentFragment();
    }
    if (searchListener == null && getParentFragment() instanceof SessionItemFragment.SearchListener) {
      searchListener = (SessionItemFragment.SearchListener)getParentFragment();
    }
    if (sessionListener == null && getParentFragment() instanceof SessionListFragment.SearchListener) {
      sessionListener = (SessionListFragment.SearchListener) getParentFragment();
    }
  }

  private void setupItemClickListener() {
    listAdapter.setItemClickListener(new ItemClickListener<SessionItem>() {
      @Override public void onItemClick(SessionItem SessionItem, View sharedView) {
        if (canEdit) openTaskActivity(presenter.buildItemDetails(SessionItem), sharedView);
      }
    });
  }

  private void setupRecyclerView() {

    // The adapter is kept across view recreation, while a new layout manager is made each time.
    if (listAdapter == null) {
      listAdapter = new SessionItemListAdapter();
    }

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
    mRecyclerView.setAdapter(listAdapter);

    Filter filter = listAdapter.getFilter();
    listAdapter.setFilterListener(new FilterListener() {
      // Forwards the current query with the counts, for example 3 matches out of 10 rows.
      @Override public void onFiltered(int filterSize, int originalSize) {
        presenter.onSearchTextChanged(userQuery, filterSize, originalSize);
      }
    });
  }

  private void setupRefreshListener() {
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // Pull-to-refresh reloads the current session with the PULL trigger and the current query.
        if (currentSession != null) {
          loadSession(currentSession, RefreshTrigger.PULL, userQuery);
        } else {
          resetReport();
        }
      }
    });
  }

  /**
   * Nothing kept a presenter across the recreation (the process was gone): a new one is injected.
   */
  private void handleMissingPresenter() {
    injectDependencies();
  }

  private void injectDependencies() {
    // The component is built on the app component and fills this fragment's injected presenter.
    SessionItemComponent.builder().appComponent(getAppComponent()).build().inject(this);
  }

  private void refreshList() {
    presenter.showEmptyState();
  }

  private void cancelRequests() {
    // Posts an Event on the default bus after calling clear on it.
    EventBus.Event event = new EventBus.Event();
    event.clear();
    EventBus.getDefault().post(event);
  }

  /** Restores presenter/local values */
  private void restoreState(Bundle savedInstanceState) {
    // Nothing is restored without saved state. A null stored list becomes an empty one, so tickMap
    // is not null afterwards, but presenter may be left null.
    if (savedInstanceState != null) {
      presenter = (SessionItemsPresenter) StateStore.get(SESSION_ITEM_PRESENTER);
      currentSession = (TimestampedRecord) StateStore.get(CURRENT_SESSION);
      List<ReportRow> storedRows = (List<ReportRow>) StateStore.get(TICK_MAP);
      tickMap = storedRows != null ? storedRows : new ArrayList<ReportRow>();
      userQuery = savedInstanceState.getCharSequence(USER_QUERY);
      Logger.d("restoreInstanceState:" + userQuery);
    }
  }

  private void showEmptyMessageWithArg(int resource, int arg) {
    if (emptyScreenStateText == null) return;
    emptyScreenStateText.setVisibility(View.VISIBLE);
    // The resource is formatted with the second string as its argument, and the message is made
    // visible.
    emptyScreenStateText.setText(getString(resource, getString(arg)));
  }

  private void showEmptyMessage(int resource) {
    if (emptyScreenStateText == null) return;
    emptyScreenStateText.setVisibility(View.VISIBLE);
    emptyScreenStateText.setText(getString(resource));
  }

  @Override public void clearReport() {
    if (emptyScreenStateText == null) return;
    emptyScreenStateText.setVisibility(View.GONE);
  }

  public void loadSession(TimestampedRecord TimestampedRecord, @Nullable RefreshTrigger trigger, CharSequence query) {
    // The query and session are stored even without a presenter. sendSessionRequest reads
    // currentSession, so the session must be set before it runs.
    userQuery = query;
    currentSession = TimestampedRecord;

    if (tickMap == null) {
      Logger.d("mTickMaps is null");
    }

    if (presenter != null) {
      sendSessionRequest();
      presenter.loadSessionItems(currentSession, trigger);
    }
  }

  // parentFragment needs to notify that it has loaded SessionItemList
  public interface ParentCallback {
    /**
     * Together these gate canAutoRefresh, and read-only mode also chooses the leave-dialog action.
     */
    boolean hasSessionLoaded();
    boolean isReadOnlyMode();
  }

  public interface SearchListener {
    /**
     * Receives every change from afterTextChanged as the box's live Editable.
     */
    void onUserQueryChanged(CharSequence text);
  }

  public void setUserQuery(CharSequence query){
    // Only stores the query. The box and filter pick it up on the next showReport or loadSession.
    userQuery = query;
  }

  public void openTaskActivity(SessionValues values, View sharedView) {

    // The activity class depends on whether the device is a tablet. The presenter's source is set
    // before launch.
    Intent intent = new Intent(getActivity(), TaskActivity.activityClassFor(isTablet()));
    intent.putExtra("SESSION_VALUES_EXTRA", values);
    this.presenter.setClientsModeSource();

    ((BaseActivity) getActivity()).launchActivity(getActivity(), TaskActivity.activityClassFor(isTablet()), intent, sharedView, false);
  }

  private class EmptyHelper {
  }

}
