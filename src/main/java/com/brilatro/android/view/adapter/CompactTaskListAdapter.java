/*
 * Task list adapter that keeps the parent's holder creation and uses the item_task_list layout; it
 * changes only how each row's workflow label is shown.
 */
package com.brilatro.android.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatro.android.R;

import app.model.TaskModel;

public class CompactTaskListAdapter extends TaskListAdapter {

    public CompactTaskListAdapter(Context context, boolean showMenu, boolean workflow) {
        super(context, showMenu, workflow);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    int getLayoutId() {
        return R.layout.item_task_list;
    }

    /**
     * When the list is not detailed, the label is GONE and takes no room. In detailed mode, null
     * or empty workflow text (per TextUtils.isEmpty) makes the label INVISIBLE, which keeps its
     * space, and any other text makes it VISIBLE.
     */
    @Override
    public void bindWorkflowText(ItemViewHolder holder, TaskModel data){

        if(!isDetailed){
            holder.mWorkFlowTv.setVisibility(View.GONE);
        }
        else {
            holder.mWorkFlowTv.setText(getWorkflowText(data));
            if(TextUtils.isEmpty(getWorkflowText(data))){
                holder.mWorkFlowTv.setVisibility(View.INVISIBLE);
            }
            else{
                holder.mWorkFlowTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
