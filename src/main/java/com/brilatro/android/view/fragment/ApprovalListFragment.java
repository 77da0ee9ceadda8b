/*
 * Shows approval tasks in a pull-to-refresh list and hands loading to an injected presenter, which
 * reports back through the ListContentView methods. onCreate injects the dependencies and starts
 * the presenter. onViewCreated attaches this view, wires the list and asks for approvals. Results
 * arrive in showItems, and failures arrive as an error snackbar with a retry action. The loading
 * flag is shared by the swipe listener, the retry action and these callbacks, so only one refresh
 * runs at a time. The instance is retained, so the presenter and adapter outlive each view, while
 * the bound views come and go with it.
 */
package com.brilatro.android.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.activity.ApprovalActivity;
import com.brilatro.android.view.adapter.ApprovalListAdapter;
import com.brilatro.android.view.widget.NavigationBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import app.approval.ApprovalTask;
import app.di.ApprovalListComponent;
import app.presenter.ApprovalListPresenter;
import app.support.ApprovalView;
import app.support.MenuType;
import app.support.SnackbarHelper;
import app.ui.contract.ListContentView;
import logging.Logger;

public class ApprovalListFragment extends BaseFragment implements ListContentView {

    @BindView(R.id.approval_container)
    View mApprovalContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.items_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_alert_tv)
    TextView mTextViewEmpty;
    /**
     * Must be set before onCreate calls start on it; inject() is the only place in this class that
     * can fill it.
     */
    public ApprovalListPresenter presenter;
    ApprovalListAdapter adapter;
    ApprovalView menuHelper;
    /**
     * Set true when a swipe or a retry starts a refresh, and cleared by showItems and
     * showErrorSnackbar.
     */
    private boolean loading;
    /**
     * The error snackbar currently in use, or null when there is none.
     */
    private Snackbar snackbar = null;
    private Unbinder unbinder;

    public ApprovalListFragment() {
        super();

        // With a retained instance, fields such as presenter, adapter and loading survive a
        // configuration change while the views are rebuilt.
        setRetainInstance(true);
    }

    private void initList() {
        // The adapter is reused when the view is recreated and is only rebuilt after onDestroy has
        // nulled it.
        if (adapter == null) {
            adapter = new ApprovalListAdapter(getContext());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Ignores further swipes while a refresh is pending, so the presenter gets one
                // refresh request at a time.
                if (!loading) {
                    loading = true;
                    presenter.refresh();
                }
            }
        });
        adapter.setOnItemClickListener(new ApprovalListAdapter.OnItemClickListener() {
            @Override public void onItemClick(ApprovalTask approvalData) {
                ApprovalActivity.start(getActivity(), approvalData);
            }
        });
    }

    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.getView().setVisibility(View.INVISIBLE);
            snackbar.dismiss();
        }
        // Cleared even when the snackbar was not showing, so the next error always starts with a
        // new one.
        snackbar = null;
    }

    private void inject() {
        ApprovalListComponent.builder().applicationComponent(getAppComponent()).build().inject(this);
    }

    private void loadApprovals() {
        presenter.fetchApprovals();
    }

    /**
     * Shows error snackbar with provided message and a retry action which refreshes the list
     *
     * @param messageRes string resource ID of error message
     */
    private void showErrorSnackbar(@StringRes int messageRes) {
        // After onDestroyView the bound fields are null, so a late callback shows nothing.
        if (mSwipeRefreshLayout != null) {
            dismissSnackbar();
            mSwipeRefreshLayout.setRefreshing(false);
            // Lets the user swipe again, because the failed load is over.
            loading = false;
            snackbar = SnackbarHelper.make(mRecyclerView, messageRes,
                    2131823942, new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            dismissSnackbar();
                            if (mSwipeRefreshLayout != null) {
                                // Marks the retry as loading and shows the spinner before asking
                                // the presenter to refresh.
                                loading = true;
                                mSwipeRefreshLayout.setRefreshing(true);
                            }
                            presenter.refresh();
                        }
                    });
            showSnackbar();
        }
    }

    /*
    Keeps the snackbar view invisible until it has been shown, and places it
    above the navigation bar
    */
    private void showSnackbar() {
        snackbar.getView().setVisibility(View.INVISIBLE);
        snackbar.addCallback(new Snackbar.Callback() {
            @Override public void onShown(Snackbar sb) {
                snackbar.getView().post(new Runnable() {
                    @Override public void run() {
                        snackbar.getView().setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override public void onDismissed(Snackbar sb, int event) {
            }
        });
        // The margin equals the navigation bar's current height; if the bar has not been laid out
        // yet, the height is 0 and the snackbar sits at the bottom edge.
        int bottomMargin = getActivity().findViewById(R.id.navigationBar).getHeight();
        // The cast needs the snackbar's parent to use FrameLayout parameters; any other type
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbar.getView().getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
        snackbar.getView().setLayoutParams(params);
        snackbar.show();
    }

    @Override
    public void clearItems() {

    }

    @Override
    public void showItems(List<ApprovalTask> itemsList) {
        // After onDestroy the adapter is null, so any items that arrive then are dropped.
        if (adapter != null) {
            adapter.setItems(itemsList);
        }
        loading = false;
    }

    @Override
    public void showEmpty() {
        showErrorSnackbar(2131820985);
    }

    @Override
    public void showProgress() {
        Logger.d("ApprovalListFragment-> showUnknownHostError");
        showErrorSnackbar(2131820985);
    }

    @Override
    public void hideProgress() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void showRetry() {
        showErrorSnackbar(2131823863);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        if (mTextViewEmpty != null) {
            mTextViewEmpty.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("ApprovalListFragment onCreate()");

        // Must run before start below, since the presenter is only set by injection.
        inject();

        presenter.start();
        // Runs once per fragment instance, because a retained fragment is not created again on
        // rotation.
        presenter.postApprovalsList();

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // Inflate, nullable parent view and does not attach to a root
        View view = inflater.inflate(R.layout.fragment_approvals_layout, container, false);
        Logger.d("ApprovalListFragment onCreateView()");
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The retained adapter leaves the old list, and the views are released, so neither keeps
        // the screen that is gone.
        mRecyclerView.setAdapter(null);
        // Nulls the bound view fields, which the null checks elsewhere rely on; a second unbind
        // throws.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Stops the presenter before the adapter and snackbar are dropped, so its callbacks find
        // an empty fragment.
        presenter.stop();
        adapter = null;
        dismissSnackbar();
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menuHelper.prepareMenu(menu, MenuType.APPROVALS_LIST);
    }

    @Override
    public void onViewCreated(final View view,
            @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("ApprovalListFragment onViewCreated()");
        // Attaches the view before the list is wired and approvals are fetched, so the results can
        // reach this new view.
        presenter.attachView(this);
        final NavigationBar navigationBar = getActivity().findViewById(R.id.navigationBar);
        initList();
        loadApprovals();
    }

    @Override
    public void scrollToTop() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
