package com.brilatro.android.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatro.android.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.ItemSource;
import app.model.TimestampedRecord;
import listeners.FilterListener;

/**
 * The sessions list: date headers (in clinic mode) and sessions. A tap on a session goes to the
 * item click listener; the selected session is highlighted. The filter keeps the sessions whose
 * name contains the query (and the headers above them) and tells the filter listener how many of
 * all sessions are shown.
 */
public class SessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private static final int HEADER = 1;
    private List<ItemSource> allItems = new ArrayList<>();
    private List<ItemSource> items = new ArrayList<>();
    private ItemClickListener<TimestampedRecord> itemClickListener;
    private FilterListener rangeListener;
    private TimestampedRecord selected;
    private final Filter filter = new SessionFilter();

    public void setItemClickListener(ItemClickListener<TimestampedRecord> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRangeListener(FilterListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    public void setSelected(TimestampedRecord selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * Replaces the sessions and shows those matching the query.
     */
    public void updateItems(List<ItemSource> itemSources, CharSequence query) {
        allItems = itemSources != null ? new ArrayList<>(itemSources) : new ArrayList<>();
        items = new ArrayList<>(allItems);
        notifyDataSetChanged();
        if (query != null && query.length() > 0) {
            filter.filter(query);
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getKind();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_task_header, parent, false));
        }
        return new SessionHolder(inflater.inflate(R.layout.screens2_row_session, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemSource item = items.get(position);
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).title.setText(item.getKey());
            return;
        }
        TimestampedRecord record = item.getRecord();
        SessionHolder row = (SessionHolder) holder;
        row.name.setText(record.getName());
        row.date.setText(record.getTimestamp() != null
                ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                        .format(record.getTimestamp())
                : "");
        row.itemView.setSelected(isSelected(record));
        row.itemView.setActivated(isSelected(record));
        row.itemView.setOnClickListener(v -> {
            selected = record;
            notifyDataSetChanged();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(record, v);
            }
        });
    }

    private boolean isSelected(TimestampedRecord record) {
        return selected != null && selected.getCode() != null && selected.getCode().equals(record.getCode());
    }

    private static int countSessions(List<ItemSource> list) {
        int count = 0;
        for (ItemSource item : list) {
            if (item.getKind() != HEADER) {
                count++;
            }
        }
        return count;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(View view) {
            super(view);
            title = view.findViewById(R.id.task_header_tv);
        }
    }

    static class SessionHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;

        SessionHolder(View view) {
            super(view);
            name = view.findViewById(R.id.session_name);
            date = view.findViewById(R.id.session_date);
        }
    }

    private class SessionFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ItemSource> shown = new ArrayList<>();
            String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
            ItemSource header = null;
            for (ItemSource item : allItems) {
                if (item.getKind() == HEADER) {
                    header = item;
                    continue;
                }
                String name = item.getRecord().getName();
                if (query.isEmpty() || (name != null && name.toLowerCase(Locale.getDefault()).contains(query))) {
                    if (header != null) {
                        shown.add(header);
                        header = null;
                    }
                    shown.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = shown;
            results.count = shown.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            items = (List<ItemSource>) results.values;
            notifyDataSetChanged();
            if (rangeListener != null) {
                rangeListener.onFiltered(countSessions(items), countSessions(allItems));
            }
        }
    }
}
