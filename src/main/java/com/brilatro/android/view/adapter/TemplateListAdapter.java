/*
 * Lists form templates and supports multi-select for deletion. A long press on a name starts
 * selection mode, and after that, taps on a row or a name toggle templates. Selection is held in
 * selectedTemplates, in each template's selected flag and in the row highlight, and every change
 * is reported to the hosting TemplatesActivity. The confirmation dialog gives the selected ids to
 * the delete listener, and deleteSelected removes those templates from the shown list.
 */
package com.brilatro.android.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatro.android.R;
import com.brilatro.android.domain.models.form.Template;
import com.brilatro.android.view.activity.TemplatesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import callback.SelectionCallback;

public class TemplateListAdapter  extends RecyclerView.Adapter<TemplateListAdapter.TemplateViewHolder>
{
    private List<Template> templates;
    /**
     * Used for colours and cast to TemplatesActivity on every selection change, so it must be that
     * activity.
     */
    private Context context;
    /**
     * True from the first long press until the selection empties or clearSelection runs. Plain
     * taps select only while it is true.
     */
    private boolean selectionMode = false;
    private List<Template> selectedTemplates = new ArrayList<>();
    private SelectionCallback<List<String>> deleteListener;

    public TemplateListAdapter(List<Template> templates, Context context) {
        this.context=context;
        this.templates = templates;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_template, parent, false));
    }

    /**
     * A template is added only if absent, so long-pressing a selected row again leaves
     * getSelectedCount unchanged.
     */
    private void selectTemplate(TemplateViewHolder holder, Template template, int index){
        selectionMode = true;
        if (!selectedTemplates.contains(template)) {
            selectedTemplates.add(template);
        }
        template.setSelected(true);
        holder.selectedIcon.setVisibility(View.VISIBLE);
        holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.long_press_row));
        ((TemplatesActivity) context).enterSelectionMode(index);
    }
    /**
     * Deselects a selected template; otherwise it selects one only in selection mode, so a tap
     * before any long press does nothing. After a removal the activity is also told, with the
     * row's current adapter position.
     */
    private void toggleSelection(Template template, TemplateViewHolder holder){
        if(selectedTemplates.contains(template)){
            selectedTemplates.remove(template);
            holder.selectedIcon.setVisibility(View.GONE);
            template.setSelected(false);
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            ((TemplatesActivity) context).enterSelectionMode(holder.getAdapterPosition());
            if (selectedTemplates.isEmpty()) {
                selectionMode = false;
            }
        }
        else if (selectionMode) {
            selectTemplate(holder, template, holder.getAdapterPosition());
        }
    }

    /**
     * Returning true consumes the long press, so the name's click listener does not also fire and
     * toggle the row straight back off.
     */
    private boolean onItemLongClick(TemplateViewHolder holder, final Template template,View view) {
        int index = holder.getAdapterPosition();
        selectTemplate(holder, template,index);
        return true;
    }

    private void onSelectorClick(final Template template, TemplateViewHolder holder,View view) {
        toggleSelection(template, holder);
    }

    private void onNameClick(final Template template, TemplateViewHolder holder,View view) {
        toggleSelection(template, holder);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder,  int position){
        holder.nameText.setText(templates.get(holder.getAdapterPosition()).getFormTemplateName());
        final Template template= templates.get(holder.getAdapterPosition());
        if(selectedTemplates.contains(template)){
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.long_press_row));
        }
        else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        }
        holder.nameText.setOnLongClickListener(v -> onItemLongClick(holder, template,v));
        holder.container.setOnClickListener(view -> onSelectorClick(template, holder,view));
        holder.nameText.setOnClickListener(view -> onNameClick(template, holder,view));
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Sends no notify, so rows keep their highlight until they are rebound, for example through
     * refresh.
     */
    public void clearSelection() {
        selectedTemplates.clear();
        selectionMode = false;
    }

    @Override
    public int getItemCount(){
        return templates.size();
    }

    /**
     * Each position has its own view type, so a recycled holder is only rebound at the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    public int getSelectedCount() {
        return selectedTemplates.size();
    }

    public void setTemplates(List<Template> templates) {
        this.templates=templates;
        notifyDataSetChanged();
    }

    public interface OnTemplatesDeletedListener{
        void onTemplatesDeleted(List<String> templateIds);
    }

    public void setOnDeleteListener(SelectionCallback<List<String>> listener) {
        this.deleteListener = listener;
    }

    private static String getTemplateId(Template te) {
        return te.getId();
    }
    /**
     * Maps the selected templates to ids in selection order. Example: two selected templates give
     * a two-element id list.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int id){
        notifyDeleted(selectedTemplates.stream()
                .map(TemplateListAdapter::getTemplateId).collect(Collectors.toList()));
    }

    /** Convenience helper to notify the listener if it exists. */
    private void notifyDeleted(List<String> templateIds) {
        if (deleteListener != null) {
            deleteListener.onResult(templateIds);
        }
    }

    /**
     * Confirming passes the selected ids to the delete listener. Cancel, back or a tap outside
     * only closes the dialog and keeps the selection.
     */
    public void showDeleteConfirmation(Context context){

        AlertDialog.Builder builder=new AlertDialog.Builder(context)
                .setTitle(R.string.delete_template_confirmation_title)
                .setMessage(R.string.delete_template_confirmation_content)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, id) -> onDeleteConfirmed(dialog, id))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }

    /**
     * Each selected template must be in templates, because indexOf gives -1 otherwise and
     * remove(-1) throws, and templates must be mutable. The listener gets an empty list when the
     * size reaches zero. The activity then leaves selection mode and the whole list redraws.
     */
    public void deleteSelected(){
        int index;
        if(templates!=null && templates.size()>0){
            for(Template template :selectedTemplates){
                index=templates.indexOf(template);
                templates.remove(index);

                if(deleteListener!=null && templates.size()==0){
                    deleteListener.onResult(new ArrayList<>());
                }

            }
            ((TemplatesActivity) context).exitSelectionMode();
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up its views once, from item_manage_template.
     */
    class TemplateViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        ImageView selectedIcon;
        LinearLayout container;
        TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText=itemView.findViewById(R.id.drag_item);
            selectedIcon=itemView.findViewById(R.id.selected_item);
            container=itemView.findViewById(R.id.main_container);
        }
    }
}
