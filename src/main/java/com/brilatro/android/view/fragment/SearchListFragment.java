/*
 * Shows a list of search results passed in as a parcelable result set and reports the chosen item
 * back to the hosting activity as an activity result. onCreate injects dependencies, reads the
 * arguments and precomputes the results without an MRU entry. onActivityCreated attaches the
 * presenter and builds the list, then asks the presenter either to load values described by the
 * set's extras or to show the page after the existing results. The presenter then drives the
 * screen through the SelectionView callbacks, which switch between the list, empty layout, title
 * and image. On save the presenter goes into PresenterCache under a fixed key for reuse after
 * recreation, and the host activity must implement SearchListCallback.
 */
package com.brilatro.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.adapter.SearchResultsAdapter;

import app.di.SearchListFragmentComponent;
import app.model.SearchResult;
import app.model.SearchResultSet;
import app.prefs.Preferences;
import app.presenter.DataValuePresenter;
import support.PresenterCache;
import app.support.SpannableHelper;
import app.ui.contract.SelectionView;
import listeners.FilterListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link SearchListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchListFragment extends BaseFragment implements SelectionView
{
    /**
     * View fields are bound in onCreateView and nulled in onDestroyView through the unbinder, so
     * callbacks that can arrive without a view return early when they are null.
     */
    @BindView(R.id.search_list)
    RecyclerView recyclerView;

    /**
     * Set in onCreate, then replaced in onActivityCreated by the cached instance when the fragment
     * is recreated with saved state.
     */
    DataValuePresenter presenter;

    /**
     * Read in setupRecyclerView to decide whether the host receives the adapter's filter.
     */
    Preferences preferences;

    @BindView(R.id.empty_layout)
    View emptyLayout;

    @BindView(R.id.empty_screen_title)
    TextView emptyScreenTitle;

    @BindView(R.id.image)
    ImageView image;

    private SearchResultsAdapter adapter;
    /**
     * Results from the arguments; unselectedResults is the subset whose getMruSearch is null,
     * built once in onCreate.
     */
    private List<SearchResult> searchResults;
    private List<SearchResult> unselectedResults;
    private String searchTerm;
    private SearchResult selectedItem;
    /**
     * Taken from the set's isExpanded flag and sent with every paging and filter report to the
     * presenter.
     */
    private boolean hasMorePages;
    /**
     * Holds the set's total count; it is passed with item clicks and written back as the total
     * count of the returned result set.
     */
    private int parentId;
    private SearchResultSet searchArgs;
    private SearchListCallback callback;

    private Unbinder unbinder;
    /**
     * Latest query passed to search; the filter listener reports it to the presenter, so it is
     * null until search has run.
     */
    private String searchQuery;

    /**
     * A retained instance keeps the adapter, results and presenter across configuration changes
     * and does not run onCreate again, but its views are still rebound in onCreateView.
     */
    public SearchListFragment()
    {
        setRetainInstance(true);
    }

    /**
     * Reloads data values with query in place of the stored term, keeping data source, parent
     * value, page and page size from the extras. For example, extras {dataSourceId=7, page=1} and
     * query "ab" load source 7, page 1 for "ab", with null for the absent keys. With no extras
     * nothing is loaded, so search only records the query.
     */
    private void searchWithArguments(String query)
    {
        if (searchArgs.getExtras() != null && searchArgs.getExtras().size() > 0)
        {
            Map<String, String> args = searchArgs.getExtras();
            String dataSourceId = args.get("dataSourceId");
            String searchTerm = query;
            String parentValue = args.get("parentValue");
            String page = args.get("page");
            String pageSize = args.get("pageSize");

            presenter.loadDataValues(dataSourceId, searchTerm, parentValue, page, pageSize);
        }
    }

    /**
     * Zero before an adapter exists; loadMore sends this count as the next page value, so 20 shown
     * items request 20.
     */
    private int getAdapterItemCount()
    {
        int count = 0;
        if(adapter != null)
        {
            count = adapter.getItemCount();
        }
        return count;
    }

    /**
     * Creates an adapter only when setupRecyclerView returned early for lack of a bound list, so
     * the click listener always has an adapter to attach to.
     */
    private void setupAdapterClickListener()
    {
        if (adapter == null)
        {
            adapter = new SearchResultsAdapter();
        }
        adapter.setItemClickListener((item, view) -> onItemClicked(item, view));

    }

    /**
     * Rebuilds the subset from scratch on each call and leaves out results that carry an MRU
     * entry; it must run after readArguments, because a null searchResults throws.
     */
    private void filterUnselectedResults()
    {
        unselectedResults = new ArrayList<>();
        for(SearchResult result: searchResults)
        {
            if(result.getMruSearch() == null)
            {
                this.unselectedResults.add(result);
            }
        }
    }

    /**
     * Every call replaces any existing adapter with a fresh, empty one, so callers must set items
     * afterwards. The filter listener forwards the filtered count and visibility mode, with the
     * latest query and paging flag, to the presenter.
     */
    private void setupRecyclerView()
    {
        if (recyclerView == null)
        {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SearchResultsAdapter();
        adapter.setFilterListener(new FilterListener()
        {
            @Override
            public void onFiltered(int itemCount, int visibilityMode)
            {
                presenter.showSelection(searchQuery, itemCount, visibilityMode, hasMorePages);
            }
        });

        recyclerView.setAdapter(adapter);

        // Only when the parent-child search preference is off, which is the default for an unset
        // key, does the host get the filter.
        if(!preferences.getBoolean("UseSearchableParentChild", false))
        {
            callback.setAdapterFilter(adapter.getFilter());
        }
    }

    /**
     * Needs the SEARCH_RESULTS parcelable stored by newInstance; a fragment created without
     * arguments fails here with a null pointer.
     */
    private void readArguments()
    {
        searchArgs = getArguments().getParcelable("SEARCH_RESULTS");
        searchResults = searchArgs.getResults();
        hasMorePages = searchArgs.isExpanded();
        parentId = searchArgs.getTotalCount();
        searchTerm = searchArgs.getQueryText();
    }

    private void injectDependencies()
    {
        SearchListFragmentComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    private void onItemClicked(SearchResultsAdapter.ItemClick event, View view)
    {
        presenter.onItemClicked(event.getItem(), event.getPosition(), parentId);

    }

    /**
     * Creating the fragment through this method is what places the set under SEARCH_RESULTS, the
     * key readArguments expects.
     */
    public static SearchListFragment newInstance(SearchResultSet data)
    {
        SearchListFragment fragment = new SearchListFragment();
        Bundle args = new Bundle();
        args.putParcelable("SEARCH_RESULTS", data);
        fragment.setArguments(args);

        return fragment;
    }

    private void initPresenter()
    {
        // Keeps the injected presenter if nothing was cached under this key.
        DataValuePresenter cachedPresenter = (DataValuePresenter) PresenterCache.get("SearchListFragmentPRESENTER");
        if (cachedPresenter != null)
        {
            presenter = cachedPresenter;
        }
    }

    private void setEmptyTitle(SpannableStringBuilder message)
    {
        emptyScreenTitle.setText(message);
    }

    private void setEmptyTitleText(String message)
    {
        emptyScreenTitle.setText(message);
    }

    /**
     * Does nothing when views are not bound, and a null list throws. An empty list shows the empty layout with a bold
     * title and also hides the image through deselectAll.
     */
    private void updateEmptyState(List<SearchResult> searchResults)
    {
        if (recyclerView == null)
        {
            return;
        }

        if (searchResults.size() == 0)
        {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyScreenTitle.setVisibility(View.VISIBLE);
            emptyScreenTitle.setTypeface(null, Typeface.BOLD);
            emptyScreenTitle.setText(getString(R.string.search_empty_title));
            deselectAll();
        }
        else
        {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            emptyScreenTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the no-results message built around the search term from the arguments, not the latest
     * query.
     */
    @Override
    public void showSelection(String selectionId)
    {
        if (emptyScreenTitle == null)
        {
            return;
        }

        SpannableStringBuilder message = SpannableHelper.buildMessage(getActivity(), R.string.no_search_results, searchTerm);
        setEmptyTitle(message);
    }

    /**
     * Ignored until an adapter exists; otherwise it updates the empty state and replaces the
     * adapter's items, and a null list throws in updateEmptyState.
     */
    @Override
    public void showSelections(List<SearchResult> searchResults)
    {
        if (adapter == null)
        {
            return;
        }

        updateEmptyState(searchResults);
        adapter.setItems(searchResults);
    }

    @Override
    public void clearSelection()
    {
        if (emptyLayout == null)
        {
            return;
        }

        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Wraps the single result in a new set whose total count is parentId and returns it as
     * RESULT_OK under CHOSEN_SEARCH_ITEM_EXTRA. The activity finishes only when shouldClose is
     * true, so a later call can still replace the result.
     */
    @Override
    public void setSelected(SearchResult result, boolean shouldClose)
    {

        Bundle bundle = new Bundle();
        SearchResultSet searchResult = new SearchResultSet();
        searchResult.addResult(result);
        searchResult.setTotalCount(parentId);
        bundle.putParcelable("CHOSEN_SEARCH_ITEM_EXTRA", searchResult);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        if (shouldClose)
        {
            getActivity().finish();
        }
    }

    @Override
    public void selectAll()
    {
        if (emptyLayout == null)
        {
            return;
        }

        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void deselectAll()
    {
        if (image == null)
        {
            return;
        }

        image.setVisibility(View.GONE);
    }

    @Override
    public void showSelectionEmpty()
    {
        if (recyclerView == null)
        {
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the full result list from the arguments, replacing any items the presenter pushed
     * through showSelections.
     */
    @Override
    public void hideSelection()
    {
        if (adapter == null)
        {
            return;
        }

        updateEmptyState(searchResults);
        adapter.setItems(searchResults);
    }

    @Override
    public void setSelectionLabel(String selectionId)
    {
        if (emptyScreenTitle == null)
        {
            return;
        }

        SpannableStringBuilder message = SpannableHelper.buildFilteredMessage(getActivity(), R.string.no_search_results_with_filter, searchTerm, selectionId);
        setEmptyTitle(message);
    }

    @Override
    public void showSelectionError()
    {
        if (recyclerView == null)
        {
            return;
        }

        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Marks the item remembered by removeSelection as selected and never clears that flag.
     */
    public void toggleSelectedItem()
    {
        if (selectedItem != null && !selectedItem.isSelected())
        {
            selectedItem.setSelected(true);
        }
    }

    public void loadMore()
    {
        int nextPage = getAdapterItemCount();
        presenter.showPage(nextPage, hasMorePages);
    }

    /**
     * Each call builds a new adapter through setupRecyclerView, so the list is replaced by all
     * results; showUnselectedResults does the same with only the results that have no MRU entry.
     */
    public void showSearchResults()
    {
        setupRecyclerView();
        setupAdapterClickListener();
        adapter.setItems(searchResults);
    }

    public void showUnselectedResults()
    {
        setupRecyclerView();
        setupAdapterClickListener();
        adapter.setItems(unselectedResults);
    }


    public void search(String query)
    {
        searchQuery = query;

        searchWithArguments(query);
    }


    /**
     * Only remembers the item for toggleSelectedItem; nothing is removed from the list.
     */
    @Override
    public void removeSelection(SearchResult selectedItem)
    {
        this.selectedItem = selectedItem;
    }

    /**
     * Saved state means the fragment was recreated, so the presenter cached in onSaveInstanceState
     * is reused, and nothing is set up without a presenter. With extras, the load uses the extras'
     * own searchTerm. Otherwise the presenter shows the page after the results already passed in,
     * so 25 results give 25.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            initPresenter();
        }

        if (presenter != null)
        {
            presenter.setView(this);
            setupRecyclerView();
            setupAdapterClickListener();

            if (searchArgs.getExtras() != null && searchArgs.getExtras().size() > 0)
            {
                String dataSourceId;
                String searchTerm;
                String parentValue;
                String page;
                String pageSize;

                Map<String, String> args = searchArgs.getExtras();

                dataSourceId = args.get("dataSourceId");
                searchTerm = args.get("searchTerm");
                parentValue = args.get("parentValue");
                page = args.get("page");
                pageSize = args.get("pageSize");
                presenter.loadDataValues(dataSourceId, searchTerm, parentValue, page, pageSize);

            }
            else
            {
                int nextPage = searchResults.size();
                presenter.showPage(nextPage, hasMorePages);
            }
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Checked at attach time because setupRecyclerView later hands the adapter's filter to
        // this callback.
        if (context instanceof SearchListCallback)
        {
            callback = (SearchListCallback) context;
        }
        else
        {
            throw new IllegalStateException("Activity must implement FragmentSearchListCallback");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        injectDependencies();
        readArguments();
        filterUnselectedResults();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound views; the adapter and results survive in the retained instance.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        // Stored before super so onActivityCreated in the recreated fragment finds it under the
        // same key.
        PresenterCache.put("SearchListFragmentPRESENTER", presenter);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reports RESULT_CANCELED with an empty bundle, and the activity finishes only when
     * shouldClose is true.
     */
    @Override
    public void setSelectionEnabled(boolean shouldClose)
    {
        Intent intent = new Intent();
        intent.putExtras(new Bundle());
        getActivity().setResult(Activity.RESULT_CANCELED, intent);
        if (shouldClose)
        {
            getActivity().finish();
        }
    }

    /**
     * Requires the adapter created during setup.
     */
    @Override
    public void showSelectionProgress()
    {
        adapter.hideTicks();
    }

    /**
     * Replaces the empty title with the MRU-empty message for the search term; refreshSelection
     * does the same with the reselect message.
     */
    @Override
    public void hideSelectionProgress()
    {
        if (emptyScreenTitle == null)
        {
            return;
        }

        setEmptyTitleText(getString(R.string.no_search_results_mru_empty, searchTerm));
    }

    @Override
    public void refreshSelection()
    {
        if (emptyScreenTitle == null)
        {
            return;
        }

        setEmptyTitleText(getString(R.string.no_search_results_mru_reselect, searchTerm));
    }

    public interface SearchListCallback
    {
        void setAdapterFilter(Filter filter);
    }
}
