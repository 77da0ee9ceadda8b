/*
 * Shows the folder list and opens tasks from it, in one of two layouts. If the layout has a detail
 * container, a chosen folder's task list opens beside the folders; otherwise it opens in its own
 * activity. The menu button does not open the action menu directly. It asks presenter3 to load
 * user tasks, and the access mode passed back to setListener decides what happens next. That mode
 * either launches the Now screen, opens the task screen, or animates the two-button menu open.
 * isMenuOpen is shared by the click handler and the lifecycle callbacks, so the menu is collapsed
 * on pause and marked closed on resume.
 */
package com.brilatro.android.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilatro.android.R;
import com.brilatro.android.view.fragment.FolderListFragment;
import com.brilatro.android.view.fragment.TaskListFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.model.FolderModel;
import app.model.TaskModel;

import app.di.FolderListActivityComponent;
import app.di.FolderListFragmentComponent;
import app.di.FolderListFragmentInjector;

import app.di2.PlaceholderHolder;
import app.di2.FeatureModule;

import app.presenter.UserTasksPresenter;

import app.support.AccessHelper;
import app.support.ActivityNavigator;

import app.tasks.ModeTask;

import app.ui.contract.ListenerView;

public class FolderListActivity extends AuthActivity implements FolderListFragment.OnFolderClickListener,
        TaskListFragment.OnTaskClickListener, ListenerView {

    /**
     * Holds the component built by the most recent buildComponent call; each call replaces it.
     */
    private FolderListFragmentInjector folderComponent;

    /**
     * Receives this activity as its view in onCreate, right after injectDependencies; onClick asks
     * it to load user tasks when the menu is closed.
     */
    UserTasksPresenter presenter3;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.folder_new_now_fab_layout) LinearLayout mNowFloatingActionButtonLayout;
    @BindView(R.id.folder_new_voice_fab_layout) LinearLayout mVoiceFloatingActionButtonLayout;
    @BindView(R.id.folder_menu_fab) FloatingActionButton mFloatingActionMenu;
    @BindView(R.id.folder_new_now_fab) FloatingActionButton mNowFloatingActionButton;
    @BindView(R.id.folder_new_now_fab_title) TextView mNowFloatingActionTitle;
    @BindView(R.id.folder_new_voice_fab) FloatingActionButton mVoiceFloatingActionButton;
    @BindView(R.id.folder_new_voice_fab_title) TextView mVoiceFloatingActionTitle;

    /**
     * True only between expandFabMenu and collapseFabMenu, and set back to false on every resume.
     */
    private Boolean isMenuOpen;

    /**
     * Resolves the task activity class from isTablet() for both the intent and the launch call, so
     * the two always match; the window root view is used as the launch view.
     */
    private void openTaskActivity() {
        Intent intent = new Intent(getApplicationContext(), TaskActivity.activityClassFor(isTablet()));
        launchActivity(this, TaskActivity.activityClassFor(isTablet()), intent, getWindow().getDecorView().getRootView(), false);
    }

    /**
     * Launches the Now screen for a result with request code 120, marking it local through the
     * "is_local" extra.
     */
    private void openNowActivity() {
        Intent intent = new Intent(getApplicationContext(), NowActivity.class);
        intent.putExtra("is_local", true);
        launchActivityForResult(this, NowActivity.class, intent, getWindow().getDecorView().getRootView(), false, 120);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only resets the flag; the buttons' visibility and positions are left as they were.
        isMenuOpen = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the activity whenever it comes back from the stopped state. The new onCreate
        // then gets a saved-state bundle, so the folder fragment is restored rather than added a
        // second time.
        this.recreate();
    }

    /**
     * Runs as the end action of the collapse animation, so the mini buttons stay visible while
     * they slide back and only vanish afterwards.
     */
    private void hideFabLayouts() {
        mNowFloatingActionButtonLayout.setVisibility(View.INVISIBLE);
        mVoiceFloatingActionButtonLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs as the end action of the expand animation, so the mini buttons take taps only once they
     * reach their final positions.
     */
    private void enableFabButtons() {
        mVoiceFloatingActionButton.setClickable(true);
        mNowFloatingActionButton.setClickable(true);
    }

    /**
     * Closes an open menu immediately. From the closed state it only starts a task load;
     * setListener later chooses whether to expand the menu or open a screen.
     */
    @OnClick(R.id.folder_menu_fab)
    void onClick(View view) {
        if (isMenuOpen) {
            collapseFabMenu();
        } else {
            presenter3.loadUserTasks();
        }
    }

    /**
     * Clears the flag and clickability before any animation starts, so taps during the slide-back
     * are ignored. The menu button rotates from 45 back to 0 degrees, both layouts return to
     * translation 0, and the layouts are hidden when the voice layout's animation ends.
     */
    private void collapseFabMenu() {
        isMenuOpen = false;
        mVoiceFloatingActionButton.setClickable(false);
        mNowFloatingActionButton.setClickable(false);
        mVoiceFloatingActionTitle.animate().alpha(0F);
        mNowFloatingActionTitle.animate().alpha(0F);
        ObjectAnimator.ofFloat(mFloatingActionMenu, "rotation", 45F, 0F).start();
        mNowFloatingActionButtonLayout.animate().translationY(0);
        mVoiceFloatingActionButtonLayout.animate()
                .translationY(0)
                .withEndAction(this::hideFabLayouts);
    }

    @OnClick({R.id.folder_new_now_fab, R.id.folder_new_now_fab_title})
    void onNowClick(View view) {
        openNowActivity();
    }

    @OnClick({R.id.folder_new_voice_fab, R.id.folder_new_voice_fab_title})
    void onVoiceClick(View view) {
        openTaskActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the menu from staying open while the activity is in the background.
        if (isMenuOpen) collapseFabMenu();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before injection, because the toolbar and buttons are used right
        // after.
        setContentView(R.layout.activity_folder_list);
        // Inject views
        ButterKnife.bind(this);

        injectDependencies();
        presenter3.setView(this);
        setupToolbar();
        // The detail container exists only in the two-pane layout. activityFlag is what
        // onItemClick uses to choose in-place fragments over a new activity, and it is also passed
        // to the folder fragment.
        if (findViewById(R.id.frag_detail_container) != null) {
            activityFlag = true;
        }

        // Adds the folder fragment on first creation only; after a recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            addFragment(R.id.frag_container, FolderListFragment.newInstance(activityFlag, true));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings:
                ActivityNavigator.navigateTo(this, new Intent(this, SettingsActivity.class));
                return true;
            case R.id.logout:
                resetLogin();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void injectDependencies() {
        FolderListActivityComponent
                .builder()
                .searchQuery(getSearchQuery())
                .build().inject(this);
    }

    /**
     * Builds a fresh fragment component on every call, stores it in folderComponent, and runs
     * initDependencies before returning it.
     */
    public FolderListFragmentInjector buildComponent() {
        folderComponent = FolderListFragmentComponent
                .builder()
                .searchQuery(getSearchQuery())
                .helper(createHelper())
                .useCaseModule3(new FeatureModule())
                .placeholderHolder(new PlaceholderHolder())
                .build();
        initDependencies();
        return folderComponent;
    }

    @Override
    public void onItemClick(View view, int position, FolderModel item) {
        // Two-pane case: any task list already under "task_list_frag_tag" is removed, and the new
        // one is added in the same transaction. Only one task list ever sits in the detail
        // container.
        if (activityFlag) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            TaskListFragment taskListFragment = null;
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("task_list_frag_tag");

            if (fragment instanceof TaskListFragment) {
                taskListFragment = (TaskListFragment) fragment;
            }

            if (taskListFragment != null) {
                ft.remove(taskListFragment);
            }
            ft.add(R.id.frag_detail_container, TaskListFragment.newInstance(activityFlag, item), "task_list_frag_tag").commit();
        } else {
            // Single-pane case: the folder goes to TaskListActivity together with a flag saying
            // the launch came from the folder list.
            Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
            intent.putExtra("com.brilatro.android.INTENT_EXTRA_FOLDER_MODEL", item);
            intent.putExtra("com.brilatro.android.INTENT_EXTRA_IS_FROM_FOLDERS", true);
            launchActivity(this, TaskListActivity.class, intent, view, false);
        }
    }

    @Override
    public void onTaskClicked(View view, int position, FolderModel folder, TaskModel item) {
        Intent intent = new Intent(getApplicationContext(), TaskActivity.activityClassFor(isTablet()));
        intent.putExtra("task_guid", item.getTaskId());
        intent.putExtra("folder_guid", folder.getGuid());
        // The task opens read-only exactly when AccessHelper.canEdit rejects it.
        intent.putExtra("is_read_only", !AccessHelper.canEdit(item));
        launchActivity(this, TaskActivity.activityClassFor(isTablet()), intent, view, false);
    }

    @Override
    public void setListener(ModeTask.AccessMode accessMode) {
        // MODE_NOW_RIGHT goes straight to the Now screen, and MODE_VOICE_AND_NOW_RIGHT offers both
        // choices through the menu. MODE_VOICE_RIGHT and MODE_NO_RIGHT both open the task screen.
        switch (accessMode) {
            case MODE_NOW_RIGHT:
                openNowActivity();
                break;
            case MODE_VOICE_AND_NOW_RIGHT:
                expandFabMenu();
                break;
            case MODE_VOICE_RIGHT:
            case MODE_NO_RIGHT:
                openTaskActivity();
                break;
        }
    }

    /**
     * Makes both layouts visible before animating them, then rotates the menu button from 0 to 45
     * degrees and fades the titles in. The layouts slide upward by negative translations of two
     * separate distances so they stack above the button.
     */
    private void expandFabMenu() {
        isMenuOpen = true;
        mNowFloatingActionButtonLayout.setVisibility(View.VISIBLE);
        mVoiceFloatingActionButtonLayout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(mFloatingActionMenu, "rotation", 0F, 45F).start();
        mNowFloatingActionButtonLayout.animate()
                .translationY(-getResources().getDimension(R.dimen.fab_animation_distance_first));
        mVoiceFloatingActionTitle.animate().alpha(1F);
        mNowFloatingActionTitle.animate().alpha(1F);
        mVoiceFloatingActionButtonLayout.animate()
                .translationY(-getResources().getDimension(R.dimen.fab_animation_distance_second))
                .withEndAction(this::enableFabButtons);
    }
}
