/*
 * Shows search results in a RecyclerView list whose leading most-recently-used entries get a
 * header title above the first row, and a closing separator and sub title under the last of them.
 * setItems replaces both the full and visible lists and recounts the MRU entries. The Filter from
 * getFilter narrows the visible list by title, recounts in publishResults, then tells the
 * FilterListener. onBindViewHolder runs its bind helpers in a fixed order, because bindMruHeader
 * can hide the separator that bindSeparator has just shown. Clicks are reported as ItemClick
 * values carrying the item and its bound position.
 */
package com.brilatro.android.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilatro.android.R;

import listeners.FilterListener;
import app.model.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.SearchViewHolder> implements Filterable {
    private List<SearchResult> allItems;
    /**
     * Both lists start as the same empty list, so getItemCount is 0 and filtering has nothing to
     * match before setItems runs.
     */
    private List<SearchResult> visibleItems = allItems = new ArrayList<>(1);
    private FilterListener filterListener;
    /**
     * mruCount and itemCount are taken from the visible list in setItems and after filtering, so
     * header and separator positions always refer to the rows on screen.
     */
    private int mruCount;
    private int itemCount;

    private ItemClickListener<ItemClick> itemClickListener;
    /**
     * Once hideTicks sets this, no method here clears it, so bindTick hides every tick from then
     * on.
     */
    private boolean ticksHidden;

    public void setItemClickListener(ItemClickListener<ItemClick> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Snapshot of a click: position is the adapter position at bind time, not looked up again when
     * the row is tapped.
     */
    public static class ItemClick {
        final SearchResult item;
        final int position;

        public ItemClick(SearchResult item, int position) {
            this.item = item;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public SearchResult getItem() {
            return item;
        }
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title) TextView title;
        @BindView(R.id.desc) TextView desc;
        @BindView(R.id.mru_separator) View mruSeparator;
        @BindView(R.id.mru_header_sub_title) TextView mruHeaderSubTitle;
        @BindView(R.id.mru_header_title) TextView mruHeaderTitle;
        @BindView(R.id.separator) View separator;
        @BindView(R.id.tick) View tick;

        SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_search_result, viewGroup, false);
        return new SearchViewHolder(view);
    }

    /**
     * Adds to mruCount rather than resetting it, so callers set mruCount to 0 first. An item
     * counts when getMruSearch is non-null, wherever it sits. Example: 2 MRU entries in 5 results
     * give mruCount 2, so bindHeaderTitle marks position 0 and bindMruHeader marks position 1,
     * which lines up only when the MRU entries lead the list.
     */
    private void countMruItems(List<SearchResult> searchResults) {
        for (int i = 0; i <searchResults.size() ; i++) {
            if (searchResults.get(i).getMruSearch() != null) {
                mruCount++;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder viewHolder, int position) {
        SearchResult item = visibleItems.get(position);
        bindHeaderTitle(viewHolder, item, position);
        bindText(viewHolder, item, position);
        bindTick(viewHolder, item);
        // Must come before bindMruHeader. At position mruCount - 1 that call sets the separator to
        // GONE, and the reverse order would let bindSeparator show it again.
        bindSeparator(viewHolder, position);
        bindMruHeader(viewHolder, position, item);
        bindClickListener(viewHolder, item, position);
    }

    private void bindSeparator(SearchViewHolder viewHolder, int position) {
        // The last row of the visible list has no separator. For example, with 10 items, position 9
        // hides it.
        if (position == itemCount - 1) {
            viewHolder.separator.setVisibility(View.GONE);
        } else {
            viewHolder.separator.setVisibility(View.VISIBLE);
        }
    }

    // The last most-recently-used entry closes the MRU block with its own separator and sub title.
    private void bindMruHeader(@NonNull SearchViewHolder holder, int position, SearchResult item) {
        if (position == mruCount - 1) {
            holder.separator.setVisibility(View.GONE);
            holder.mruSeparator.setVisibility(View.VISIBLE);
            holder.mruHeaderSubTitle.setVisibility(View.VISIBLE);
            holder.mruHeaderSubTitle.setText(2131820590);
        } else {
            holder.mruSeparator.setVisibility(View.GONE);
            holder.mruHeaderSubTitle.setVisibility(View.GONE);
        }
    }

    private void bindHeaderTitle(@NonNull SearchViewHolder holder, SearchResult item, int position) {
        // The title needs at least one MRU entry, so with mruCount 0 even position 0 hides it. The
        // else branch resets a recycled holder to GONE.
        if (position == 0 && mruCount > 0) {
            holder.mruHeaderTitle.setVisibility(View.VISIBLE);
            holder.mruHeaderTitle.setText(2131823819);
        } else {
            holder.mruHeaderTitle.setVisibility(View.GONE);
        }
    }

    private void bindTick(@NonNull SearchViewHolder holder, SearchResult item) {
        if (item.isSelected() && !ticksHidden) {
            holder.tick.setVisibility(View.VISIBLE);
        } else {
            holder.tick.setVisibility(View.GONE);
        }
    }

    private void bindClickListener(@NonNull SearchViewHolder holder, SearchResult item, int position) {
        // With no listener nothing is attached, so setItemClickListener has to be called before
        // rows are bound for clicks to reach it.
        if (itemClickListener == null) {
            return;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(new SearchResultsAdapter.ItemClick(item, position), v);
            }
        });
    }

    private void bindText(@NonNull SearchViewHolder holder, SearchResult item, int position) {
        holder.title.setText(item.getTitle());
        holder.desc.setText(item.getDescription());
    }

    public void setItems(List<SearchResult> searchResults) {
        // A null list is ignored, leaving the current lists and counts in place.
        if (searchResults == null) {
            return;
        }

        // The caller's list is kept by reference as both the full and the visible list, not
        // copied.
        allItems = searchResults;
        visibleItems = searchResults;
        itemCount = searchResults.size();
        mruCount = 0;
        countMruItems(searchResults);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter, and every instance reads allItems and writes visibleItems
        // on this adapter.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();

                List<SearchResult> matches;
                // An empty query passes back allItems itself, which restores the full list.
                // Otherwise matching is a case-insensitive substring test on the title: query
                // "ber" keeps "Berlin" and drops "Paris".
                if (charString.isEmpty()) {
                    matches = allItems;
                } else {
                    List<SearchResult> filteredList = new ArrayList<>();

                    for (SearchResult row : allItems) {
                        if (row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    // Filter runs performFiltering on a worker thread, so visibleItems is replaced
                    // only in publishResults.
                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                visibleItems = (ArrayList<SearchResult>) results.values;
                itemCount = visibleItems.size();
                // Counts are rebuilt from the filtered rows in the same way setItems does for a
                // new list.
                mruCount = 0;
                countMruItems(visibleItems);
                if (filterListener != null) {
                    // Reports shown versus total, for example 3 of 12 results.
                    filterListener.onFiltered(visibleItems.size(), allItems.size());
                }
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    public void hideTicks() {
        // notifyDataSetChanged rebinds every row, so bindTick also hides ticks that are already on
        // screen.
        ticksHidden = true;
        notifyDataSetChanged();
    }
}
