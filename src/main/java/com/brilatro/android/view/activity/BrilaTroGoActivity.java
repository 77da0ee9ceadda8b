/*
 * Hosts the main screen: a bottom navigation bar whose tabs (session, tasks, approvals) swap
 * fragments in one container, and a toolbar whose title follows the chosen tab. setNavigationTabs,
 * part of the view contract, rebuilds the tab list and restores the selection from saved state or
 * the presenter. Choosing a tab runs onItemSelected, which records the tab, swaps the fragment and
 * reports the choice to the presenter. onResume handles pending work in a fixed order: a shared
 * resource, then a pending notification, then a one-click recording. Item callbacks show snackbars
 * above the navigation bar, and taps on tasks or folders open their own activities.
 */
package com.brilatro.android.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.notifications.UsageNotifications;
import com.brilatro.android.presenter.FeatureTabPresenter;
import com.brilatro.android.presenter.ReplyWithGoPresenter;
import com.brilatro.android.view.fragment.ApprovalListFragment;
import com.brilatro.android.view.fragment.FolderListFragment;
import com.brilatro.android.view.fragment.FoldersFragment;
import com.brilatro.android.view.fragment.SessionViewContainerFragment;
import com.brilatro.android.view.fragment.TaskListFragment;
import com.brilatro.android.view.widget.NavigationBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import app.ui.contract.ActionView;
import app.ui.contract.ItemCallbacks;
import app.di.BrilaTroGoActivityComponent;
import logging.Logger;
import app.model.FolderModel;
import app.model.TaskModel;
import app.support.AccessHelper;
import app.support.ActivityNavigator;
import app.support.ApprovalView;
import app.support.KeyboardHelper;
import app.support.SessionListView;
import app.support.SnackbarHelper;
import ui.FragmentInfo;

import java.util.ArrayList;
import java.util.List;

public class BrilaTroGoActivity extends AuthActivity implements TaskListFragment.OnTaskClickListener,
        FolderListFragment.OnFolderClickListener, NavigationBar.NavigationListener, ViewPager.OnPageChangeListener, ActionView {

    @BindView(R.id.mainAppProgressBar)
    View mProgressBar;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.navigationBar)
    NavigationBar mNavigationBar;

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainerLayout;

    /**
     * Filled by the component in injectDependencies; attached in initState and disposed in
     * onDestroy, so injection must happen before initState runs.
     */
    FeatureTabPresenter mainPresenter;

    /**
     * Holds a resource shared into the app; handlePendingActions checks it on each resume, and the
     * paths that consume or drop it call reset.
     */
    ReplyWithGoPresenter replyPresenter;

    /**
     * Only read to pick the "clinic" or "clients" event name when the session tab is chosen.
     */
    SessionListView taskPreferences;

    /**
     * Kept so showConfirmationSheet can refuse to open a second sheet while one is showing, and so
     * the sheet's buttons can cancel it.
     */
    private BottomSheetDialog bottomSheetDialog;

    ApprovalView taskDialogHelper;

    /**
     * The snackbar currently shown, or null; dismissSnackbar nulls it, and the runnable posted in
     * showSnackbar checks for that.
     */
    private Snackbar snackbar;

    /**
     * Index into tabs of the chosen tab; saved in onSaveInstanceState and reset from saved state
     * or the presenter in restoreSelectedTab.
     */
    private int selectedTab = 0;

    private List<FragmentInfo> tabs;

    /**
     * One-shot flag: set when a notification result switches to the tasks tab, copied into the
     * folders fragment's arguments by showFolders and then cleared.
     */
    private boolean fromNotification = false;

    /**
     * Registered in a field initializer because the result API requires registration before the
     * activity starts; results go to onNavigationResult.
     */
    private ActivityResultLauncher<Intent> notificationLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onNavigationResult);

    /**
     * Asks for the notification permission; the granted flag goes straight to the presenter's
     * active state.
     */
    private ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                this::onPermissionResult);

    /**
     * Opens a Now task; the read-only extra is the inverse of the user's access to the task, and
     * this launch expects a result.
     */
    private void startNowActivity(View itemView, FolderModel folder, TaskModel task) {
        Intent intent = new Intent(this, NowActivity.class);
        intent.putExtra("task_guid", task.getTaskId());
        intent.putExtra("folder_guid", folder.getGuid());
        intent.putExtra("is_read_only", !AccessHelper.hasAccess(task));
        intent.putExtra("is_local", task.isLocal());

        launchActivityForResult(this, NowActivity.class, intent, itemView, false, 120);
    }

    /**
     * Opens a voice task in the phone or tablet variant of TaskActivity; same extras as
     * startNowActivity except is_local, and no result is awaited.
     */
    private void startTaskActivity(View itemView, FolderModel folder, TaskModel task) {
        Intent intent = new Intent(this, TaskActivity.activityClassFor(isTablet()));
        intent.putExtra("task_guid", task.getTaskId());
        intent.putExtra("folder_guid", folder.getGuid());
        intent.putExtra("is_read_only", !AccessHelper.hasAccess(task));
        launchActivity(this, TaskActivity.activityClassFor(isTablet()), intent, itemView, false);
    }

    // Records, per nesting depth, each fragment manager that has a back stack.
    private void collectBackStacks(FragmentManager fm, SparseArray<FragmentManager> stacks, int level) {
        // A later manager at the same depth overwrites the earlier one, so each depth keeps the
        // last one visited in fragment order.
        if (fm.getBackStackEntryCount() > 0)
            stacks.put(level, fm);
        if (fm.getFragments() == null)
            return;
        for (Fragment f : fm.getFragments()) {
            // Child managers count as one level deeper; onBackPressed pops the deepest level
            // found.
            if (f != null)
                collectBackStacks(f.getChildFragmentManager(), stacks, level+1);
        }
    }

    private void showPendingNotification() {
        // The id is read again below and unboxed; it is cleared after launching so the same
        // notification opens only once.
        if (UsageNotifications.getNotificationId() != null) {

            int notificationId = UsageNotifications.getNotificationId();
            mainPresenter.clearNotification(notificationId);
            Intent intent = new Intent(this, NotificationActivity.class);
            notificationLauncher.launch(intent);
            UsageNotifications.setNotificationId(null);
        }
    }


    private void runOneClickRecord() {
        // The flag is reset before the delayed post, so a second resume within the delay does not
        // schedule another recording.
        if (mainPresenter.isOneClickInitialisation()) {
            Logger.info("initiate one click record");
            mainPresenter.resetOneClickInitialisation();
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startOneClickRecord();
                }
            }, 1000);
        }
    }

    private void handlePendingActions() {
        if (replyPresenter.hasResource()) {

            // A file the app may not read is dropped after the denial dialog is shown.
            if (!replyPresenter.isSelectedFileAllowed()) {
                showPermissionDialog();
                replyPresenter.reset();
                return;
            }


            // Rights pick the target: both rights ask through the sheet, create alone opens a Now
            // task, voice alone opens a voice task; with neither, the resource is neither opened
            // nor reset and stays pending.
            if (mainPresenter.hasVoiceTaskRight() && mainPresenter.hasCreateTaskRight()) {
                showConfirmationSheet();
            } else if (mainPresenter.hasCreateTaskRight()) {
                openNowWithPending();
            } else if (mainPresenter.hasVoiceTaskRight()) {
                openTaskWithPending();
            }
        }
    }

    private void openNowWithPending() {
        Intent intent = new Intent(this, NowActivity.class);
        intent.putExtra("is_local", true);
        // takeResult is read into the extras before reset runs; the launch uses the same
        // result-expecting path as startNowActivity.
        intent.putExtra("pending_attachments", replyPresenter.takeResult());
        launchActivityForResult(this, NowActivity.class, intent, null, false, 120);
        replyPresenter.reset();
    }

    private void openTaskWithPending() {
        Intent intent = new Intent(this, TaskActivity.activityClassFor(isTablet()));
        intent.putExtra("pending_attachments", replyPresenter.takeResult());
        launchActivity(this, TaskActivity.activityClassFor(isTablet()), intent, null, false);
        replyPresenter.reset();
    }

    private void hideHomeButton() {
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            // The view is hidden first so it vanishes at once instead of animating out; the field
            // is cleared even when nothing was shown.
            snackbar.getView().setVisibility(View.INVISIBLE);
            snackbar.dismiss();
        }
        snackbar = null;
    }

    private ApprovalListFragment findApprovalFragment() {
        // The tag matches the one used in showApprovals, so an existing fragment is reused; a
        // missing one gives null.
        return (ApprovalListFragment)getSupportFragmentManager().findFragmentByTag("ApprovalListFragment");
    }

    private FragmentInfo findTab(int tabId) {
        // Linear search by tag id (a button id such as R.id.navButtonTasks), returning null when
        // that tab is absent from the current set.
        for (FragmentInfo fragmentInfo : tabs)
            if (fragmentInfo.getTagId() == tabId)
                return fragmentInfo;
        return null;
    }

    private FoldersFragment findFoldersFragment() {
        return (FoldersFragment)getSupportFragmentManager().findFragmentByTag("FoldersFragment");
    }

    private SessionViewContainerFragment findSessionFragment() {
        return (SessionViewContainerFragment)getSupportFragmentManager().findFragmentByTag("FragmentSessionViewContainer");
    }


    private String sessionModeTitle(int sessionMode) {
        switch (sessionMode) {
            case 1:
                return getString(R.string.navigation_bar_clients_tab_title);
            case 2:
                return getString(R.string.navigation_bar_clinic_tab_title);
            default:
                // Only modes 1 and 2 have titles. setNavigationTabs treats -1 as no session, so any
                // other value makes it throw.
                throw new IllegalArgumentException("Session mode " + sessionMode + " does not exist");
        }
    }

    private void refreshTabs() {
        mNavigationBar.setItems(tabs);
    }

    private void setupToolbar() {
        // setSupportActionBar must come first: hideHomeButton and the elevation call act on the
        // action bar it installs.
        setSupportActionBar(mToolbar);
        hideHomeButton();
        getSupportActionBar().setElevation(0);
    }

    private void initState(Bundle savedInstanceState) {
        // Kept for restoreSelectedTab, which runs each time setNavigationTabs rebuilds the tabs.
        savedState = savedInstanceState;
        // The view is attached before refresh and event subscription so presenter callbacks have a
        // target.
        mainPresenter.attachView(this);
        mainPresenter.refresh();
        mainPresenter.subscribeToEvents();
    }

    private void injectDependencies() {
        initDependencies();

        // Fills the presenter and helper fields; it must run before initState, which uses
        // mainPresenter.
        BrilaTroGoActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build()
                .inject(this);
    }

    private void onNavigationResult(ActivityResult result) {
        // Only RESULT_OK from NotificationActivity leads towards the tasks tab.
        if (result.getResultCode() == RESULT_OK) {
            Logger.info("Tapped Try it now");

            // With one tab or none there is nothing to switch to, so the existing folders fragment
            // is flagged instead.
            if (tabs.size() > 1) {
                int tabIndex = 0;

                // Position of the tasks tab in the navigation bar.
                for (FragmentInfo nfo : tabs) {
                    if (nfo.getTagId() == R.id.navButtonTasks)
                        break;
                    tabIndex++;
                }

                // When the tab changes, fromNotification is left for showFolders to hand over; if
                // the tasks tab is missing or already chosen, markFromNotification sets the flag
                // on the existing fragment.
                if (tabIndex < tabs.size() && selectedTab != tabIndex) {
                    fromNotification = true;
                    mNavigationBar.setSelected(tabIndex);
                }
                else
                    markFromNotification();
            }
            else
                markFromNotification();
        }

    }

    private void onPermissionResult(Boolean isGranted) {
        // A denial switches the presenter off, a grant switches it on.
        setNotificationsEnabled(isGranted);
    }

    private void onNotificationMenuClick(MenuItem item, View v) {
        // Clicks on a custom action view bypass the menu, so they are routed by hand to
        // onOptionsItemSelected, which opens NotificationActivity.
        onOptionsItemSelected(item);
    }

    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    private void onSheetDismissed(DialogInterface dialog) {
        // Any way the sheet closes clears the pending resource, including cancel from its buttons.
        replyPresenter.reset();
    }

    private void onNowClicked(View v) {
        // cancel also dismisses, so onSheetDismissed runs reset again after openNowWithPending
        // already did.
        openNowWithPending();
        bottomSheetDialog.cancel();
    }

    private void onVoiceClicked(View v) {
        openTaskWithPending();
        bottomSheetDialog.cancel();
    }

    private void onSheetCancelClicked(View v) {
        bottomSheetDialog.cancel();
        replyPresenter.reset();
    }

    private void showApprovals() {
        // Reuses the fragment found by tag, otherwise creates a new one.
        ApprovalListFragment fragment = findApprovalFragment();

        if (fragment == null)
            fragment = new ApprovalListFragment();

        replaceFragment(fragment, R.id.fragment_container, "ApprovalListFragment");
    }

    private void showFolders() {
        FoldersFragment foldersFragment = findFoldersFragment();
        if (foldersFragment == null)
            foldersFragment = new FoldersFragment();

        // Arguments are replaced on every call, so a reused fragment sees the current flag.
        Bundle args = new Bundle();
        args.putBoolean("is_from_notification", fromNotification);
        foldersFragment.setArguments(args);

        // Cleared so the flag applies to this one showing only.
        fromNotification = false;
        replaceFragment(foldersFragment, R.id.fragment_container, "FoldersFragment");
    }

    private void replaceFragment(Fragment fragment, int containerId, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // replace removes whatever the container holds; commit is asynchronous, so the swap
        // happens after this method returns.
        ft.replace(containerId, fragment, tag);
        ft.commit();
    }

    private void showSession() {
        SessionViewContainerFragment fragment = findSessionFragment();

        if (fragment == null)
            fragment = new SessionViewContainerFragment();

        replaceFragment(fragment, R.id.fragment_container, "FragmentSessionViewContainer");
    }

    private void markFromNotification() {
        // Only an existing folders fragment is flagged; if none exists, the notification result
        // leaves no mark.
        Fragment fragment = findFoldersFragment();

        if (fragment != null) {
            Bundle args = new Bundle();
            args.putBoolean("is_from_notification", true);
            fragment.setArguments(args);
        }
    }

    private void setNotificationsEnabled(boolean isEnabled) {
        mainPresenter.setActive(isEnabled);
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.permissions_denied_file_dialog_title);
        builder.setMessage(R.string.permissions_denied_file_dialog_message);
        builder.setCancelable(true);
        // OK only closes the dialog; the caller resets the resource.
        builder.setPositiveButton(
            R.string.ok,
            (dialogInterface, i) -> cancelDialog(dialogInterface, i));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Keeps the snackbar hidden until shown, then places it above the navigation bar.
    private void showSnackbar() {
        snackbar.getView().setVisibility(View.INVISIBLE);
        snackbar.addCallback(new Snackbar.Callback(){
            @Override
            public void onShown(Snackbar sb) {
                // The null checks cover dismissSnackbar clearing the field between show and these
                // callbacks.
                if (snackbar != null)
                    snackbar.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (snackbar != null)
                                snackbar.getView().setVisibility(View.VISIBLE);
                        }
                    });
            }
        });
        // The bottom margin equals the navigation bar's current height, e.g. a 56 px bar gives a
        // 56 px margin, so the snackbar sits above it; the height is 0 before the bar is laid out,
        // and the params must be FrameLayout params or the cast fails.
        int height = findViewById(R.id.navigationBar).getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)snackbar.getView().getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, height);
        snackbar.getView().setLayoutParams(params);
        snackbar.show();
    }

    private void updateNavigationTabs(String title) {
        // The title applies only to the session button, and only when a session tab exists.
        mNavigationBar.showButtons(tabs);
        if (title != null) {
            mNavigationBar.setTitle(title, R.id.navButtonSession);
        }
    }

    private void showConfirmationSheet() {
        // A second call while the sheet is open does nothing, so repeated resumes do not stack
        // sheets.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
            return ;

        bottomSheetDialog = new BottomSheetDialog(BrilaTroGoActivity.this);

        bottomSheetDialog.setOnDismissListener(this::onSheetDismissed);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_confirmation_layout);

        // All three text views must exist in the layout, or setOnClickListener below fails on
        // null.
        TextView voiceTextView = bottomSheetDialog.findViewById(R.id.voice_task_textview);
        TextView nowTextView   = bottomSheetDialog.findViewById(R.id.now_task_textview);
        TextView cancelText    = bottomSheetDialog.findViewById(R.id.cancel_text_view);

        nowTextView.setOnClickListener(this::onNowClicked);
        voiceTextView.setOnClickListener(this::onVoiceClicked);
        cancelText.setOnClickListener(this::onSheetCancelClicked);

        bottomSheetDialog.show();
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemAdded(ItemCallbacks.ItemRef itemRef) {
        // Dismisses without clearing the field; the other item callbacks then replace it.
        if (snackbar != null)
            snackbar.dismiss();
    }

    @Override
    public void onItemRemoved(ItemCallbacks.ItemRef itemRef) {
        // The previous snackbar is dismissed first; the new one's action dismisses it and toggles
        // the presenter.
        onItemAdded(null);
        snackbar = SnackbarHelper.make(
                findViewById(R.id.sessionRecyclerView),
                R.string.session_error,
                R.string.session_add_failed,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemAdded(null);
                        mainPresenter.toggle();
                    }
                });
        showSnackbar();
    }

    @Override
    public void showTabTitleWithoutHomeButton() {
        // Fallback title; showTabTitle overwrites it when selectedTab indexes a valid tab.
        getSupportActionBar().setTitle(R.string.tasks_folder_text);
        showTabTitle();
        hideHomeButton();
    }

    /** The toolbar names the tab shown, as its button does (Tasks, Clients or Clinic, Approvals). */
    private void showTabTitle() {
        if (tabs != null && selectedTab >= 0 && selectedTab < tabs.size()) {
            com.brilatro.android.view.widget.NavigationButton button = findViewById(tabs.get(selectedTab).getTagId());
            getSupportActionBar().setTitle(button.getTitle());
        }
    }

    @Override
    public void onItemChanged(ItemCallbacks.ItemRef itemRef) {

    }

    @Override
    public void onItemSelected(ItemCallbacks.ItemRef itemRef) {

        onItemAdded(null);
        snackbar = SnackbarHelper.make(
                findViewById(R.id.sessionRecyclerView),
                R.string.success_text,
                R.string.session_added,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemAdded(null);
                        mainPresenter.toggle();
                    }
                });
        showSnackbar();
    }

    @Override
    public void onItemClicked(int position) {
        // position is treated as a tab's tag id; the tab is reopened only when its layout id
        // differs from the presenter's current feature tab, so tapping the tab already shown does
        // nothing.
        FragmentInfo info = findTab(position);

        if (info != null && info.getLayoutId() != mainPresenter.getCurrentFeatureTab()) {
            onItemSelected(position);
        }
    }

    @Override
    public void onTaskClicked(View itemView, int position, FolderModel folder, TaskModel task) {
        // Voice tasks open TaskActivity, Now tasks open NowActivity; other types are ignored.
        switch (task.getType()) {
            case Voice:
                startTaskActivity(itemView, folder, task);
                break;
            case Now:
                startNowActivity(itemView, folder, task);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void setNavigationTabs(int sessionMode, boolean hasTasks, boolean hasApprovals) {
        // Tabs are built in the fixed order session, tasks, approvals with consecutive indices.
        // Example: sessionMode 2, no tasks, approvals gives session at 0 titled Clinic and
        // approvals at 1.
        List<FragmentInfo> navigationTabs = new ArrayList<>();
        boolean hasSession = sessionMode != -1;

        int tabIndex = 0;
        String title = null;

        if (hasSession) {
            Bundle bundle = new Bundle();

            title = sessionModeTitle(sessionMode);
            bundle.putInt("SESSION_MODE_KEY", sessionMode);
            FragmentInfo info = new FragmentInfo(R.id.navButtonSession, tabIndex++, SessionViewContainerFragment.class);
            navigationTabs.add(info);
        }

        if (hasTasks) {
            FragmentInfo fragmentInfo = new FragmentInfo(R.id.navButtonTasks, tabIndex++, FoldersFragment.class);
            navigationTabs.add(fragmentInfo);
        }

        if (hasApprovals) {
            // No increment: approvals is always the last tab added.
            FragmentInfo fragmentInfo = new FragmentInfo(R.id.navButtonApprovals, tabIndex, ApprovalListFragment.class);
            navigationTabs.add(fragmentInfo);
        }

        this.tabs = navigationTabs;
        refreshTabs();

        // A tasks-only set does not call show here; updateNavigationTabs still sets the buttons.
        if (hasSession || hasApprovals)
            mNavigationBar.show();

        updateNavigationTabs(title);
        // Runs on every rebuild, so the saved or presenter tab is reapplied each time the tabs
        // change.
        restoreSelectedTab();
    }

    @Override
    public void showHomeButton() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public boolean hasNotificationPermission() {
        // Below Android 13 (TIRAMISU) notifications need no runtime permission, so this returns
        // true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    @Override
    public void onItemSelected(int navId) {

        // Hides the keyboard before switching so it does not stay over the new tab.
        View view = getCurrentFocus();
        if (view != null)
            KeyboardHelper.hideKeyboard(this, view);

        FragmentInfo info = findTab(navId);

        // Ids of tabs not in the current set are ignored.
        if (info == null)
            return ;

        // selectedTab is set here from the tab's layout id, and showTabTitle then uses it as an
        // index into tabs.
        onPageSelected(info.getLayoutId());
        showTabTitle();

        switch (navId) {
            case R.id.navButtonTasks:
                showFolders();
                mainPresenter.openContentSelection("tasks");
                break;
            case R.id.navButtonSession:
                showSession();
                // The event name follows whether the session is in clinic or clients mode.
                String eventSelection = taskPreferences.isClinic() ? "clinic" : "clients";
                mainPresenter.openContentSelection(eventSelection);
                break;
            case R.id.navButtonApprovals:
                showApprovals();
                mainPresenter.openContentSelection("approvals");
                break;

            default:
        }
    }

    public void restoreSelectedTab() {
        // Saved state takes precedence over the presenter's remembered tab.
        if (savedState != null)
            selectedTab = savedState.getInt("current_feature_tab");
        else
            selectedTab = mainPresenter.getCurrentFeatureTab();

        // The presenter resolves the index against the last valid index, tabs.size() - 1, which is
        // -1 when there are no tabs.
        selectedTab = mainPresenter.resolveTabForResult(selectedTab, tabs.size() - 1);

        mNavigationBar.setNavigationBarChangeListener(this);
        mNavigationBar.setSelected(selectedTab);
    }

    /**
     * The bundle from onCreate, never cleared here, so every later restoreSelectedTab prefers it
     * over the presenter.
     */
    Bundle savedState;

    public void startOneClickRecord() {
        if (mainPresenter.hasVoiceTaskRight()) {
            Intent intent = new Intent(this, TaskActivity.activityClassFor(isTablet()));
            // NEW_TASK with CLEAR_TASK clears the existing task before TaskActivity starts, so
            // this screen does not remain beneath it; nothing starts without the voice right.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setAction("com.brilatro.android.oneclickrecord");
            launchActivity(this, TaskActivity.activityClassFor(isTablet()), intent, null, false);
        }
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        View view = getCurrentFocus();
        if (view != null)
            KeyboardHelper.hideKeyboard(this, view);

        SparseArray<FragmentManager> stacks = new SparseArray<>();

        collectBackStacks(getSupportFragmentManager(), stacks, 0);
        Logger.infoFormat("SIZEEEEE %s", "" + stacks.size());

        // SparseArray keeps keys in ascending order, so the last entry is the deepest manager with
        // a back stack.
        if (stacks.size() > 0) {
            try {
                stacks.valueAt(stacks.size() - 1).popBackStackImmediate();
            }
            catch (Exception err) {
                Logger.error(err);
                super.onBackPressed();
            }
        }
        else {
            super.onBackPressed();
            // Leaving with nothing to pop clears the application-wide ready flag.
            BrilaTroGoApplication.isReady = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_bighandgo_layout);
        // Views must be bound before setupToolbar uses mToolbar, and injection must precede
        // initState, which uses the presenter.
        ButterKnife.bind(this);

        injectDependencies();
        setupToolbar();
        initState(savedInstanceState);

        // With permission, notifications are switched on at once; otherwise the request's answer
        // decides through onPermissionResult.
        boolean canActivate = hasNotificationPermission();

        if (canActivate)
            mainPresenter.setActive(true);
        else
            requestNotificationPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        final MenuItem item = menu.findItem(R.id.menu_notification);

        // The notification item stays hidden until the account is ready; the invalidateOptionsMenu
        // call in onResume rebuilds the menu to check again.
        if (!mainPresenter.isAccountReady()) {
            item.setVisible(false);
            return true;
        }

        View actionView = item.getActionView();
        final View notificationBadge = actionView.findViewById(R.id.notification_badge);

        // The badge shows while the presenter says the tutorial should be shown.
        notificationBadge.setVisibility(mainPresenter.shouldShowTutorial() ? View.VISIBLE : View.GONE);
        actionView.setOnClickListener(v -> onNotificationMenuClick(item, v));

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissSnackbar();
        mainPresenter.dispose();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it and not the one that created the
        // activity.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_settings:
                ActivityNavigator.start(this, new Intent(this, SettingsActivity.class));
                return true;

            case R.id.menu_notification:
                Intent intent = new Intent(this, NotificationActivity.class);
                // Launched through notificationLauncher so its result reaches onNavigationResult.
                notificationLauncher.launch(intent);
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.filter_action_dropdown_showFiltered:
                // A checked item is not reapplied, so the presenter is called only when the filter
                // changes.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    mainPresenter.showFilteredTasks();
                }
                return true;
            case R.id.filter_action_dropdown_showAll:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    mainPresenter.showAllTasks();
                }
                return true;
            case R.id.logout:
                resetLogin();
                return true;
            default:

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        dismissSnackbar();
        selectedTab = position;
        mainPresenter.setCurrentFeatureTab(position);

    }

    @Override
    protected void onResume() {
        // The menu is invalidated on each resume so onCreateOptionsMenu re-reads account and
        // tutorial state.
        mainPresenter.onResume();
        invalidateOptionsMenu();
        super.onResume();

        // Each of these checks its own presenter or notification state, so it acts only when
        // something is pending.
        handlePendingActions();
        showPendingNotification();
        runOneClickRecord();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Read back by restoreSelectedTab under the same key.
        savedInstanceState.putInt("current_feature_tab", selectedTab);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissSnackbar();
    }

    @Override
    public void setToolbarTitle(String label) {
        getSupportActionBar().setTitle(label);
    }

    @Override
    public void onItemClick(@NonNull View itemView, int position, FolderModel folder) {
        // The folder screen gets the folder model itself plus a flag marking that it was opened
        // from folders.
        Intent statusIntent = new Intent(this, TaskListActivity.class);
        statusIntent.putExtra("com.brilatro.android.INTENT_EXTRA_FOLDER_MODEL", folder);
        statusIntent.putExtra("com.brilatro.android.INTENT_EXTRA_IS_FROM_FOLDERS", true);
        launchActivity(this, TaskListActivity.class, statusIntent, itemView, false);
    }

    public void requestNotificationPermission() {
        // Launches only when no rationale is needed; otherwise nothing is asked and the
        // presenter's active state is left as it was.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }
}
