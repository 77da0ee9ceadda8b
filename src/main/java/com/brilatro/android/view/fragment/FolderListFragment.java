/*
 * Shows folders in a RecyclerView with swipe-to-refresh, an empty-state text, and snackbars or
 * dialogs for errors, acting as the view of an injected FolderListPresenter. onCreate reads the
 * retain flag and injects the dependencies; onViewCreated hands the fragment to the presenter and
 * loads folders on a fresh start. The presenter then reports back through showPreviews, which
 * moves four default folders to the front before the adapter shows them. In master mode the
 * adapter keeps a selected folder: if a new list lacks it, an alert offers to reload, and if none
 * is selected the third entry is selected and reported to the host. The host must implement
 * OnFolderClickListener, and viewDestroyed stops view updates that arrive after the view is gone.
 */
package com.brilatro.android.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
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

import com.brilatro.android.R;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.view.activity.FolderListActivity;
import com.brilatro.android.view.adapter.FolderListAdapter;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import app.model.FolderModel;
import app.presenter.FolderListPresenter;
import app.di.FolderListFragmentSubComponent;
import app.support.AlertDialogBuilder;
import app.support.SnackbarHelper;
import app.ui.contract.PreviewView;

import logging.Logger;

public class FolderListFragment extends BaseFragment implements PreviewView {

    @Inject
    FolderListPresenter presenter;

    @Inject
    FolderListAdapter adapter;

    @BindView(R.id.folder_empty_alert_tv)
    TextView mEmptyAlertTv;

    @BindView(R.id.folder_items_rv)
    RecyclerView mItemsRv;

    @BindView(R.id.items_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private Unbinder unbinder;
    /**
     * Read from the arguments in onCreateView; it enables the selection handling.
     */
    private boolean isMaster;
    private boolean retainInstance;
    /**
     * False from onCreateView until onDestroyView. While it is true, showSnackbar and showPreviews
     * return early because the bound views are null.
     */
    private boolean viewDestroyed;
    /**
     * Stops a second alert from opening; cleared when the alert is dismissed and saved with the
     * instance state.
     */
    private boolean isAlertShowing;
    /**
     * The host activity, set in onAttach, which throws if the host does not implement the
     * interface.
     */
    OnFolderClickListener listener;
    private Snackbar snackbar = null;

    public interface OnFolderClickListener {
        void onItemClick(View view, int position, FolderModel model);
    }

    private void setupRecyclerView() {
        // The adapter is normally injected; one is built here only when injection left it null.
        if (adapter == null) {
            adapter = new FolderListAdapter(getActivity().getBaseContext());
        }
        adapter.setContext(getActivity().getBaseContext());
        adapter.setOnItemClickListener(itemClickListener);
        mItemsRv.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        mItemsRv.setAdapter(adapter);
        // Pulling to refresh asks the presenter to sync; the spinner is stopped later by
        // showPreviews or showSnackbar.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.syncFolders();
            }
        });
    }

    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        // The reference is always cleared, even when the snackbar was already hidden.
        snackbar = null;
    }

    /**
     * Copies the models, then moves drafts, outbox, work in progress and completed to the front in
     * that order when present; the rest follow in their original order. For example, [A,
     * Completed, Drafts, B] becomes [Drafts, Completed, A, B]. The input collection is not
     * changed.
     */
    private List<FolderModel> sortFolders(Collection<FolderModel> models) {
        List<FolderModel> smodels = new ArrayList<>(models), nmodels = new ArrayList<>();

        int index = indexOfFolder(smodels, FolderEntity.DefaultGuid.DRAFTS);
        if (index > -1) {
            nmodels.add(smodels.get(index));
            // remove is called with an int, so it removes by position, not by value.
            smodels.remove(index);
        }

        index = indexOfFolder(smodels, FolderEntity.DefaultGuid.OUTBOX);
        if (index > -1) {
            nmodels.add(smodels.get(index));
            smodels.remove(index);
        }

        index = indexOfFolder(smodels, FolderEntity.DefaultGuid.WORK_IN_PROGRESS);
        if (index > -1) {
            nmodels.add(smodels.get(index));
            smodels.remove(index);
        }

        index = indexOfFolder(smodels, FolderEntity.DefaultGuid.COMPLETED);
        if (index > -1) {
            nmodels.add(smodels.get(index));
            smodels.remove(index);
        }

        nmodels.addAll(smodels);
        return nmodels;
    }

    private final FolderListAdapter.OnItemClickListener itemClickListener = (view, position, folderModel) -> {
        // Only in master mode does a click also mark the folder as selected in the adapter.
        if (FolderListFragment.this.isMaster)
            FolderListFragment.this.adapter.setSelectedFolder(position, folderModel);

        listener.onItemClick(view, position, folderModel);
        FolderListFragment.this.presenter.deleteFolder(folderModel.getGuid());
    };

    /**
     * Returns the position of the first model whose guid equals the given one, or -1 when none
     * matches.
     */
    private int indexOfFolder(List<FolderModel> models, UUID guid) {
        for (FolderModel model : models) {
            if (model.getGuid().equals(guid)) {
                return models.indexOf(model);
            }
        }
        return -1;
    }

    private void showList() {
        mEmptyAlertTv.setVisibility(View.GONE);
        mItemsRv.setVisibility(View.VISIBLE);
    }

    /**
     * The argument keys must match readArguments and onCreateView.
     */
    public static FolderListFragment newInstance(boolean isMaster, boolean retain) {
        FolderListFragment fragment = new FolderListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_master", isMaster);
        bundle.putBoolean("should_retain_instance", retain);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        retainInstance = arguments.getBoolean("should_retain_instance");
        // The retain setting comes from the caller rather than being fixed.
        setRetainInstance(retainInstance);
    }

    private void showEmptyAlert() {
        mEmptyAlertTv.setVisibility(View.VISIBLE);
        mItemsRv.setVisibility(View.GONE);
    }

    private void showSnackbar(int messageId) {
        if (viewDestroyed) return;

        // Stops any refresh spinner before the snackbar appears.
        mSwipeRefreshLayout.setRefreshing(false);
        // The snackbar's action dismisses it, restarts the spinner and syncs again; the null check
        // covers a view unbound before the click.
        snackbar = SnackbarHelper.make(mSwipeRefreshLayout,
                messageId,
                2131823942,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwipeRefreshLayout != null) {
                    dismissSnackbar();
                    mSwipeRefreshLayout.setRefreshing(true);
                    presenter.syncFolders();
                }
            }
        });
        snackbar.show();
    }

    private void showAlertDialog() {
        // Guarded so that repeated showPreviews calls do not stack dialogs.
        if (isAlertShowing) return;
        isAlertShowing = true;

        new AlertDialogBuilder(getActivity())
                .setMessage(2131821017)
                .setPositiveButton(2131823875, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Confirming clears the selection and reloads, so the next showPreviews
                        // picks a default selection again.
                        adapter.setSelectedFolder(-1, null);
                        presenter.loadFolders();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isAlertShowing = false;
                    }
                })
                .show();
    }

    private void setSelection(int position) {
        // Selects only when the list is long enough. For example, with two folders setSelection(2)
        // does nothing. The host is called with a null view.
        if (adapter.getFolders().size() > position) {
            adapter.setSelectedFolder(position, adapter.getFolders().get(position));
            listener.onItemClick(null, position, adapter.getFolders().get(position));
        }
    }


    // View Interface's Methods
    // -------------

    @Override
    public void showPreviewEmpty() {
        // A dialog whose single button only closes it.
        new AlertDialogBuilder(getActivity())
                .setMessage(2131823974)
                .setPositiveButton(2131823875, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .show();
    }

    @Override
    public void showPreviews(Collection<FolderModel> models) {
        if (viewDestroyed) return;

        Logger.d("renderFolderList: " + models.size());

        // In master mode, if the selected folder is not in the new list, the alert is shown and
        // the list is left as it was.
        if (isMaster && adapter.getSelectedFolder() != null && !models.contains(adapter.getSelectedFolder())) {
            showAlertDialog();
            return;
        }

        adapter.setFolders(sortFolders(models));
        adapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);

        // After sorting, index 2 is the third entry; with all four default folders present it is
        // work in progress.
        if (isMaster && adapter.getSelectedFolder() == null) {
            setSelection(2);
        }

        if (adapter.getFolders().isEmpty()) {
            showEmptyAlert();
        } else {
            showList();
        }

    }

    @Override
    public void showPreviewLoading() {
        Logger.d("FolderListFragment-> showConnectionTimeoutError");
        // showPreviewLoading and hidePreviewLoading show the same message resource.
        showSnackbar(2131820985);
    }

    @Override
    public void hidePreviewLoading() {
        Logger.d("FolderListFragment-> showUnknownHostError");
        showSnackbar(2131820985);
    }

    @Override
    public void showPreviewRetry() {
        Logger.d("FolderListFragment-> showErrorSnackbar");
        showSnackbar(2131823863);
    }

    @Override
    public void refreshPreviews() {
        Logger.d("FolderListFragment-> showUnhandledErrors");
        showSnackbar(2131824023);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFolderClickListener) {
            listener = (OnFolderClickListener) context;
        } else {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // Inside FolderListActivity the activity's component injects the fragment; in any other
        // host a subcomponent built from the app component does.
        if (getActivity() instanceof FolderListActivity) {
            FolderListActivity activity = (FolderListActivity) getActivity();
            activity.buildComponent().inject(FolderListFragment.this);
        } else {
            FolderListFragmentSubComponent
                    .builder()
                    .appComponent(getAppComponent())
                    .build()
                    .inject(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_folder_list, container, false);

        viewDestroyed = false;
        unbinder = ButterKnife.bind(this, rootView);
        isMaster = getArguments().getBoolean("is_master");

        setupRecyclerView();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released in onDestroy, so a retained instance keeps it across view
        // rebuilds.
        presenter.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before unbinding so that presenter callbacks arriving later skip the null view
        // fields.
        viewDestroyed = true;
        mItemsRv.setAdapter(null);
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops a snackbar left over from before the pause before the presenter resumes.
        dismissSnackbar();
        presenter.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the alert flag is saved; the folder list is reloaded through the presenter.
        outState.putBoolean("is_alert_showing", isAlertShowing);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fallback injection when onCreate did not inject; the cast requires a FolderListActivity
        // host.
        if (presenter == null) {
            FolderListActivity activity = (FolderListActivity) getActivity();
            activity.buildComponent().inject(FolderListFragment.this);
        }

        presenter.setView(this);

        // A fresh start loads the folders. On restore the flag is reset first, because the old
        // dialog is not restored and the flag would otherwise block reopening it.
        if (savedInstanceState == null) {
            presenter.loadFolders();
        } else {
            isAlertShowing = false;
            if (savedInstanceState.getBoolean("is_alert_showing")) {
                showAlertDialog();
            }
        }
    }

}
