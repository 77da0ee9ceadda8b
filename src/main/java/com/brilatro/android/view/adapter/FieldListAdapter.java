/*
 * Shows label/value options, each with add and delete buttons, and passes those clicks to a
 * CounterView. A delete reports the row position to the handler and animates the removal, while an
 * add makes the handler's counter visible. Each row's label weight, add button and divider depend
 * on its option and on its place in the list.
 */
package com.brilatro.android.view.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TextOptions;
import app.ui.contract.CounterView;
import databinding.FieldItemBinding;

import java.util.List;

public class FieldListAdapter extends RecyclerView.Adapter<FieldListAdapter.FieldViewHolder>
{
    private List<TextOptions> items;
    /**
     * Reassigned on every onCreateViewHolder, so binding reads the holder's own binding instead of
     * this field.
     */
    private FieldItemBinding binding;
    CounterView actionHandler;

    public FieldListAdapter(List<TextOptions> items, CounterView actionHandler) {
        this.items = items;
        this.actionHandler = actionHandler;
    }

    @NonNull
    @Override
    public FieldViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = FieldItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FieldViewHolder(binding);
    }

    /**
     * The items list is not changed here. notifyItemRangeChanged rebinds the rows from this
     * position on, so their captured positions and last-row divider are refreshed.
     */
    private void onDeleteItem(int position,View view){
        actionHandler.setCounterValue(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }
    private void onAddItem(View view){
        actionHandler.setCounterVisible(true);
    }

    @Override
    public void onBindViewHolder(@NonNull FieldViewHolder holder, int position){
        FieldItemBinding binding = holder.binding;
        // Options whose isVisible is false get a bold label; all others get a normal one.
        if(!items.get(holder.getAdapterPosition()).isVisible()){
            binding.labelText.setTypeface(null, Typeface.BOLD);
        }
        else{
            binding.labelText.setTypeface(null, Typeface.NORMAL);
        }
        binding.valueText.setText(items.get(position).getValue());
        binding.labelText.setText(items.get(position).getLabel());

        if(!items.get(holder.getAdapterPosition()).isEnabled()){
            binding.addButton.setVisibility(View.GONE);
        }
        // The lambda keeps the position from this bind, which is why rows after a delete must be
        // rebound.
        binding.deleteButton.setOnClickListener(view -> onDeleteItem(position, view));

        // Example: with 3 items, only position 2 hides its divider.
        if(items.size()-1==position){
            binding.divider.setVisibility(View.GONE);
        }
        binding.addButton.setOnClickListener(view -> onAddItem(view));
    }

    public void setItems(List<TextOptions> items) {
        this.items=items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    /**
     * Each position has its own view type, so a recycled holder is only rebound at the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class FieldViewHolder extends RecyclerView.ViewHolder{
        final FieldItemBinding binding;
        FieldViewHolder(@NonNull FieldItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
