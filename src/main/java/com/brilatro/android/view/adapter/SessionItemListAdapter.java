/*
 * Lists session items in a RecyclerView with up to six labelled columns, laid out one view per
 * column on tablets or as paired rows on phones. setItems sorts the caller's list by date, keeps
 * it as the shown list with the label map, pushes a copy into the ItemFilter and reapplies the
 * current filter text. The filter matches text across an item's values, date, author and label
 * values on a worker thread. It then rewrites the shown list in place and reports counts to the
 * FilterListener. A column appears only when labels holds a LabelledCode for its key, 1 to 6.
 */
package com.brilatro.android.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilatro.android.R;

import app.model.LabelledCode;
import app.model.SessionItem;
import app.support.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import listeners.FilterListener;

public class SessionItemListAdapter extends RecyclerView.Adapter<SessionItemListAdapter.SessionListViewHolder>
        implements Filterable {

    /**
     * The list shown on screen. Filtering clears and refills this same object instead of replacing
     * it.
     */
    private List<SessionItem> items = new ArrayList<>(1);
    private Map<Integer, LabelledCode> labels;
    private FilterListener filterListener;
    /**
     * Buffer filled from items when the filter is first made. The ItemFilter copies it again, so
     * later changes here do not reach the filter.
     */
    private final List<SessionItem> snapshot = new ArrayList<>(1);

    private ItemClickListener<SessionItem> itemClickListener;

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Holds its own copy of the unfiltered items. Each run builds a new result list.
     */
    private class ItemFilter extends Filter {
        private final SessionItemListAdapter adapter;
        /**
         * Unfiltered items the filter searches. They are guarded by their own lock because
         * replaceItems and clearItems run on the UI thread while performFiltering runs on a worker
         * thread.
         */
        private final List<SessionItem> items;
        private final List<SessionItem> filteredItems;

        public void clearItems() {
            synchronized (items) {
                items.clear();
            }
        }

        public void replaceItems(List<SessionItem> newItems) {
            synchronized (items) {
                items.clear();
                items.addAll(newItems);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final List<SessionItem> filteredItems = new ArrayList<>();
            final List<SessionItem> items;
            // Copying under the lock lets the matching loop run without holding it, so
            // replaceItems never waits on a long search.
            synchronized (this.items) {
                items = new ArrayList<>(this.items);
            }
            final FilterResults results = new FilterResults();

            // A null or whitespace-only query keeps every item. Otherwise the query is lower-cased
            // and trimmed, and an item stays if any of its texts contains it, ignoring case: query
            // " Ab " becomes "ab" and keeps an item whose author is "Abel".
            if (constraint == null || constraint.toString().trim().length() <= 0) {
                filteredItems.addAll(items);
            } else {
                String filterString = constraint.toString().toLowerCase().trim();

                for (final SessionItem item : items) {
                    boolean added = false;

                    if (item.getValue1() != null && item.getValue1().toLowerCase().contains(filterString)) {
                        added = true;
                    }

                    if (item.getValue2() != null && item.getValue2().toLowerCase().contains(filterString)) {
                        added = true;
                    }

                    if (item.getValue3() != null && item.getValue3().toLowerCase().contains(filterString)) {
                        added = true;
                    }

                    if (item.getValue4() != null && item.getValue4().toLowerCase().contains(filterString)) {
                        added = true;
                    }

                    // The raw date string is searched, not the text that formatDate shows.
                    if (item.getDate() != null && item.getDate().toLowerCase().contains(filterString)) {
                        added = true;
                    }

                    if (item.getAuthor() != null && item.getAuthor().toLowerCase().contains(filterString)) {
                        added = true;
                    }

                    if (item.getLabelValues() != null) {
                        for (final String labelValue : item.getLabelValues()) {
                            if (labelValue.toLowerCase().contains(filterString)) {
                                added = true;
                            }
                        }
                    }

                    if (added) {
                        filteredItems.add(item);
                    }
                }
            }

            results.values = filteredItems;
            results.count = filteredItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Results are copied into adapter.items rather than swapped in, so the adapter keeps
            // the same list object.
            final ArrayList<SessionItem> filteredItems = (ArrayList<SessionItem>) results.values;
            if (adapter.items != null && filteredItems != null) {
                adapter.items.clear();
                adapter.items.addAll(filteredItems);
            }

            adapter.notifyDataSetChanged();

            if (filterListener != null) {
                int filteredCount = filteredItems != null ? filteredItems.size() : 0;
                // items here is the filter's unfiltered copy, so the listener hears matched versus
                // total, for example 4 of 20.
                filterListener.onFiltered(filteredCount, items.size());
            }
        }

        /**
         * Takes its own copy of the passed list, so the caller can reuse or clear that list
         * afterwards.
         */
        private ItemFilter(SessionItemListAdapter adapter, List<SessionItem> items) {
            this.adapter = adapter;
            this.items = new ArrayList<>();
            this.items.addAll(items);
            this.filteredItems = new ArrayList<>();
        }
    }

    public void setItemClickListener(ItemClickListener<SessionItem> listener) {
        this.itemClickListener = listener;
    }

    private ItemFilter filter;

    public static class SessionListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.value1) TextView value1;
        @BindView(R.id.value2) TextView value2;
        @BindView(R.id.value3) TextView value3;
        @BindView(R.id.value4) TextView value4;
        @BindView(R.id.value5) TextView value5;
        @BindView(R.id.author) TextView author;
        @BindView(R.id.isTablet) @Nullable View isTablet;

        @BindView(R.id.row1) @Nullable View row1;
        @BindView(R.id.row2) @Nullable View row2;
        @BindView(R.id.row3) @Nullable View row3;

        @BindView(R.id.tick) @Nullable ImageView tick;

        public SessionListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public SessionListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_session_item, parent, false);
        return new SessionListViewHolder(view);
    }

    /**
     * Visibility follows the column's label, not the value: a labelled column with a null value is
     * shown empty.
     */
    private void bindValue(TextView textView, String value, LabelledCode labelledCode) {
        if (labelledCode == null) {
            textView.setVisibility(View.GONE);
            return;
        }

        textView.setVisibility(View.VISIBLE);
        textView.setText(value);
    }

    /**
     * Label keys 1 to 5 go to value1 to value5, with value5 holding the formatted date. Key 6
     * drives the author and tick.
     */
    private void bindTabletRow(SessionListViewHolder holder, int position) {
        final SessionItem item = items.get(position);
        bindValue(holder.value1, item.getValue1(), labels.get(1));
        bindValue(holder.value2, item.getValue2(), labels.get(2));
        bindValue(holder.value3, item.getValue3(), labels.get(3));
        bindValue(holder.value4, item.getValue4(), labels.get(4));
        bindValue(holder.value5, formatDate(item.getDate()), labels.get(5));
        bindAuthorRow(holder.tick, holder.author, item.isSelected(), item.getAuthor(), labels.get(6));
    }

    private void bindPhoneRow(SessionListViewHolder holder, int position) {
        final SessionItem item = items.get(position);
        // Phone rows pair column 1 with 2 and column 3 with 4; row3 puts the date beside the
        // author and tick.
        bindPairRow(holder.value1, holder.value2, item.getValue1(), item.getValue2(), holder.row1, labels.get(1), labels.get(2));
        bindPairRow(holder.value3, holder.value4, item.getValue3(), item.getValue4(), holder.row2, labels.get(3), labels.get(4));
        bindTitleRow(holder.value5, holder.author, holder.tick, formatDate(item.getDate()), item.getAuthor(), item.isSelected(), holder.row3, labels.get(5), labels.get(6));
    }

    // Items without a date sort first; dates are compared as dates when the list holds parseable ones.
    private static int compareItems(boolean fromDateTimeOk, SessionItem o1, SessionItem o2) {
        if (o1.getDate() == null) {
            return (o2.getDate() == null) ? 0 : -1;
        } else if (o2.getDate() == null) {
            return 1;
        }

        // fromDateTimeOk comes from setItems and depends only on the first item's date, so it is
        // the same for every comparison in one sort.
        if (fromDateTimeOk) {
            final Date d1 = DateUtils.parseDate(o1.getDate());
            final Date d2 = DateUtils.parseDate(o2.getDate());

            // Parseable dates sort before unparseable ones; two unparseable dates fall back to a
            // case-insensitive text comparison.
            if (d1 != null && d2 != null) {
                return d1.compareTo(d2);
            } else if (d1 != null) {
                return -1;
            } else if (d2 != null) {
                return 1;
            }
        }

        // Reached when date parsing is off or both strings fail to parse: "abc" against "ABD"
        // gives a negative result.
        return o1.getDate().compareToIgnoreCase(o2.getDate());
    }

    @Override
    public void onBindViewHolder(final SessionListViewHolder holder, final int position) {
        bindRow(holder, position);
        bindClickListener(holder, position);
    }

    // Only the tablet layout contains the isTablet view.
    private void bindRow(SessionListViewHolder holder, int position) {
        // isTablet is null only when the inflated layout has no such view, which the binder
        // allows.
        if (holder.isTablet != null) {
            bindTabletRow(holder, position);
        } else {
            bindPhoneRow(holder, position);
        }
    }

    private void bindClickListener(final SessionListViewHolder holder, final int position) {
        if (itemClickListener == null) {
            return;
        }

        // The item is captured now, so a click reports the item bound at this position even if the
        // list changes before the tap.
        final SessionItem item = items.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(item, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears both lists but does not notify, so the screen updates only on the next notify or
     * filter run.
     */
    public void clearItems() {
        items.clear();
        if (filter != null) {
            filter.clearItems();
        }
    }

    @Override
    public Filter getFilter() {
        // The filter is made once. Its contents are later replaced through replaceItems rather
        // than by building a new filter.
        if (filter == null) {
            snapshot.clear();
            snapshot.addAll(items);
            filter = new ItemFilter(this, snapshot);
        }
        return filter;
    }

    /**
     * Returns the input unchanged when it is null or does not parse, so such dates still show as
     * typed.
     */
    private String formatDate(String value) {
        if (value != null) {
            Date date = DateUtils.parseDate(value);
            if (date != null) {
                value = DateUtils.getDateFormat().format(date);
            }
        }
        return value;
    }

    private void bindAuthorRow(final ImageView box, final TextView author, boolean selected, String authorName, LabelledCode code) {

        // No label for the column hides both the author text and the tick box.
        if (code == null) {
            author.setVisibility(View.GONE);
            box.setVisibility(View.GONE);
            return;
        }

        // A non-blank name is shown with the icon. A null or blank name shows the tick box when
        // selected and an empty author when not.
        if (authorName != null && authorName.trim().length() > 0) {
            box.setVisibility(View.GONE);
            author.setVisibility(View.VISIBLE);
            author.setText(authorName);
            // The icon is the same drawable resource that the selected box shows below.
            author.setCompoundDrawablesWithIntrinsicBounds(2131230920, 0, 0, 0);
        } else if (selected) {
            author.setVisibility(View.GONE);
            box.setVisibility(View.VISIBLE);
            box.setImageResource(2131230920);
        } else {
            box.setVisibility(View.GONE);
            author.setVisibility(View.VISIBLE);
            // Clearing both the text and the icon resets a recycled holder that last showed a
            // named author.
            author.setText(null);
            author.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void bindPairRow(final TextView title, final TextView value, final String titleText, final String valueText,
                             final View row, final LabelledCode code1, final LabelledCode code2) {
        // The row shows when either label exists. Both texts are then set, even the one whose
        // label is missing.
        if (code1 == null && code2 == null) {
            row.setVisibility(View.GONE);
            return;
        }

        title.setText(titleText);
        value.setText(valueText);
        row.setVisibility(View.VISIBLE);

    }

    private void bindTitleRow(final TextView title, final TextView value, final ImageView box, final String titleText,
                              final String valueText, boolean selected, final View row,
                              final LabelledCode code1, final LabelledCode code2) {

        if (code1 == null && code2 == null) {
            row.setVisibility(View.GONE);
            box.setVisibility(View.GONE);
            value.setVisibility(View.GONE);
            return;
        }

        title.setText(titleText);

        // Same three cases as bindAuthorRow. A blank value is treated like a null one.
        if (valueText != null && valueText.trim().length() > 0) {
            box.setVisibility(View.GONE);
            value.setVisibility(View.VISIBLE);
            value.setText(valueText);
            value.setCompoundDrawablesWithIntrinsicBounds(2131230920
                    , 0, 0, 0);

        } else if (selected) {
            value.setVisibility(View.GONE);
            box.setVisibility(View.VISIBLE);
            box.setImageResource(2131230920);
        } else {
            box.setVisibility(View.GONE);
            // Unlike bindAuthorRow, the unselected case with no value hides the value view rather
            // than showing it empty.
            value.setVisibility(View.GONE);
        }

        // The row is shown last, after the three cases above have set its children.
        row.setVisibility(View.VISIBLE);
    }

    public void setItems(List<SessionItem> items, Map<Integer, LabelledCode> labels, CharSequence filterText) {
        // Dates are compared as dates only if the first item's date parses. With ["not a date",
        // ...] every pair falls back to text comparison. An empty list skips the parse.
        boolean fromDateTimeOk = !items.isEmpty() && items.size() > 0 && DateUtils.parseDate(items.get(0).getDate()) != null;

        // Sorts the caller's list in place. The adapter then keeps that same list and later
        // rewrites it when filtering.
        Collections.sort(items, (o1, o2) -> compareItems(fromDateTimeOk, o1, o2));

        this.items = items;
        this.labels = labels;

        // filter is used directly, so getFilter must have been called once before setItems.
        filter.replaceItems(items);

        // Reapplying the current text refills items, refreshes the screen and informs the
        // FilterListener through publishResults.
        getFilter().filter(filterText);
    }
}
