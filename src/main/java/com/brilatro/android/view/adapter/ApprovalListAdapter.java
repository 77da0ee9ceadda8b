package com.brilatro.android.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatro.android.R;

import app.approval.ApprovalTask;
import app.support.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The approvals waiting for the user, in the task list's row layout: title, notes, priority,
 * sent date and the number of attached documents. A tap hands the approval to the click listener.
 */
public class ApprovalListAdapter extends RecyclerView.Adapter<ApprovalListAdapter.ApprovalViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ApprovalTask approvalData);
    }

    private final List<ApprovalTask> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    /**
     * Rows are inflated in their list's own context, so the adapter, which its fragment keeps
     * across a turn, holds no screen that is gone.
     */
    public ApprovalListAdapter(Context context) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Replaces the rows with the given approvals. */
    public void setItems(List<ApprovalTask> approvals) {
        items.clear();
        if (approvals != null) {
            items.addAll(approvals);
        }
        notifyDataSetChanged();
    }

    @Override
    public ApprovalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApprovalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ApprovalViewHolder holder, int position) {
        ApprovalTask item = items.get(position);
        holder.title.setText(item.getTitle());
        setOptional(holder.notes, item.getNotes());
        setOptional(holder.priority, item.getPriority() != null ? String.valueOf(item.getPriority()) : null);
        setOptional(holder.sentDate, formatSentDate(item.getSentDate()));
        setOptional(holder.attachments, item.getAttachmentCount() > 0 ? String.valueOf(item.getAttachmentCount()) : null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(items.get(adapterPosition));
                }
            }
        });
    }

    /**
     * The sent date as the task rows show a date (the device's short date and time); a text that
     * is no date is shown as it came.
     */
    private static String formatSentDate(String sentDate) {
        Date date = DateUtils.parseDate(sentDate);
        return date == null ? sentDate : new SimpleDateFormat().format(date);
    }

    private static void setOptional(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ApprovalViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView notes;
        final TextView priority;
        final TextView sentDate;
        final TextView attachments;

        ApprovalViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.task_name_tv);
            notes = itemView.findViewById(R.id.task_workflow_tv);
            priority = itemView.findViewById(R.id.task_priority_tv);
            sentDate = itemView.findViewById(R.id.task_due_by_tv);
            attachments = itemView.findViewById(R.id.task_status_tv);
            itemView.findViewById(R.id.imageview_voice).setVisibility(View.INVISIBLE);
            itemView.findViewById(R.id.task_id).setVisibility(View.GONE);
            itemView.findViewById(R.id.task_action).setVisibility(View.GONE);
        }
    }
}
