/*
 * Shows one approval task's attachments in a swipeable pager, with a document indicator, a
 * hold-to-approve button and a notes panel for rejecting with a note. The activity is the view for
 * a presenter: onCreate hands itself to the presenter, which calls back through the DocumentView
 * methods to build the pager (showSignature), mark pages read, show snackbars and dialogs, and
 * finish the screen. Page changes from the pager or the indicator end in updatePageState, which
 * keeps currentDoc, the indicator and the pager in step. Simple flags and the read marks survive
 * recreation in the Bundle; the cache, presenter, task, rendered map and indicator go through
 * StateStore.
 */
package com.brilatro.android.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilatro.android.R;
import com.brilatro.android.view.fragment.DocumentFragment;
import com.brilatro.android.view.widget.ApproveButton;
import com.brilatro.android.view.widget.ApproveProgressView;
import com.brilatro.android.view.widget.DocumentIndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import app.approval.ApprovalAttachment;
import app.approval.ApprovalTask;
import app.ui.contract.DocumentView;
import app.di.ApprovalActivityComponent;
import app.document.BitmapLruCache;
import logging.Logger;
import app.presenter.ApprovalPresenter;
import app.support.ActivityNavigator;
import app.support.AlertDialogBuilder;
import app.support.HapticFeedback;
import app.support.KeyboardHelper;
import app.support.LoadingOverlay;
import app.support.SnackbarHelper;
import app.support.StateStore;
import app.tasks.LogoutTask;
import app.tasks.ProgressTimerTask;

/**
 * Receives callbacks from four sources: indicator taps, pager page changes, the presenter through
 * DocumentView, and the approve button's press and hold events.
 */
public class ApprovalActivity extends BaseActivity
        implements DocumentIndicatorView.OnDocumentChangeListener, ViewPager.OnPageChangeListener,
        DocumentView, ApproveButton.Listener {
    /**
     * IS_NOTES_OPEN, MARKED_READ, IS_REJECTING_DIALOG_SHOWN and STATE_CURRENT_DOCUMENT are Bundle
     * keys. The other keys address StateStore entries, and STATE_APPROVAL_TASK is also the intent
     * extra that start writes.
     */
    private static final String IS_NOTES_OPEN = "IS_NOTES_OPEN";
    private static final String MARKED_READ = "marked_read";
    private static final String LRU_CACHE = "lru_instance";
    private static final String STATE_PRESENTER = "presenter_instance";
    private static final String STATE_APPROVAL_TASK = "approval_task";
    private static final String STATE_CURRENT_DOCUMENT = "current_doc";
    private static final String STATE_DOCUMENT_INDICATOR = "STATE_DOCUMENT_INDICATOR";
    private static final String IS_REJECTING_DIALOG_SHOWN = "IS_REJECTING_DIALOG_SHOWN";
    private static final String RENDERED_DOCS = "MAP_OF_RENDERED_DOCS_INSTANCE";

    /**
     * Attached in showSignature; showCancel shows it only once it is attached.
     */
    private final LoadingOverlay loadingOverlay = new LoadingOverlay();
    /**
     * Set when hideDocumentList opens the notes panel and cleared by clearPages; saved so
     * restoreNotesPanel can replay it after recreation.
     */
    private boolean notesOpen;
    /**
     * True after showCancel and false after showSpinner; restoreRejectDialog replays it after
     * recreation.
     */
    private boolean rejectingDialogShown;

    /**
     * Kept across recreation through StateStore, emptied with evictAll when the user backs out,
     * and exposed through getLruCache.
     */
    BitmapLruCache lruCache;
    /**
     * Every user action is forwarded here; a stored instance from StateStore is reused on
     * recreation.
     */
    ApprovalPresenter presenter2;
    @BindView(R.id.document_indicator)
    DocumentIndicatorView mDocumentIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.activity_main_nestedscrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.approve_app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.approve_fab)
    ApproveButton mApproveButton;
    @BindView(R.id.reject_fab)
    FloatingActionButton mRejectFab;
    @BindView(R.id.approve_progress)
    ApproveProgressView mApproveProgressView;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.notes_panel)
    View notesPanel;
    @BindView(R.id.notes)
    EditText notesEditText;

    /**
     * Index of the attachment shown. It must be a valid index into the task's attachments, because
     * updateIndicator and renameDocument call get(currentDoc).
     */
    private int currentDoc;
    /**
     * One read flag per attachment, written by showPage and passed to every indicator bind.
     */
    private boolean[] markedRead;
    /**
     * Page index to rendered flag, filled by setCurrentPage; a missing key reads as false in
     * isPageLoaded.
     */
    private Map<Integer, Boolean> renderedDocs;
    private ApprovalTask approvalTask;
    private Snackbar snackbar;
    private DocumentPagerAdapter pagerAdapter;
    /**
     * One slot per attachment, sized in showSignature and null before that, filled by addFragment
     * and emptied by replaceFragment.
     */
    private DocumentFragment[] documentFragments;
    /**
     * Keeps error dialogs from stacking; it is cleared only when OK is tapped, which also finishes
     * the activity.
     */
    private boolean dialogShowing;

    /**
     * Returns the approve controls to rest: cancels the button's action, hides the progress ring
     * and re-enables the reject button that onLongPressStart disabled.
     */
    private void resetApproveState() {
        mApproveButton.dispatchAction(ApproveButton.Action.Cancel);
        mApproveProgressView.setVisibility(View.GONE);
        enableRejectButton();
    }

    private void disableApproveButton() {
        Logger.d("disableApproveButton");

        mApproveButton.setEnabled(false);
    }

    private void disableButtons() {
        disableRejectButton();
        disableApproveButton();
    }

    private void disableRejectButton() {
        Logger.d("disableRejectButton");
        mRejectFab.setEnabled(false);
    }

    /**
     * The field is cleared even when nothing is showing, so later code never reuses an old
     * snackbar.
     */
    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }

        snackbar = null;
    }

    private void enableApproveButton() {
        Logger.d("enableApproveButton");

        mApproveButton.setEnabled(true);
    }

    private void enableButtons() {
        enableRejectButton();
        enableApproveButton();
    }

    private void enableRejectButton() {
        Logger.d("enableRejectButton");
        mRejectFab.setEnabled(true);
    }

    /**
     * Runs in onCreate before the saved-state branch and before any presenter2 call.
     */
    private void injectDependencies() {
        ApprovalActivityComponent.builder().applicationComponent(getSearchQuery()).build().inject(this);
    }

    /**
     * Allocates only when no array was restored from the Bundle, so read marks survive recreation.
     */
    private void initMarkedRead(int pageCount) {
        if (markedRead == null) {
            markedRead = new boolean[pageCount];
        }
    }

    /**
     * Puts the task in the intent under STATE_APPROVAL_TASK, which onCreate reads on a fresh start
     * and restoreState uses as a fallback.
     */
    public static void start(Context context, ApprovalTask task) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_APPROVAL_TASK, task);

        Intent intent = new Intent(context, ApprovalActivity.class);
        intent.putExtras(bundle);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Drops only the stored cache and presenter so the next instance builds fresh ones; the other
     * StateStore entries are left in place.
     */
    private void clearSavedState() {
        StateStore.put(LRU_CACHE, null);
        StateStore.put(STATE_PRESENTER, null);
    }

    /**
     * hideDocumentList opens the panel and clearPages closes it. On a fresh start notesOpen is
     * false, so the close path runs, which also re-enables both buttons when its animation ends.
     */
    private void restoreNotesPanel() {
        if (notesOpen) { // reopen the notes panel and the keyboard
            hideDocumentList();
        }
        else { // remove the note panel
            clearPages();
        }
    }

    /**
     * If the overlay is not yet attached, showCancel only sets the flag, so the overlay shows only
     * when showSignature ran earlier in onCreate.
     */
    private void restoreRejectDialog() {
        // Show the loading overlay again while rejecting, otherwise hide it
        if (rejectingDialogShown) {
            showCancel();
        }
        else {
            showSpinner();
        }
    }

    /**
     * Restores from the Bundle and from StateStore, with a fallback for each stored object: a new
     * 10 * 1024 * 1024 cache, the current presenter, an empty map, and the intent's task.
     */
    private void restoreState(Bundle state) {
        lruCache = (BitmapLruCache) StateStore.get(LRU_CACHE);
        if (lruCache == null) {
            lruCache = new BitmapLruCache(10 * 1024 * 1024);
        }
        ApprovalPresenter storedPresenter = (ApprovalPresenter) StateStore.get(STATE_PRESENTER);
        if (storedPresenter != null) {
            presenter2 = storedPresenter;
        }
        markedRead = state.getBooleanArray(MARKED_READ);
        notesOpen = state.getBoolean(IS_NOTES_OPEN);
        rejectingDialogShown = state.getBoolean(IS_REJECTING_DIALOG_SHOWN);
        currentDoc = state.getInt(STATE_CURRENT_DOCUMENT);
        // Raw cast: the stored map is assumed to hold Integer keys and Boolean values.
        renderedDocs = (HashMap) StateStore.get(RENDERED_DOCS);
        if (renderedDocs == null) {
            renderedDocs = new HashMap<>();
        }
        // The stored task wins over the intent extra, so a task replaced by renameDocument is kept
        // after recreation.
        approvalTask = (ApprovalTask) StateStore.get(STATE_APPROVAL_TASK);
        if (approvalTask == null) {
            approvalTask = getIntent().getParcelableExtra(STATE_APPROVAL_TASK);
        }

        //Restoring a valid state
        if (mDocumentIndicator != null || (mDocumentIndicator = (DocumentIndicatorView) StateStore.get(STATE_DOCUMENT_INDICATOR)) != null) {
            // Binding needs a task and a currentDoc below its attachment count.
            if (approvalTask != null) {
                mDocumentIndicator.bind(currentDoc, approvalTask.getAttachmentCount(), approvalTask.getAttachments().get(currentDoc).getTitle(), markedRead);
            }
        }
        else { //No document indicator to restore
            clearSearch();
        }
    }

    /**
     * Does nothing unless parentView is bound; the buttons are enabled here as well as inside
     * showSnackbar.
     */
    private void showErrorSnackbar(int screenResId) {
        if (isFinishing()) return;

        if (parentView != null) {
            snackbar = SnackbarHelper.make(parentView, screenResId);
            showSnackbar();
            enableButtons();
        }
    }

    /**
     * No isFinishing check here; showSnackbar makes that check, so while finishing the snackbar is
     * built but never shown.
     */
    private void showErrorSnackbar(String message) {
        if (parentView != null) {
            snackbar = SnackbarHelper.makeError(parentView, message);
            showSnackbar();
        }
    }

    /**
     * Shows the snackbar, then resets the hold state, enables both buttons and hides the loading
     * overlay through showSpinner.
     */
    private void showSnackbar() {
        if (isFinishing()) return;

        displaySnackbar();
        resetApproveState();
        enableButtons();
        showSpinner();
    }

    /**
     * Needs a non-null snackbar. Raising translationZ to 20 lifts its view above siblings with
     * lower elevation before it shows.
     */
    private void displaySnackbar() {
        snackbar.getView().setTranslationZ(20);
        snackbar.getView().invalidate();
        snackbar.show();
    }

    @Override
    public void openDocument(final ApprovalTask task) {
        if (!isFinishing()) {
            mApproveButton.dispatchAction(ApproveButton.Action.Complete);
            mApproveProgressView.animateComplete(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    presenter2.onApprovalLoaded(task);
                }
            });
        }
        else {
            presenter2.onApprovalLoaded(task);
        }
    }

    @Override
    public void showPage(int page) {
        if (isFinishing()) return;

        mDocumentIndicator.setBarItemRead(page, true);
        markedRead[page] = true;
    }


    @Override
    public void onIdle() {
        HapticFeedback.stop(this);
    }

    @Override
    public void onReleased() {
        if (isFinishing()) return;

        enableRejectButton();

        Logger.d("onLongPressCancel");
        if (mApproveProgressView.getProgress() < 10) {
            showHoldHint();
            presenter2.trackActionCancelled("approve", "short_tap");
        }
        else {
            presenter2.trackActionCancelled("approve", "long_tap_released");
        }

        mApproveProgressView.setVisibility(View.GONE);
    }

    @Override
    public void removePage(int index) {
        mViewPager.setCurrentItem(index, true);
        mDocumentIndicator.bind(index, approvalTask.getAttachmentCount(), approvalTask.getAttachments().get(index).getTitle(), markedRead);

        resetApproveState();

        Snackbar snackbar = Snackbar.make(mViewPager, R.string.error_document_rejected, Snackbar.LENGTH_LONG);
        SnackbarHelper.style(snackbar);
        snackbar.show();
    }

    @Override
    public void showDocumentList() {
        showErrorDialog(getString(R.string.error_documents_not_loaded));
    }

    /**
     * The approval was actioned or changed elsewhere, so this screen closes.
     */
    @Override
    public void showApprovalList() {
        finish();
    }

    @Override
    public void hideDocumentList() {
        notesOpen = true;
        ObjectAnimator fadePanel = ObjectAnimator.ofFloat(notesPanel, "alpha", 0f, 1f);
        ObjectAnimator approveButtonScaleX = ObjectAnimator.ofFloat(mApproveButton, "scaleX", 0);
        ObjectAnimator approveButtonScaleY = ObjectAnimator.ofFloat(mApproveButton, "scaleY", 0);
        ObjectAnimator rejectButtonScaleX = ObjectAnimator.ofFloat(mRejectFab, "scaleX", 0);
        ObjectAnimator rejectButtonScaleY = ObjectAnimator.ofFloat(mRejectFab, "scaleY", 0);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(fadePanel, approveButtonScaleX, approveButtonScaleY, rejectButtonScaleX, rejectButtonScaleY);
        animationSet.setDuration(250L);
        animationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                notesPanel.setVisibility(View.VISIBLE);
                notesEditText.requestFocus();
                KeyboardHelper.showKeyboard(ApprovalActivity.this, notesEditText);

                disableButtons();
            }
        });
        animationSet.start();
    }

    @Override
    public void showDocumentTitle(String name, int index) {
        presenter2.trackDocumentRendered(name, index);
    }

    @Override
    public void selectPage(int message) {
        showErrorSnackbar(getString(message));

        resetApproveState();
        showSpinner();
    }

    public BitmapLruCache getLruCache() {
        return this.lruCache;
    }

    @Override
    public void onProgress(int progress) {
        Logger.d("Progress %" + progress);

        mApproveProgressView.setProgress(progress);
    }

    @Override
    public void reloadDocuments() {
        clearSavedState();
        finish();
    }

    @Override
    public void addFragment(int index, DocumentFragment fragment) {
        documentFragments[index] = fragment;
    }

    /**
     * Unlike showSnackbar, it leaves the buttons and overlay as they are.
     */
    void showHoldHint() {
        snackbar = SnackbarHelper.make(parentView, R.string.hint_hold_to_sign);
        displaySnackbar();
    }

    @Override
    public void setPageCount(int pageCount) {
        presenter2.openDocument(pageCount);
    }

    @Override
    public void replaceFragment(int index, DocumentFragment fragment) {
        documentFragments[index] = null;
    }

    /**
     * Binds at currentDoc, not at any index in task, so task must have an attachment there.
     */
    public void updateIndicator(ApprovalTask task) {
        mDocumentIndicator.bind(currentDoc, task.getAttachmentCount(), task.getAttachments().get(currentDoc).getTitle(), markedRead);
    }

    public void showErrorDialog(String message) {
        if (isFinishing()) return;

        if (!dialogShowing) {
            dialogShowing = true;
            new AlertDialogBuilder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialogShowing = false;
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public boolean isPageLoaded(int item) {
        Boolean result = renderedDocs.get(item);
        return (result == null) ? false : result;
    }

    @Override
    public void showPreview() {
        showErrorSnackbar(R.string.activity_preview_warning_message);
    }

    @Override
    public void hidePreview() {
        Logger.d("ApprovalActivity-> showUnknownHostError");

        showErrorSnackbar(R.string.activity_preview_warning_message);
    }

    @Override
    public void updatePageState(int item, boolean tracked, boolean updateViewPager) {
        currentDoc = item;
        updateIndicator(approvalTask);
        mAppBarLayout.setExpanded(true);

        if (!updateViewPager && mViewPager.getCurrentItem() != item) {
            mViewPager.setCurrentItem(item);
        }
    }

    @Override
    public void showSaveButton() {
        if (isFinishing()) return;

        if (mRejectFab != null) {
            mRejectFab.hide();
        }
    }

    @Override
    public void showSignature(ProgressTimerTask timerTask) {
        mApproveButton.setListener(this);
        mApproveButton.setLongPressTask(timerTask);

        mDocumentIndicator.setDocumentChangeListener(this);
        setTitle(approvalTask.getTitle());
        updateIndicator(approvalTask);

        documentFragments = new DocumentFragment[approvalTask.getAttachments().size()];

        pagerAdapter = new DocumentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(currentDoc, false);

        loadingOverlay.attach(this, R.id.progress_bar_approval);
    }

    @Override
    public void showCancel() {
        // If it's displaying then don't do anything
        if (loadingOverlay.isAttached() && !loadingOverlay.isShowing()) {
            loadingOverlay.show(this);
        }

        // Set even when nothing was shown, so restoreRejectDialog retries after recreation.
        rejectingDialogShown = true;
    }

    @Override
    public void onCompleteStart() {
        Logger.d("onLongPressComplete");
        presenter2.approve();
    }

    @Override
    public void setSortOrder(String sortOrder, LogoutTask.LogoutResult result) {

    }

    @Override
    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onLongPressStart() {
        Logger.d("onLongPressStart");

        disableRejectButton();
        mApproveProgressView.setVisibility(View.VISIBLE);
        presenter2.scrollToUnread();
    }

    @Override
    public void showSpinner() {
        if (isFinishing() && !loadingOverlay.isAttached()) return;


        loadingOverlay.hide(this);

        rejectingDialogShown = false;
    }

    @Override
    public void dismissSpinner() {
        if (mApproveButton != null) {
            mApproveButton.hide();
        }
    }

    @Override
    public void shareDocument(ApprovalTask task) {
        start(this, task);
    }

    @Override
    public void onBackPressed() {
        if (notesPanel.getVisibility() == View.VISIBLE) {
            clearPages();
        }
        else {
            super.onBackPressed();

            lruCache.evictAll();
            clearSavedState();
        }
    }

    @OnClick
    public void onCancelClicked(View view) {
        presenter2.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);

        ButterKnife.bind(this);

        setupToolbar(mToolbar);

        Intent intent = getIntent();

        injectDependencies();

        //if we are initializing the state
        if (savedInstanceState == null) {
            approvalTask = intent.getParcelableExtra(STATE_APPROVAL_TASK);

            lruCache = new BitmapLruCache(10 * 1024 * 1024);
            renderedDocs = new HashMap<>();
        }
        else {
            //If we are restoring from an orientation change or explict kill by Android
            restoreState(savedInstanceState);
        }

        presenter2.setView(this);
        presenter2.onStart();
        presenter2.showApprovalTask(approvalTask);
        initMarkedRead(approvalTask.getAttachmentCount());
        presenter2.completeApproval();

        restoreNotesPanel();
        restoreRejectDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter2.onStop();
        dismissSnackbar();

        if (isFinishing()) {
            clearSavedState();
            StateStore.put(STATE_DOCUMENT_INDICATOR, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageSelected(int position) {
        //The pager already shows this page, so only the indicator is updated
        updatePageState(position, true, true);

        // The fragment for this position may not be registered yet.
        if (documentFragments != null && documentFragments[position] != null) {
            documentFragments[position].openCurrentPageIfVisible();
        }
    }

    @Override
    public void showEmptyState() {
        if (notesPanel.getVisibility() == View.VISIBLE) {
            KeyboardHelper.hideKeyboard(ApprovalActivity.this, notesEditText);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mApproveButton.isDownState()) {
            resetApproveState();
        }
    }

    @OnClick
    public void onRejectFabClicked(View view) {
        if (mApproveButton.isDownState()) {
            resetApproveState();
        }
        else {
            presenter2.navigateBack();
        }
    }

    @OnClick
    public void onRejectSubmitClicked(View view) {
        String rejectionNote = (notesEditText.getText() == null || notesEditText.getText().toString() == null) ? "" : notesEditText.getText().toString();
        presenter2.rejectWithNote(rejectionNote);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_DOCUMENT, currentDoc);
        outState.putBooleanArray(MARKED_READ, markedRead);
        StateStore.put(LRU_CACHE, lruCache);
        outState.putBoolean(IS_NOTES_OPEN, notesOpen);
        outState.putBoolean(IS_REJECTING_DIALOG_SHOWN, rejectingDialogShown);
        StateStore.put(RENDERED_DOCS, renderedDocs);
        StateStore.put(STATE_PRESENTER, presenter2);
        StateStore.put(STATE_APPROVAL_TASK, approvalTask);
        StateStore.put(STATE_DOCUMENT_INDICATOR, mDocumentIndicator);
    }

    @Override
    public void clearPages() {
        notesOpen = false;
        ObjectAnimator fadePanel = ObjectAnimator.ofFloat(notesPanel, "alpha", 1f, 0f);
        ObjectAnimator approveButtonScaleX = ObjectAnimator.ofFloat(mApproveButton, "scaleX", 1);
        ObjectAnimator approveButtonScaleY = ObjectAnimator.ofFloat(mApproveButton, "scaleY", 1);
        ObjectAnimator rejectButtonScaleX = ObjectAnimator.ofFloat(mRejectFab, "scaleX", 1);
        ObjectAnimator rejectButtonScaleY = ObjectAnimator.ofFloat(mRejectFab, "scaleY", 1);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(fadePanel, approveButtonScaleX, approveButtonScaleY, rejectButtonScaleX, rejectButtonScaleY);
        animationSet.setDuration(250L);
        animationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                notesPanel.setVisibility(View.GONE);

                enableButtons();
            }
        });
        animationSet.start();

        KeyboardHelper.hideKeyboard(this, notesEditText);
    }

    @Override
    public void setCurrentPage(int currentPage) {
        renderedDocs.put(currentPage, true);
    }

    @Override
    public void onHoldStart() {
        if (mApproveButton.isDownState()) {
            HapticFeedback.start(this);
        }
    }

    @Override
    public void enableEditing() {
        snackbar = SnackbarHelper.makeInfo(parentView, getString(R.string.document_is_editable));
        displaySnackbar();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDocumentChanged(int position, boolean tracked) {
        presenter2.updateDocumentStatus(position, tracked, false);
    }

    @Override
    public void disableEditing() {
        showErrorSnackbar(R.string.editing_disabled);
    }

    @Override
    public void deleteDocument(ApprovalTask task) {
        if (!isFinishing()) {
            showSpinner();
        }

        presenter2.onApprovalLoaded(task);
    }

    @Override
    public void renameDocument(final ApprovalTask task) {
        this.approvalTask = task;

        if (documentFragments != null && documentFragments[currentDoc] != null) {
            if (!task.getAttachments().isEmpty()) {
                ApprovalAttachment attachment = task.getAttachments().get(currentDoc);
                documentFragments[currentDoc].setAttachment(attachment);
            }
        }

        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads approvalTask each time it is asked, so a task set by renameDocument is used from then
     * on.
     */
    public class DocumentPagerAdapter extends FragmentStatePagerAdapter {
        public DocumentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for the attachment at position.
            return DocumentFragment.newInstance(approvalTask.getAttachments().get(position), position);
        }

        @Override
        public int getCount() {
            // The page count follows the current task's attachment count.
            return approvalTask.getAttachmentCount();
        }
    }
}
