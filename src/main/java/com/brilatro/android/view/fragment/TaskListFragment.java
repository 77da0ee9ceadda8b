/*
 * Shows the tasks of one folder in a swipe-to-refresh list and serves as the view for a
 * TaskListPresenter. The lifecycle callbacks open, pause, resume and destroy the presenter, and
 * the presenter calls back through the WorkflowView methods to render rows, switch the workflow
 * column and report errors. The rows live in the adapter's own item list, which taskItems points
 * to, so edits here followed by notifyDataSetChanged change the screen. Paging appends a loading
 * footer and asks the presenter for tasks after the last one, and its reply rebuilds the list.
 * isViewDestroyed guards callbacks that arrive after the view is gone.
 */
package com.brilatro.android.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.utils.GatewayVersions;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.presenter.ReplyWithGoPresenter;
import com.brilatro.android.view.activity.BrilaTroGoActivity;
import com.brilatro.android.view.activity.TaskActivity;
import com.brilatro.android.view.activity.TaskListActivity;
import com.brilatro.android.view.adapter.CompactTaskListAdapter;
import com.brilatro.android.view.adapter.TaskListAdapter;
import com.brilatro.android.view.adapter.WorkflowTaskListAdapter;
import com.brilatro.android.view.widget.RowLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import app.di.TaskListFragmentComponent;
import logging.Logger;
import app.model.FolderModel;
import app.model.TaskModel;
import app.model.TaskSource;
import app.prefs.Preferences;
import app.presenter.TaskListPresenter;
import app.support.AlertDialogBuilder;
import app.support.SnackbarHelper;
import app.ui.contract.WorkflowView;

public class TaskListFragment extends BaseFragment implements WorkflowView {

    private static final String ARG_IS_TWO_PANE_MODE = "is_two_pane";
    private static final String ARG_FOLDER_MODEL = "folder_model";
    /**
     * Saved-state key that records whether the empty-state text was visible; onViewCreated reads
     * it back to pick empty state or list.
     */
    private static final String LIST_EMPTY = "list_empty";
    /**
     * Required: onAttach throws if neither the parent fragment nor the host activity implements
     * it.
     */
    private OnTaskClickListener taskClickListener;
    private OnFolderMissingListener folderListener;
    private FolderModel folder;

    /**
     * Null when no folder argument was given. It is passed as-is to the presenter for opening,
     * paging and refreshing.
     */
    private UUID folderId;
    private boolean isTwoPane;

    /**
     * Lets showFolderMissingDialog show only one folder-missing dialog at a time. The flag is
     * cleared again when that dialog is dismissed.
     */
    private boolean folderMissingDialogShown;

    @BindView(R.id.items_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.task_items_rv)
    RecyclerView mItemsRv;
    @BindView(R.id.empty_alert_tv)
    TextView mEmptyAlertTv;

    @Inject
    TaskListPresenter taskPresenter;

    @Inject
    Preferences preferences;

    private TextView workflowTv;
    private RowLayout subHeaderContainer;

    @Inject
    ReplyWithGoPresenter replyPresenter;

    /**
     * Set in onDestroyView and reset in onCreateView. Presenter callbacks check it because the
     * bound view fields are null between those two points.
     */
    boolean isViewDestroyed;
    private Unbinder viewUnbinder;
    /**
     * Holds only the retry snackbars so dismissSnackbar can close them; resumeSnackbar is kept
     * apart and is not dismissed by it.
     */
    private Snackbar errorSnackbar = null;

    private Snackbar resumeSnackbar;

    /**
     * Both flags are read once in onCreate and then kept for the fragment's life. They choose the
     * adapter type, where the resume snackbar goes and whether startNewTaskIfAllowed acts.
     */
    private boolean hasPermission;
    private boolean isGoVersionSupported;

    TaskListAdapter adapter;
    /**
     * The same list object as adapter.getItems(), assigned in setupRecyclerView and null until
     * then.
     */
    private List<TaskSource> taskItems;

    private final TaskListAdapter.OnItemClickListener itemClickListener = (view, position, item) -> {
        // kind 0 is a regular task row
        if (item.getKind() == 0) {
            taskPresenter.applyTaskFilter(item.getTask());
            // The presenter is told about the task before the listener opens it. Rows of other
            // kinds, such as the footer, ignore clicks.
            taskClickListener.onTaskClicked(view, position, folder, item.getTask());
        }
    };

    /**
     * Posting to the RecyclerView delays adding the footer until the current pass ends, so the
     * adapter is not changed while the RecyclerView is still scrolling or binding.
     */
    private final TaskListAdapter.OnLoadMoreListener loadMoreListener = (item) -> mItemsRv.post(
            () -> loadMoreTasks(item.getTask()));

    /**
     * The folder is parceled into the arguments and read back in onCreateView, so it survives
     * recreation. A null folder leaves folderId null.
     */
    public static TaskListFragment newInstance(boolean isTwoPane, FolderModel folder) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_TWO_PANE_MODE, isTwoPane);
        args.putParcelable(ARG_FOLDER_MODEL, folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener takes precedence over the activity.
        if (getParentFragment() != null && getParentFragment() instanceof OnTaskClickListener)
            this.taskClickListener = (OnTaskClickListener) getParentFragment();
        else if (context instanceof OnTaskClickListener)
            this.taskClickListener = (OnTaskClickListener) context;
        else
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        // Optional: without it, showFolderMissingDialog shows no dialog.
        if (context instanceof OnFolderMissingListener)
            this.folderListener = (OnFolderMissingListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("FRAGMENT_CREATION");
        // The injection route depends on the host activity type, and any other host injects
        // nothing here. onViewCreated repeats this step when taskPresenter is still null.
        if (getActivity() instanceof BrilaTroGoActivity)
            TaskListFragmentComponent.builder().applicationComponent(getAppComponent()).build().inject(this);
        else if (getActivity() instanceof TaskListActivity)
            ((TaskListActivity) getActivity()).createComponent().inject(this);
        // hasPermission comes from an application-wide flag, not from a runtime permission.
        hasPermission = BrilaTroGoApplication.getApp().getUseBrilaTroActivity();
        // This reads the injected preferences, so it must come after the injection above.
        isGoVersionSupported = loadGoVersionSupport();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("FRAGMENT_CREATION");
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);
        isViewDestroyed = false;
        // The views are bound before setupRecyclerView, which uses mItemsRv and
        // mSwipeRefreshLayout.
        viewUnbinder = ButterKnife.bind(this, view);

        // With no folder argument folderId stays null, and renderTaskList then keeps draft tasks.
        if (getArguments() != null) {
            isTwoPane = getArguments().getBoolean(ARG_IS_TWO_PANE_MODE);
            folder = getArguments().getParcelable(ARG_FOLDER_MODEL);
            if (folder != null)
                folderId = folder.getGuid();
        }

        setupRecyclerView();

        // Only a TaskListActivity host opens the folder here. On a fresh start, onViewCreated also
        // calls loadFolderGuid for every host.
        if (getActivity() instanceof TaskListActivity)
            refreshTasks(false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        taskPresenter.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
        // The adapter field outlives the view, so it is detached from the old RecyclerView before
        // unbind sets the view fields to null.
        mItemsRv.setAdapter(null);
        viewUnbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        taskPresenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // TaskListActivity.counter is shared static state and is reset to 0 once shown, so the
        // count appears once. With hasPermission the snackbar goes on the FoldersFragment pager.
        // Otherwise it goes on this list when isGoVersionSupported is true; for example, counter 3
        // with hasPermission true but no pager falls through to the list.
        int counter = TaskListActivity.counter;
        if (counter != 0 && hasPermission && FoldersFragment.currentPager != null) {
            SnackbarHelper.make(FoldersFragment.currentPager, counter).show();
            TaskListActivity.counter = 0;
        } else if (counter != 0 && isGoVersionSupported) {
            resumeSnackbar = SnackbarHelper.make(mSwipeRefreshLayout, counter);
            // Lifts the snackbar 20 pixels in Z so it draws over sibling views.
            resumeSnackbar.getView().setTranslationZ(20);
            resumeSnackbar.getView().invalidate();
            resumeSnackbar.show();
            TaskListActivity.counter = 0;
        } else {
            // Only the retry snackbar is dismissed here. A non-zero counter that matched neither
            // branch is left for a later resume.
            dismissSnackbar();
        }
        taskPresenter.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mEmptyAlertTv is null once the view is unbound, so nothing is saved then, and the
        // restore reads false and shows the list.
        if (mEmptyAlertTv != null)
            outState.putBoolean(LIST_EMPTY, mEmptyAlertTv.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("FRAGMENT_CREATION");

        // Fallback for when onCreate injected nothing.
        if (taskPresenter == null) {
            if (getActivity() instanceof BrilaTroGoActivity)
                TaskListFragmentComponent.builder().applicationComponent(getAppComponent()).build().inject(this);
            else if (getActivity() instanceof TaskListActivity) {
                ((TaskListActivity) getActivity()).createComponent().inject(this);
            }
        }

        // Registered on every view creation so the presenter talks to the current view.
        taskPresenter.setView(this);

        // A fresh start shows a loading footer while the folder is resolved. After recreation only
        // the empty-or-list visibility is restored, and no load starts here.
        if (savedInstanceState == null) {
            // kind 2 is the loading footer
            taskItems.add(new TaskSource(2));
            // taskItems was assigned by setupRecyclerView in onCreateView, so it is non-null here.
            adapter.notifyDataSetChanged();
            taskPresenter.loadFolderGuid();
        } else {
            if (savedInstanceState.getBoolean(LIST_EMPTY)) {
                showEmptyState();
            } else {
                showTaskList();
            }
        }
        bindSubHeader(view);
        // Runs on every view creation, so a pending resource is handled once the view exists.
        startNewTaskIfAllowed();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (taskPresenter != null && isVisibleToUser)
            taskPresenter.resume();
    }

    /**
     * Reads the stored gateway version (an empty string if none is stored), reduces it to its base
     * form and tests it against the version check. The same result is also set on the
     * application's language-changing flag.
     */
    private Boolean loadGoVersionSupport() {
        String gwVersion = preferences.getString("gwVersion", "");
        String baseVersion = GatewayVersions.getBaseVersion(gwVersion);
        Boolean gw5OrLater = GatewayVersions.isVersion53OrLater(baseVersion);
        BrilaTroGoApplication app = (BrilaTroGoApplication) getContext().getApplicationContext();
        app.setLanguageChanging(gw5OrLater);
        return GatewayVersions.isVersion53OrLater(baseVersion);
    }

    private void startNewTaskIfAllowed() {
        // Only when both hasPermission and isGoVersionSupported are false is a pending resource
        // turned into a new task. If its file is not allowed, an error dialog is shown instead.
        if (replyPresenter.hasResource() && !hasPermission && !isGoVersionSupported) {
            if (!replyPresenter.isSelectedFileAllowed()) {
                showErrorDialog();
            } else {
                openTaskActivity();
            }
        }
    }

    private void setupRecyclerView() {
        if (isViewDestroyed)
            return;

        // The adapter is kept across view recreations, while the listeners and flags below are set
        // again each time.
        if (adapter == null)
            adapter = createAdapter();

        adapter.setContext(getActivity().getBaseContext());
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.setLoading(false);
        adapter.setLoadMoreEnabled(true);

        mItemsRv.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        mItemsRv.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshTasks(true));
        // taskItems points to the adapter's list, so later edits to it change what the adapter
        // shows once notifyDataSetChanged is called.
        taskItems = adapter.getItems();
    }

    private void bindSubHeader(View view) {
        // workflowTv and subHeaderContainer are assigned only on tablets, and showWorkflowColumn
        // and hideWorkflowColumn dereference them.
        if (isTablet()) {
            subHeaderContainer = view.findViewById(R.id.sub_header_container);
            final TextView statusView = view.findViewById(R.id.status);
            workflowTv = view.findViewById(R.id.workflow);
            // Tells the presenter whether the workflow column applies, based on hasPermission.
            taskPresenter.setWorkflowColumnShown(hasPermission);
            subHeaderContainer.setVisibility(View.GONE);
        }
    }

    private void openTaskActivity() {
        Intent intent = new Intent(getActivity(), TaskActivity.activityClassFor(isTablet()));
        // Hands the pending attachments to the new activity, then resets the reply presenter.
        intent.putExtra("pending_attachments", replyPresenter.takeResult());
        getActivity().startActivity(intent);
        replyPresenter.reset();
    }

    private void dismissSnackbar() {
        if (errorSnackbar != null && errorSnackbar.isShown())
            errorSnackbar.dismiss();
        // Cleared even when the snackbar is not showing, so a repeat call does nothing.
        errorSnackbar = null;
    }

    private void refreshTasks(boolean refresh) {
        // refresh is true only from swipe-to-refresh; the first load and Retry pass false.
        taskPresenter.openFolder(folderId, refresh, hasPermission);
    }

    private TaskListAdapter createAdapter() {
        // Tablets get the compact adapter and phones the workflow adapter, both built with the
        // same two flags.
        return isTablet() ? new CompactTaskListAdapter(getContext(), hasPermission, isGoVersionSupported) : new WorkflowTaskListAdapter(getContext(), hasPermission, isGoVersionSupported);
    }

    private void showTaskList() {
        if (mEmptyAlertTv != null) {
            mEmptyAlertTv.setVisibility(View.GONE);
        }

        if (mItemsRv != null) {
            mItemsRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops the footer only when it is the last item, so [task, task, footer] becomes [task,
     * task]. It does not notify the adapter; callers do that.
     */
    private void removeLoadingFooter() {
        adapter.setLoading(false);

        if (!taskItems.isEmpty()) {
            TaskSource lastItem = taskItems.get(taskItems.size() - 1);
            if (lastItem.getKind() == 2)
                taskItems.remove(lastItem);
        }
    }

    private void loadMoreTasks(TaskModel lastTask) {
        Logger.d("TaskListFragment-> loadMoreTasks");
        // The footer is appended before the request, so the presenter's reply replaces it via
        // renderTaskList.
        adapter.getItems().add(new TaskSource(2));
        // The adapter is notified before the request so the footer shows while the request runs.
        adapter.notifyDataSetChanged();
        taskPresenter.createTask(folderId, lastTask);
    }

    private void showEmptyState() {
        if (mEmptyAlertTv != null) {
            mEmptyAlertTv.setVisibility(View.VISIBLE);
        }

        if (mItemsRv != null) {
            mItemsRv.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelable, and OK only cancels it, so nothing else follows the dialog.
     */
    private void showErrorDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(R.string.go_title_file_not_supported);
        dialogBuilder.setMessage(R.string.go_error_file_not_supported);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(R.string.button_BH_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /* Error */
    private void showRetrySnackbar(int error) {
        // The views are null after onDestroyView, so late errors are dropped.
        if (isViewDestroyed) {
            return;
        }

        removeLoadingFooter();
        mSwipeRefreshLayout.setRefreshing(false);
        // Paging stays off until renderTaskList sets it again from the size of the next batch.
        adapter.setLoadMoreEnabled(false);
        adapter.notifyDataSetChanged();

        // Retry reopens the folder with refresh false and turns on the spinner by hand.
        errorSnackbar = SnackbarHelper.makeWithAction(mSwipeRefreshLayout, error, R.string.button_retry, (View v) -> {
            dismissSnackbar();
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            refreshTasks(false);
        });
        showSnackbar();
        // When no rows are left, the presenter is asked to refresh the folder right away, besides
        // offering Retry.
        if (taskItems.isEmpty()) {
            taskPresenter.refreshTasks(folderId);
        }
    }

    private void showSnackbar() {
        errorSnackbar.show();
    }

    /*
    * Interface functions
    */

    @Override
    public void showFolderMissingDialog() {
        Logger.d("TaskListFragment-> notifyFolderNoLongerExists");
        // In two-pane mode, or with no host listener, no dialog is shown.
        if (isTwoPane)
            return;

        if (folderListener == null)
            return;

        if (folderMissingDialogShown)
            return;
        folderMissingDialogShown = true;

        // OK passes control to the host through onFolderDeleted. Any dismissal, OK included,
        // clears the flag so a later call can show the dialog again.
        new AlertDialogBuilder(getActivity())
                .setMessage(R.string.folder_not_exist_error)
                .setPositiveButton(R.string.button_BH_OK, (dialog, which) -> folderListener.onFolderDeleted())
                .setOnDismissListener((dialog) -> folderMissingDialogShown = false).show();
    }

    @Override
    public Context getContext2() {
        return getContext();
    }

    @Override
    public void showLoadingAlert() {
        if (isViewDestroyed) {
            return;
        }

        // The OK button only closes the dialog.
        new AlertDialogBuilder(getActivity())
                .setMessage(R.string.loading_tasks)
                .setPositiveButton(R.string.button_BH_OK, (dialog, which) -> {
                }).show();

    }

    @Override
    public void showWorkflowColumn() {
        if (isViewDestroyed)
            return;

        workflowTv.setVisibility(View.VISIBLE);
        // The sub-header has five columns with the workflow column and four without it (see
        // hideWorkflowColumn).
        subHeaderContainer.setColumns(5);
    }

    @Override
    public void showAllTasksLoaded() {
        // Also checks isAdded, since this call can arrive after the fragment is detached.
        if (!isAdded() || isViewDestroyed)
            return;
        Logger.d("TaskListFragment-> notifyAllTasksRendered");

        removeLoadingFooter();
        // Paging is switched off until the next renderTaskList sets it again from the batch size.
        adapter.setLoadMoreEnabled(false);
        adapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);

        // The empty state shows only when no rows remain once the footer is removed.
        if (taskItems.isEmpty()) {
            showEmptyState();
        }

    }

    @Override
    public boolean isAttached() {
        return isAdded();
    }


    @Override
    public void hideWorkflowColumn() {
        if (isViewDestroyed)
            return;

        workflowTv.setVisibility(View.GONE);
        subHeaderContainer.setColumns(4);
    }

    @Override
    public void showConnectionTimeoutError() {
        if (isViewDestroyed) {
            return;
        }

        removeLoadingFooter();
        mSwipeRefreshLayout.setRefreshing(false);
        adapter.setLoadMoreEnabled(false);
        adapter.notifyDataSetChanged();

        // Works like showRetrySnackbar with the unknown-host message, except that Retry checks
        // isViewDestroyed first, because the snackbar can outlive the view.
        errorSnackbar = SnackbarHelper.makeWithAction(mSwipeRefreshLayout, R.string.unknown_host_error_message, R.string.button_retry, (View v) -> {
            if (isViewDestroyed) {
                return;
            }
            dismissSnackbar();
            mSwipeRefreshLayout.setRefreshing(true);
            refreshTasks(false);
        });
        showSnackbar();
        if (taskItems.isEmpty()) {
            taskPresenter.refreshTasks(folderId);
        }
    }

    @Override
    public void showUnknownHostError() {
        Logger.d("TaskListFragment-> showUnknownHostError");
        showRetrySnackbar(R.string.unknown_host_error_message);
    }

    @Override
    public FolderModel getFolder() {
        return folder;
    }

    @Override
    public void showNetworkError() {
        Logger.d("TaskListFragment-> showNetworkError");
        showRetrySnackbar(R.string.retrieve_task_list_error);
    }

    @Override
    public void showUnhandledErrors() {
        Logger.d("TaskListFragment-> showUnhandledErrors");
        SnackbarHelper.showMessage(getActivity(), getString(R.string.unhandled_errors_message));
    }

    @Override
    public void renderTaskList(Collection<TaskSource> entities) {
        if (isViewDestroyed) {
            return;
        }
        Logger.d("TaskListFragment-> renderTaskList-> " + entities.size());

        // Rebuilds the whole list from entities, so rows shown before that are not in entities
        // disappear.
        taskItems.clear();
        for (TaskSource taskSource : entities) {
            if (taskSource.getTask() != null) {
                if (taskSource.getTask().isInDraftState()) {
                    // Draft tasks appear only in the drafts folder or when no folder was given;
                    // tasks that are not drafts always appear.
                    if (folderId == null || folderId.equals(FolderEntity.DefaultGuid.DRAFTS)) {
                        taskItems.add(taskSource);
                    }
                } else {
                    taskItems.add(taskSource);
                }
            } else { // Task is null
                /*
                * The item is loader if task is null. It's
                * can be placed only at the end of the list
                * */
                if (taskItems.size() > 0 && taskItems.get(taskItems.size() - 1).getTask() == null)
                    taskItems.remove(taskItems.size() - 1);
                // At most one null-task row is kept at the end: a loader right after another
                // loader replaces it.
                taskItems.add(taskSource);
            }
        }
        // Counts entities before filtering, drafts and loader rows included. For example, a batch
        // of 30 enables load-more and a batch of 29 does not.
        adapter.setLoadMoreEnabled(entities.size() >= 30);
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
        showTaskList();
        mSwipeRefreshLayout.setRefreshing(false);
        // Emptiness is judged on entities, so a batch whose rows are all filtered-out drafts still
        // shows the list, with no rows in it.
        if (entities.isEmpty()) {
            showEmptyState();
        } else {
            showTaskList();
        }
    }

    @Override
    public void showWorkflows(List<DomainWorkflow> workflows) {
        if (isViewDestroyed) {
            return;
        }
        if (adapter != null) {
            // Ignored until the adapter exists.
            adapter.setWorkflows(workflows);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The null check lets the presenter call this after the views are unbound.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Implemented by the parent fragment or the host activity; onAttach picks which.
     */
    public interface OnTaskClickListener {
        void onTaskClicked(View root, int position, FolderModel folder, TaskModel task);
    }

    /**
     * Only the host activity is checked for this listener, and it is optional.
     */
    public interface OnFolderMissingListener {
        void onFolderDeleted();
    }

}
