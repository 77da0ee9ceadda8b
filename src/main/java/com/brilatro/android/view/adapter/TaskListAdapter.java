/*
 * Shows a mixed list of task rows and section headers in a RecyclerView, with each entry's kind
 * choosing the layout: 1 for a header, 0 for a task, and any other value for a loading row.
 * Binding a task row runs a fixed chain that sets texts, visibility, click handling, the voice
 * icon and the row layout for compact, detailed or basic mode, then colours and fonts, with later
 * steps overriding earlier ones. Paging is driven from binding: when the last task row is bound
 * while paging is enabled and no load is running, the load-more listener receives that task. The
 * loading flag then blocks further requests until the caller clears it. Subclasses supply the item
 * layout and the workflow text binding.
 */
package com.brilatro.android.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilatro.android.R;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.view.widget.RowLayout;

import app.model.TaskModel;
import app.model.TaskSource;

import app.support.AppTypefaces;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public abstract class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Live backing list handed out by getItems. The adapter never notifies on changes to it, so
   * callers must do so.
   */
  private final List<TaskSource> items;
  final boolean isCompact;
  final boolean isDetailed;
  /**
   * Can be replaced through setContext, while the inflater and profileTextColor keep the values
   * taken from the constructor's context.
   */
  Context context;
  private final LayoutInflater layoutInflater;
  private OnItemClickListener itemClickListener;
  private List<DomainWorkflow> workflows;
  /**
   * hasMore enables paging at all. loadingMore marks a request in flight; onBindViewHolder sets
   * it, and only setLoading clears it.
   */
  private boolean hasMore;
  private boolean loadingMore;
  private OnLoadMoreListener loadMoreListener;
  /**
   * Resolved once at construction and applied by resetItemStyle to every text view of a task row.
   */
  private final int profileTextColor;

  public TaskListAdapter(Context context, boolean isCompact, boolean isDetailed) {
    this.context = context;
    this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.items = new ArrayList<>();
    this.isCompact = isCompact;
    this.isDetailed = isDetailed;
    ContextCompat.getColor(this.context, R.color.task_text_gray);
    this.profileTextColor = ContextCompat.getColor(this.context, R.color.profile_text_color);
  }

  /**
   * Only compact and detailed modes can show the icon: Now hides it, and Voice shows the local or
   * remote audio drawable depending on whether the task is local.
   */
  private void updateVoiceIcon(ItemViewHolder holder, TaskModel item) {
    if (isCompact || isDetailed) {
      switch (item.getType()) {
        case Now:
          holder.mVoiceIcon.setVisibility(View.INVISIBLE);
          break;
        case Voice:
          holder.mVoiceIcon.setVisibility(View.VISIBLE);
          if (item.isLocal()) {
            holder.mVoiceIcon.setImageResource(R.drawable.ic_task_list_local_audio);
          } else {
            holder.mVoiceIcon.setImageResource(R.drawable.ic_task_list_remote_audio);
          }
          break;
      }

    } else {
      // Basic list: the voice icon stays invisible
      holder.mVoiceIcon.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The click reports holder.getAdapterPosition() at click time, so a row moved since binding
   * still reports its current position, together with the TaskSource captured at bind time.
   * Nothing happens while no listener is set.
   */
  private void bindClick(final ItemViewHolder holder,
                         final TaskSource source,
                         TaskModel task) {
    resetItemStyle(holder, task.isLocal());
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(view, holder.getAdapterPosition(), source);
        }
      }
    });
  }

  private void applyProfileTextColor(TextView textView) {
    textView.setTextColor(profileTextColor);
  }

  /**
   * Uses SimpleDateFormat with its default pattern and locale, and builds a new formatter on each
   * call.
   */
  private String formatDate(Date scheduledDate) {
    return new SimpleDateFormat().format(scheduledDate);
  }

  /**
   * Maps a state GUID to a localized label by comparing it with each known constant in turn. A
   * null context or state, or a GUID that matches none of them, yields an empty string. FAILED and
   * NETWORK_FAILED share the same label.
   */
  public static String getStateName(Context context,
                                    UUID state) {
    if (context != null && state != null) {
      if (TaskEntity.StateGuid.DRAFT.equals(state)) {
        return context.getString(R.string.draft);
      } else if (TaskEntity.StateGuid.PENDING.equals(state)) {
        return context.getString(R.string.pending);
      } else if (TaskEntity.StateGuid.IN_PROGRESS.equals(state)) {
        return context.getString(R.string.in_progress);
      } else if (TaskEntity.StateGuid.SPLIT.equals(state)) {
        return context.getString(R.string.split);
      } else if (TaskEntity.StateGuid.AWAIT_SPLIT.equals(state)) {
        return context.getString(R.string.await_split);
      } else if (TaskEntity.StateGuid.FAILED_SPLIT.equals(state)) {
        return context.getString(R.string.failed_split);
      } else if (TaskEntity.StateGuid.COMPLETE.equals(state)) {
        return context.getString(R.string.complete);
      } else if (TaskEntity.StateGuid.DELETED.equals(state)) {
        return context.getString(R.string.deleted);
      } else if (TaskEntity.StateGuid.UNSENT.equals(state)) {
        return context.getString(R.string.unsent_task_description);
      } else if (TaskEntity.StateGuid.SEND.equals(state)) {
        return context.getString(R.string.sending_task);
      } else if (TaskEntity.StateGuid.SENT.equals(state)) {
        return context.getString(R.string.sent_task);
      } else if (TaskEntity.StateGuid.FAILED.equals(state)) {
        return context.getString(R.string.task_send_failed);
      } else if (TaskEntity.StateGuid.NETWORK_FAILED.equals(state)) {
        return context.getString(R.string.task_send_failed);
      } else if (TaskEntity.StateGuid.QUEUED.equals(state)) {
        return context.getString(R.string.scheduled);
      }
    }
    return "";
  }

  private void bindHeader(final HeaderViewHolder holder, TaskSource source, int position) {
    holder.mTaskHeaderTv.setText(source.getKey());
  }

  /**
   * Order matters here: bindClick resets all text colours to the profile colour, and applyColors
   * runs afterwards, so its colours are the ones the row finally shows.
   */
  private void bindItem(final ItemViewHolder holder, TaskSource source) {
    TaskModel item = source.getTask();
    bindWorkflowText(holder, item);
    bindDueDate(holder, item);
    bindStatus(holder, item);
    bindClick(holder, source, item);
    updateVoiceIcon(holder, item);
    bindRows(holder, item);
    applyColors(holder, item);
    applyFonts(holder);
  }

  /**
   * A scheduled date shows as a space followed by the formatted date in parentheses. With no date,
   * the view is removed from layout with GONE rather than only hidden.
   */
  private void bindDueDate(ItemViewHolder holder, TaskModel item) {
    if (item.getScheduledDate() != null) {
      holder.mDueByDate.setVisibility(View.VISIBLE);
      StringBuilder date = new StringBuilder(" (");
      date.append(formatDate(item.getScheduledDate()));
      date.append(")");
      holder.mDueByDate.setText(date.toString());
    } else {
      holder.mDueByDate.setVisibility(View.GONE);
    }
  }

  /**
   * Basic row: form name, attachment name and header text, with the task id, workflow and third
   * row views removed from layout.
   */
  private void bindBasicRow(ItemViewHolder holder, TaskModel item) {
    holder.mNameTv.setText(item.getFormName());
    holder.mTaskIdTV.setVisibility(View.GONE);

    holder.mPriorityTv.setText(item.getAttachment().getName());

    holder.mWorkFlowTv.setVisibility(View.GONE);

    holder.mAction.setVisibility(View.VISIBLE);
    holder.mAction.setText(item.getHeader());


    holder.mThirdRowTV.setVisibility(View.GONE);
  }

  /**
   * Detailed row shows every line. The category goes into the task id view, falling back to the
   * no_category string when the category is null or empty.
   */
  private void bindDetailed(ItemViewHolder holder, TaskModel item) {
    holder.mNameTv.setText(item.getFormName());

    holder.mTaskIdTV.setVisibility(View.VISIBLE);
    if (item.getCategory() != null && !item.getCategory().isEmpty()) {
      holder.mTaskIdTV.setText(item.getCategory());
    } else {
      holder.mTaskIdTV.setText(context.getResources().getString(R.string.no_category));
    }

    holder.mPriorityTv.setText(item.getAttachment().getName());

    holder.mWorkFlowTv.setVisibility(View.VISIBLE);
    holder.mWorkFlowTv.setText(item.getForm().getName());

    holder.mThirdRowTV.setVisibility(View.VISIBLE);
    holder.mAction.setVisibility(View.VISIBLE);
    holder.mAction.setText(item.getHeader());
  }

  /**
   * The flags are not exclusive. With both set, bindCompact runs first and bindDetailed then
   * overwrites its texts and visibility, so the detailed layout wins. The basic row is used only
   * when both flags are false.
   */
  private void bindRows(ItemViewHolder holder, TaskModel item) {
    if (isCompact) {
      bindCompact(holder, item);
    }

    if (isDetailed) {
      bindDetailed(holder, item);
    }

    if (!isCompact && !isDetailed) {
      bindBasicRow(holder, item);
    }
  }

  /**
   * Typefaces are fetched from the app assets on every bind and applied per view: bold for name
   * and task id, medium for status, priority and date, and regular for action and workflow.
   */
  private void applyFonts(ItemViewHolder holder) {
    Typeface boldTypeface = AppTypefaces.loadBold(context.getAssets());
    Typeface mediumTypeface = AppTypefaces.loadMedium(context.getAssets());
    Typeface regularTypeface = AppTypefaces.loadRegular(context.getAssets());
    holder.mNameTv.setTypeface(boldTypeface);
    holder.mStatusTv.setTypeface(mediumTypeface);
    holder.mTaskIdTV.setTypeface(boldTypeface);
    holder.mAction.setTypeface(regularTypeface);
    holder.mPriorityTv.setTypeface(mediumTypeface);
    holder.mDueByDate.setTypeface(mediumTypeface);
    holder.mWorkFlowTv.setTypeface(regularTypeface);
  }

  /**
   * Priority and date colours come from the attachment's colour string only when the task, its
   * attachment and that string are all present. Otherwise those two views keep the profile colour
   * set by resetItemStyle. All text sizes are then set to the same medium dimension in pixels.
   */
  private void applyColors(ItemViewHolder holder, TaskModel item) {
    if (item != null && item.getAttachment() != null && item.getAttachment().getColor() != null) {
      // The priority colour is a packed integer with red in the lowest byte
      int color = Integer.parseInt(item.getAttachment().getColor());
      // Each byte becomes a float from 0 to 1. For example, "65280" is 0x00FF00, giving r=0, g=1
      // and b=0, so the text turns green. A string that is not a decimal integer makes parseInt
      // throw NumberFormatException.
      float r = (float) (color & 0xFF) / 255;
      float g = (float) ((color >> 8) & 0xFF) / 255;
      float b = (float) ((color >> 16) & 0xFF) / 255;
      // The float overload of Color.argb is chosen because r, g and b are floats, so alpha 1 means
      // fully opaque.
      holder.mPriorityTv.setTextColor(Color.argb(1, r, g, b));
      holder.mDueByDate.setTextColor(Color.argb(1, r, g, b));
    }
    holder.mNameTv.setTextColor(ContextCompat.getColor(context, R.color.text_color));
    holder.mStatusTv.setTextColor(ContextCompat.getColor(context, R.color.text_color));
    holder.mTaskIdTV.setTextColor(ContextCompat.getColor(context, R.color.status_text_color));
    holder.mAction.setTextColor(ContextCompat.getColor(context, R.color.status_text_color));
    holder.mWorkFlowTv.setTextColor(ContextCompat.getColor(context, R.color.status_text_color));

    holder.mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimension(R.dimen.font_size_medium));
    holder.mStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimension(R.dimen.font_size_medium));
    holder.mTaskIdTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimension(R.dimen.font_size_medium));
    holder.mAction.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimension(R.dimen.font_size_medium));
    holder.mWorkFlowTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimension(R.dimen.font_size_medium));
    holder.mPriorityTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimension(R.dimen.font_size_medium));
    holder.mDueByDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimension(R.dimen.font_size_medium));
  }

  /**
   * Puts a recycled row back to its default look: profile text colour on every text view, an
   * enabled container and a white background.
   */
  private void resetItemStyle(ItemViewHolder holder, boolean isLocalAudio) {
    applyProfileTextColor(holder.mNameTv);
    applyProfileTextColor(holder.mStatusTv);
    applyProfileTextColor(holder.mWorkFlowTv);
    applyProfileTextColor(holder.mPriorityTv);
    applyProfileTextColor(holder.mDueByDate);
    applyProfileTextColor(holder.mAction);
    applyProfileTextColor(holder.mTaskIdTV);

    holder.mMainContainer.setEnabled(true);
    holder.mMainContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
  }

  /**
   * Compact row: name, attachment name, workflow name from the form and header text, with the task
   * id and third row removed from layout.
   */
  private void bindCompact(ItemViewHolder holder, TaskModel item) {
    holder.mNameTv.setText(item.getFormName());
    holder.mTaskIdTV.setVisibility(View.GONE);
    holder.mPriorityTv.setText(item.getAttachment().getName());

    holder.mWorkFlowTv.setVisibility(View.VISIBLE);
    holder.mWorkFlowTv.setText(item.getForm().getName());

    holder.mThirdRowTV.setVisibility(View.GONE);

    holder.mAction.setVisibility(View.VISIBLE);
    holder.mAction.setText(item.getHeader());
  }

  public List<TaskSource> getItems() {
    return items;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    super.getItemViewType(position);
    // The entry's kind serves as the view type, which onCreateViewHolder uses to pick the header,
    // task or loading layout.
    return items.get(position).getKind();
  }

  /**
   * Resolution order: a non-empty name on the form first, then the first workflow from
   * setWorkflows whose GUID equals the form id, then an empty string. The empty string is also the
   * result while no workflows have been set.
   */
  public String getWorkflowText(TaskModel item) {
    // prefer the workflow name stored on the form
    if (!TextUtils.isEmpty(item.getForm().getName())) {
      return item.getForm().getName();
    }
    // otherwise resolve the name through the current workflow list
    if (workflows != null) {
      for (int idx = 0; idx < workflows.size(); idx++) {
        if (workflows.get(idx).getGuid().equals(item.getForm().getId())) {
          return workflows.get(idx).getName();
        }
      }
    }
    // or use an empty string
    return "";
  }

  /**
   * An empty or null revision shows the state label with both icons hidden. A revision shows its
   * own text, with the checkmark when the state is COMPLETE and the padlock for any other state.
   */
  public void bindStatus(ItemViewHolder holder, TaskModel item) {
    String revision = item.getRevision();
    if (TextUtils.isEmpty(revision)) {
      holder.mStatusTv.setText(getStateName(context, item.getStateId()));
      holder.mCompletedIv.setVisibility(View.GONE);
      holder.mLockedIv.setVisibility(View.GONE);
    } else {
      holder.mStatusTv.setText(revision);
      if (TaskEntity.StateGuid.COMPLETE.equals(item.getStateId())) {
        holder.mCompletedIv.setVisibility(View.VISIBLE);
        holder.mLockedIv.setVisibility(View.GONE);
      } else {
        holder.mCompletedIv.setVisibility(View.GONE);
        holder.mLockedIv.setVisibility(View.VISIBLE);
      }
    }
  }

  public void setContext(Context context) {
    this.context = context;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (position < 0) {
      return;
    }
    // Ask for more items when the last task item is bound
    if (position >= getItemCount() - 1 && hasMore && !loadingMore && loadMoreListener != null) {
      // Only a task row at the end triggers paging, so a trailing header or loading row does not.
      // loadingMore stays true until setLoading(false) is called, which blocks repeated
      // requests.
      if (items.get(getItemCount() - 1).getKind() == 0) {
        loadingMore = true;
        // The last entry is passed to the listener as the reference point for the next page.
        loadMoreListener.onLoadMore(items.get(getItemCount() - 1));
      }
    }
    TaskSource source = items.get(position);
    // kind 1 is a header, kind 0 a task item
    if (source.getKind() == 1) {
      bindHeader((HeaderViewHolder) holder, source, position);
    } else if (source.getKind() == 0) {
      // Entries of any other kind are loading rows and need no binding.
      bindItem((ItemViewHolder) holder, source);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Rows are inflated with attachToRoot false because RecyclerView attaches them itself, while
    // the parent still supplies the layout params.
    if (viewType == 1) {
      View item = layoutInflater.inflate(R.layout.item_task_header, parent, false);
      return new HeaderViewHolder(item);
    } else {
      if (viewType == 0) {
        View item = layoutInflater.inflate(getLayoutId(), parent, false);
        return new ItemViewHolder(item);
      } else {
        View item = layoutInflater.inflate(R.layout.item_load, parent, false);
        return new LoadingViewHolder(item);
      }
    }
  }

  public void setWorkflows(List<DomainWorkflow> workflows) {
    this.workflows = workflows;
    // notifyDataSetChanged rebinds all rows so that they pick up the new workflow list.
    notifyDataSetChanged();
  }

  /**
   * Callers must pass false once a load finishes; until then, onBindViewHolder starts no further
   * load.
   */
  public void setLoading(boolean loadingMore) {
    this.loadingMore = loadingMore;
  }

  /**
   * With false, no loads are requested at all, whatever loadingMore holds.
   */
  public void setLoadMoreEnabled(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  public interface OnItemClickListener {
    void onItemClick(View view, int position, TaskSource taskSource);
  }

  public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  public interface OnLoadMoreListener {
    void onLoadMore(TaskSource source);
  }

  /**
   * Layout inflated for task rows. It must contain every required id that ItemViewHolder binds.
   */
  abstract int getLayoutId();

  /**
   * Called first in bindItem, before the shared binding steps.
   */
  abstract void bindWorkflowText(ItemViewHolder holder, TaskModel item);

  private class LoadingViewHolder extends RecyclerView.ViewHolder {

    private LoadingViewHolder(View itemView) {
      super(itemView);
    }
  }

  class ItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.task_name_tv)
    TextView mNameTv;

    @BindView(R.id.task_workflow_tv)
    TextView mWorkFlowTv;

    @BindView(R.id.task_priority_tv)
    TextView mPriorityTv;

    @BindView(R.id.imageview_padlock)
    ImageView mLockedIv;

    @BindView(R.id.imageview_checkmark)
    ImageView mCompletedIv;

    @BindView(R.id.task_status_tv)
    TextView mStatusTv;

    @BindView(R.id.task_due_by_tv)
    TextView mDueByDate;

    @BindView(R.id.task_action)
    TextView mAction;

    @BindView(R.id.main_container)
    View mMainContainer;

    @BindView(R.id.imageview_voice)
    @Nullable
    ImageView mVoiceIcon;

    @BindView(R.id.task_id)
    TextView mTaskIdTV;

    @BindView(R.id.task_empty)
    @Nullable
    TextView mThirdRowTV;

    @BindView(R.id.table_container)
    @Nullable
    RowLayout mTableContainer;

    public ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class HeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.task_header_tv)
    TextView mTaskHeaderTv;
    @BindView(R.id.task_header_container)
    View headerContainer;

    public HeaderViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
