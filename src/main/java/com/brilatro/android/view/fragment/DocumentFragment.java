/*
 * Shows one approval attachment as a vertical list of page views, with a page counter, a progress
 * bar and an error text with a retry button. When its view is created it reads the attachment and
 * its position from the arguments, attaches itself to the injected presenter, and then either
 * rebuilds from a document it already holds or asks the presenter to download one. The presenter
 * then drives the screen through navigateTo and the error and progress callbacks. The host must be
 * an ApprovalActivity, which supplies the shared bitmap cache, and the code also expects it to be
 * a DocumentView, which receives this fragment keyed by position on view creation and again on
 * destroy. The first visible page is kept in currentPage, saved with the instance state and used
 * to restore the counter.
 */
package com.brilatro.android.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.activity.ApprovalActivity;
import com.brilatro.android.view.adapter.AsposeDocumentAdapter;

import javax.inject.Inject;

import app.approval.ApprovalAttachment;
import app.di.DocumentFragmentComponent;
import app.document.BitmapLruCache;
import app.document.LoadedDocument;
import app.presenter.DocumentPresenter;
import app.ui.contract.DocumentView;
import app.ui.contract.NavigationView;

import logging.Logger;

public class DocumentFragment extends BaseFragment implements NavigationView {

    /**
     * Read from the arguments in onCreateView or set through setAttachment; used for every
     * download, including retries, and its type becomes the page title.
     */
    private ApprovalAttachment attachment;
    private AsposeDocumentAdapter adapter;
    private Unbinder unbinder;
    private LinearLayoutManager layoutManager;
    /**
     * Set by navigateTo and refreshed from the adapter in onSaveInstanceState. Because the
     * instance is retained, it outlives the activity, so a new view can be built from it without
     * downloading again.
     */
    private LoadedDocument documentInfo;

    /**
     * position is this document's index in the host and the key for addFragment and
     * replaceFragment; currentPage is the zero-based index of the first visible page.
     */
    private int position = 0, currentPage;
    /**
     * Bitmap cache owned by the ApprovalActivity and shared with the adapter; it is fetched again
     * in every onCreateView, so it follows the current activity.
     */
    BitmapLruCache documentSource = null;
    /**
     * Set in onAttach only when the context implements DocumentView, and cleared in onDestroy.
     */
    private DocumentView listener;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.textViewError)
    TextView mTextViewError;

    @BindView(R.id.textViewRetry)
    Button mTextViewRetry;

    @BindView(R.id.textViewPageNo)
    TextView mTextViewPageNo;

    @Inject
    DocumentPresenter presenter;

    /**
     * Fills presenter from the app component; onCreate runs it before onCreateView, which calls
     * attachView on the presenter.
     */
    private void injectDependencies() {
        DocumentFragmentComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    public DocumentFragment() {
        // A retained fragment keeps its fields, including presenter, adapter and documentInfo,
        // when the activity is recreated; only its views are inflated again.
        setRetainInstance(true);
    }

    /**
     * Factory method to create instance of {@link DocumentFragment}.
     */
    public static DocumentFragment newInstance(ApprovalAttachment attachment, int position) {
        // The argument keys must match the ones onCreateView reads.
        DocumentFragment fragment = new DocumentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("attachment", attachment);
        bundle.putInt("doc_position", position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        attachListener(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_document, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Assumes the fragment came from newInstance; without arguments this bundle is null.
        Bundle noteBundle = this.getArguments();
        attachment = noteBundle.getParcelable("attachment");
        position = noteBundle.getInt("doc_position");

        // Attaching before download lets the presenter's callbacks reach this fragment.
        presenter.attachView(this);
        // The cast fails unless the host is an ApprovalActivity.
        ApprovalActivity approvalActivity = (ApprovalActivity) getActivity();
        documentSource = approvalActivity.getLruCache();

        // Only a restored state carries the saved page; on a first start currentPage keeps its
        // current value.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("page_scrolling_location");
        }

        // A retained instance that already holds a document rebuilds the list at once and skips
        // the download.
        if (this.documentInfo != null) {
            navigateTo(this.documentInfo);
        } else
            presenter.download(attachment);

        listener.addFragment(position, this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released only here, not in onDestroyView, because a retained fragment
        // keeps it across view rebuilds.
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }

        if (presenter != null) {
            // presenter is set to null so that a later retry click, which checks it, starts no
            // download.
            presenter.cancel();
            presenter = null;
        }

        listener.replaceFragment(position, this);
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter drops the link between the retained adapter and the RecyclerView
        // that is being destroyed.
        mRecyclerView.setAdapter(null);
        // Unbinding sets the bound view fields to null, which is what the mRecyclerView == null
        // checks in later callbacks rely on.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // Capturing the adapter's document here lets the retained instance rebuild the view
            // without a new download.
            documentInfo = adapter.getDocument();
        }
        outState.putInt("page_scrolling_location", currentPage);
    }

    private void onScrollIdle() {
        if (isActivityGone()) return;

        // Asks the adapter to preload pages around the first visible one once scrolling stops.
        adapter.preloadAround(layoutManager.findFirstVisibleItemPosition());
    }

    private void setupAdapter(LoadedDocument documentInfo) {
        // A new adapter is built on each navigateTo and shares the activity's bitmap cache.
        adapter = new AsposeDocumentAdapter(getActivity(), this, this.documentSource, documentInfo, position);

        // layoutManager must already exist; navigateTo creates it before calling this method.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Forces a full refresh 300 ms after setup. The check covers a fragment or activity that
        // has gone away during the delay. The no-argument Handler runs on the looper of the
        // calling thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (isActivityGone() || adapter == null) return;

                adapter.notifyDataSetChanged();
            }
        };
        handler.sendEmptyMessageDelayed(0, 300);
    }

    private void showErrorWithRetry(int errResId) {
        // The view may already be unbound when an error arrives.
        if (isActivityGone() || mRecyclerView == null) return;

        showErrorMessage(errResId);

        // The retry button hides the error and the button, shows the list again and repeats the
        // download for the same attachment.
        mTextViewRetry.setVisibility(View.VISIBLE);
        mTextViewRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isActivityGone()) return;

                if (presenter != null) {
                    mTextViewError.setVisibility(View.GONE);
                    mTextViewRetry.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);

                    presenter.download(attachment);
                    Logger.d("Retry for doc position = " + position);
                }
            }
        });
    }

    @Override
    public void navigateTo(LoadedDocument documentInfo) {
        // Stored before the guard, so a result that arrives while no view exists is still used by
        // the next onCreateView.
        this.documentInfo = documentInfo;

        if (isActivityGone() || mRecyclerView == null) return;

        setPageTitle(attachment.getType(), this.documentInfo.getPageCount());

        // The layout manager is subclassed only to hook the idle scroll state for preloading.
        layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onScrollStateChanged(int state) {
                super.onScrollStateChanged(state);
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollIdle();
                }
            }
        };

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The counter is rewritten only when the first visible page changes. For example,
                // scrolling within the page at index 2 leaves the text untouched, and reaching
                // index 3 updates it to 4.
                if (currentPage != layoutManager.findFirstVisibleItemPosition()) {
                    updatePageNumber(layoutManager.findFirstVisibleItemPosition());
                }
            }
        });
        setupAdapter(this.documentInfo);


        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_drawable));
        mRecyclerView.addItemDecoration(itemDecoration);

        // Restores the counter to the saved page after a rebuild.
        updatePageNumber(currentPage);

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch lets the host hide the notes keyboard. Returning false leaves the event to
                // the RecyclerView.
                listener.showEmptyState();
                return false;
            }
        });
    }

    /**
     * True when the fragment has no activity or its activity is finishing; most callbacks return
     * early on it.
     */
    public boolean isActivityGone() {
        if (getActivity() == null) {
            return true;
        }
        return getActivity().isFinishing();
    }

    public void attachListener(Context context) {
        if (context instanceof DocumentView) {
            listener = (DocumentView) context;
        }
    }

    public void openCurrentPageIfVisible() {
        // This local value shadows the field and comes from the host, not from this fragment's
        // scroll position.
        int currentPage = listener.getCurrentPage();
        if (listener.isPageLoaded(currentPage)) {
            listener.setPageCount(position);
        }
    }

    @Override
    public void openDrawer() {
        // Shows the same error message resource as closeDrawer, with the retry button.
        showErrorWithRetry(2131820985);
    }

    public void setPageTitle(String title, int pageCount) {
        listener.showDocumentTitle(title, pageCount);
    }

    @Override
    public void closeDrawer() {
        Logger.d("ApprovalListFragment-> showUnknownHostError");
        showErrorWithRetry(2131820985);
    }

    public void setAttachment(ApprovalAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public Context getActivityContext() {
        if (getActivity() != null && !isActivityGone()) {
            return getActivity();
        }
        return null;
    }

    /**
     * Stores the index and shows it one-based next to the page count, with a string resource
     * between them. For example, index 0 in a 12-page document shows 1 and then 12. An index of
     * -1, as findFirstVisibleItemPosition gives for an empty list, or a page count of 0 clears the
     * text.
     */
    public void updatePageNumber(int currentIndex) {
        if (isActivityGone()) {
            return;
        }
        if (mTextViewPageNo == null || this.documentInfo == null) {
            return;
        }
        // The index is stored even when the text ends up blank, so onSaveInstanceState still saves
        // it.
        this.currentPage = currentIndex;
        int currentTrueIndex = currentIndex + 1;

        if (this.documentInfo.getPageCount() > 0 && currentTrueIndex > 0) {
            mTextViewPageNo.setText(
                    currentTrueIndex + " " + getString(2131823874) + " " + this.documentInfo.getPageCount());
        } else {
            mTextViewPageNo.setText("");
        }
    }

    @Override
    public void showBack() {
        if (isActivityGone()) return;

        // showBack shows the progress bar; goHome hides it.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBack() {
        showErrorWithRetry(2131824017);
    }

    public void showErrorMessage(int messageId) {
        if (isActivityGone() || mRecyclerView == null) return;

        // Swaps the list for the error text but leaves the retry button as it is;
        // showErrorWithRetry adds the button.
        mTextViewError.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mTextViewError.setText(messageId);
    }

    @Override
    public void goHome() {
        if (isActivityGone() || mRecyclerView == null) return;

        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void selectTab(int position) {
        if (isActivityGone() || mRecyclerView == null) return;

        // Replaces the list with a fixed message and no retry button.
        mTextViewError.setText(2131824020);
        mTextViewError.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void reloadTab() {
        if (listener == null) {
            return;
        }
        // Makes this document the host's current page, then sets the page count only if the host
        // reports that same page back.
        listener.setCurrentPage(position);
        if (position == listener.getCurrentPage()) {
            listener.setPageCount(position);
        }
    }
}
