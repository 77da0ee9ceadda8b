/*
 * Shows one folder's tasks in a TaskListFragment under a toolbar. A floating button either opens a
 * two-button menu or goes straight to a new Now or voice task screen. A tap on the main button
 * asks the presenter to load user tasks, and the choice between menu and screen is made in
 * setAccessMode, the only place the menu is expanded. The folder model and the from-folders flag
 * come from the launching intent on first creation and from the saved bundle afterwards.
 * updateActionBar turns them into the title and up button, and taps on listed tasks open the
 * matching screen for that task.
 */
package com.brilatro.android.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilatro.android.R;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.view.fragment.TaskListFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.di.TaskListActivityComponent;
import app.di.TaskListComponent;
import app.di.TaskListInjector;
import app.di2.ScreenModule;
import app.model.FolderModel;
import app.model.TaskModel;
import app.presenter.UserTasksPresenter2;
import app.support.AccessHelper;
import app.support.ActivityNavigator;
import app.tasks.ModeTask;

import app.ui.tasks.UserTasksView;

import java.util.UUID;

public class TaskListActivity extends AuthActivity
	implements TaskListFragment.OnFolderMissingListener,
	TaskListFragment.OnTaskClickListener,
	UserTasksView {
	public static int counter;
	/**
	 * Folder whose tasks are listed; when the intent or saved state carries none it stays null and
	 * updateActionBar leaves the title unchanged.
	 */
	private FolderModel folderModel = null;
	/**
	 * Only when this is false does updateActionBar switch the up and home buttons off.
	 */
	private boolean isFromFolders = false;
	/**
	 * Set by createComponent and returned to its caller.
	 */
	private TaskListInjector component;

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.folder_new_now_fab_layout)
	LinearLayout mNowFloatingActionButtonLayout;
	@BindView(R.id.folder_new_voice_fab_layout)
	LinearLayout mVoiceFloatingActionButtonLayout;
	@BindView(R.id.folder_new_voice_fab_title)
	TextView mVoiceFloatingActionTitle;
	@BindView(R.id.folder_new_now_fab_title)
	TextView mNowFloatingActionTitle;
	@BindView(R.id.folder_new_now_fab)
	FloatingActionButton mNowFloatingActionButton;
	@BindView(R.id.folder_new_voice_fab)
	FloatingActionButton mVoiceFloatingActionButton;
	@BindView(R.id.task_new_recording_fab)
	FloatingActionButton mFloatingActionMenu;

    UserTasksPresenter2 presenter;

	/**
	 * Whether the menu is expanded: expandFabMenu sets it, collapseFabMenu and onResume clear it,
	 * and onClick and onPause read it.
	 */
	private Boolean isFabMenuOpen;

    /**
     * Clicks are switched off before the animations start, so the small buttons cannot fire while
     * sliding back; the rotation reverses expandFabMenu's 0 to 45 degrees.
     */
    private void collapseFabMenu()
    {
        isFabMenuOpen = false;
        mVoiceFloatingActionButton.setClickable(false);
        mNowFloatingActionButton.setClickable(false);

        mVoiceFloatingActionTitle.animate().alpha(0);
        mNowFloatingActionTitle.animate().alpha(0);

        ObjectAnimator.ofFloat(mFloatingActionMenu, "rotation", 45f, 0f).start();
        mNowFloatingActionButtonLayout.animate().translationY(0);
        // The layouts become invisible only after the voice layout finishes sliding home, so both
        // stay visible during the animation.
        mVoiceFloatingActionButtonLayout.animate().translationY(0).withEndAction(TaskListActivity.this::hideFabLayouts);
    }

	/**
	 * Maps each of the four default folder guids to its own string resource and returns null for
	 * any other guid.
	 */
	private String getFolderTitle(UUID folderGuid)
	{
		if (FolderEntity.DefaultGuid.DRAFTS.equals(folderGuid))
		{
			return getString(2131821013);
		}
		else if (FolderEntity.DefaultGuid.OUTBOX.equals(folderGuid))
		{
			return getString(2131821015);
		}
		else if (FolderEntity.DefaultGuid.WORK_IN_PROGRESS.equals(folderGuid))
		{
			return getString(2131821016);
		}
		else if (FolderEntity.DefaultGuid.COMPLETED.equals(folderGuid))
		{
			return getString(2131821012);
		}
		else
		{
			return null;
		}
	}

    /**
     * Builds the component from the inherited search query and helper plus a fresh ScreenModule,
     * stores it in component, then runs initDependencies before returning it.
     */
    public TaskListInjector createComponent() {
         component = TaskListComponent
                 .builder()
                 .setComponent(getSearchQuery())
                 .setLegacyModule(createHelper())
                 .setTaskListModule(new ScreenModule())
                 .build();
         initDependencies();
         return component;
    }

	/**
	 * This class never assigns presenter itself; the inject call must fill it before onCreate
	 * calls presenter.setView.
	 */
	private void injectDependencies()
	{
	     TaskListActivityComponent.builder()
	                    .setComponent(getSearchQuery())
	                    .build()
	                    .inject(this);
	}


	private void hideFabLayouts(){
		mNowFloatingActionButtonLayout.setVisibility(View.INVISIBLE);
		mVoiceFloatingActionButtonLayout.setVisibility(View.INVISIBLE);
	}

    /**
     * Runs as the end action of expandFabMenu, so the small buttons accept clicks only once the
     * menu has fully opened.
     */
    private void enableFabButtons(){
        mVoiceFloatingActionButton.setClickable(true);
        mNowFloatingActionButton.setClickable(true);
    }


	/**
	 * Opens a new local Now screen for a result with the value 120, the same one
	 * startNowActivityForTask passes, from the window's root view.
	 */
	private void startNowActivity()
	{
		Intent intent = new Intent(getApplicationContext(), NowActivity.class);
		intent.putExtra("is_local", true);
		launchActivityForResult(this, NowActivity.class, intent, getWindow().getDecorView().getRootView(), false, 120);
	}

	/**
	 * The activity class depends on isTablet(), which is evaluated once for the intent and again
	 * for the launch call.
	 */
	private void startTaskActivity()
	{
		Intent intent = new Intent(getApplicationContext(), TaskActivity.activityClassFor(isTablet()));
		launchActivity(this, TaskActivity.activityClassFor(isTablet()), intent, getWindow().getDecorView().getRootView(), false);
	}




	@OnClick
	void onNowClick(View view)
	{
		startNowActivity();
	}

	@OnClick
	void onVoiceClick(View view)
	{
		startTaskActivity();
	}

	/**
	 * With the menu open, a tap closes it; otherwise it only asks the presenter to load user
	 * tasks, and what opens next is decided in setAccessMode.
	 */
	@OnClick
	void onClick(View view)
	{
        if (isFabMenuOpen) {
            collapseFabMenu();
        } else {
            presenter.loadUserTasks();
        }
	}


	/**
	 * Both rights expand the menu, voice-only and no rights open the task screen directly, and
	 * now-only opens the Now screen; a mode not listed does nothing.
	 */
	@Override
	public void setAccessMode(ModeTask.AccessMode mode)
	{
		switch (mode)
		{
			case MODE_VOICE_AND_NOW_RIGHT:
				expandFabMenu();
				break;
			case MODE_VOICE_RIGHT:
				startTaskActivity();
				break;
			case MODE_NOW_RIGHT:
				startNowActivity();
				break;
			case MODE_NO_RIGHT:
				startTaskActivity();
				break;
		}
	}

    /**
     * Layouts become visible before they slide up, each by its own dimension, with negative
     * translation meaning upward; the buttons are enabled only when the voice layout's slide ends.
     */
    private void expandFabMenu() {
        isFabMenuOpen = true;
        mNowFloatingActionButtonLayout.setVisibility(View.VISIBLE);
        mVoiceFloatingActionButtonLayout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(mFloatingActionMenu, "rotation", 0f, 45f).start();

        mNowFloatingActionButtonLayout.animate().translationY(-getResources().getDimension(R.dimen.fab_animation_distance_first));
        mVoiceFloatingActionTitle.animate().alpha(1);
        mNowFloatingActionTitle.animate().alpha(1);
        mVoiceFloatingActionButtonLayout.animate().translationY(-getResources().getDimension(R.dimen.fab_animation_distance_second)).withEndAction(TaskListActivity.this::enableFabButtons);


    }

	/**
	 * setContentView must precede ButterKnife.bind so the bound views exist, and the toolbar is
	 * set up only after binding has filled mToolbar.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		setContentView(R.layout.activity_task_list);
		ButterKnife.bind(this);
		setupToolbar(mToolbar);
		// Only the first creation reads the intent and adds the fragment; on re-creation the
		// fragment manager restores it and both values come back from the keys written in
		// onSaveInstanceState.
		if (savedInstanceState == null)
		{
			folderModel = (FolderModel) getIntent().getParcelableExtra("com.brilatro.android.INTENT_EXTRA_FOLDER_MODEL");
			TaskListFragment fragment = TaskListFragment.newInstance(activityFlag, folderModel);
			isFromFolders = getIntent().getBooleanExtra("com.brilatro.android.INTENT_EXTRA_IS_FROM_FOLDERS", false);
			addFragment(R.id.frag_container, fragment);
		}
		else
		{
			folderModel = (FolderModel) savedInstanceState.getParcelable("state_folder_model");
			isFromFolders = savedInstanceState.getBoolean("state_is_from_folders");
		}
		updateActionBar();
		injectDependencies();
		presenter.setView(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_settings, menu);

		MenuItem notificationItem = menu.findItem(R.id.menu_notification);
		View notificationView = notificationItem.getActionView();
		// Both the notification item's action view and the item itself are hidden.
		notificationView.setVisibility(View.GONE);
		notificationItem.setVisible(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Settings and logout consume the event; any other item goes to the superclass.
		switch (item.getItemId())
		{
			case R.id.menu_settings:
				ActivityNavigator.startActivity(this, new Intent(this, SettingsActivity.class));
				return true;
			case R.id.logout:
				resetLogin();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
        // Leaving the screen closes an open menu with its animation, so it is not left expanded.
        if (isFabMenuOpen){
            collapseFabMenu();
        }

	}

	@Override
	public void onFolderDeleted()
	{
		finish();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Returning from the stopped state rebuilds the whole activity, so onCreate runs again
		// with a saved bundle and takes the restore branch.
		recreate();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		updateActionBar();
		// Resets the flag directly, without running collapseFabMenu's animation.
		isFabMenuOpen = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreate's restore branch.
		outState.putParcelable("state_folder_model", folderModel);
		outState.putBoolean("state_is_from_folders", isFromFolders);
	}

	private void updateActionBar()
	{
		if (this.getSupportActionBar() == null)
		{
			return;
		}
		// Default folders show a localized title instead of their stored name
		if (folderModel != null && !TextUtils.isEmpty(folderModel.getName()))
		{
			getSupportActionBar().setTitle(folderModel.isDefault() ? getFolderTitle(folderModel.getGuid()) : folderModel.getName());
		}
		// When opened from folders, the up and home buttons are left as the toolbar setup made
		// them.
		if (!isFromFolders)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setDisplayShowHomeEnabled(false);
		}
	}

	@Override
	public void onTaskClicked(View v, int pos, FolderModel folderModel, TaskModel taskModel)
	{
		// Types other than Now and Voice match no case and open nothing.
		switch (taskModel.getType())
		{
			case Now:
				startNowActivityForTask(v, folderModel, taskModel);
				break;
			case Voice:
				startTaskActivityForTask(v, folderModel, taskModel);
				break;
		}
	}

	/**
	 * Passes the task and folder ids, is_read_only as the inverse of AccessHelper.isEditable, the
	 * task's local flag, and has_attachments taken from isDraft().
	 */
	private void startNowActivityForTask(View v, FolderModel folderModel, TaskModel taskModel)
	{
		Intent intent = new Intent(TaskListActivity.this, NowActivity.class);
		intent.putExtra("task_guid", taskModel.getTaskId());
		intent.putExtra("folder_guid", folderModel.getGuid());
		intent.putExtra("is_read_only", !AccessHelper.isEditable(taskModel));
		intent.putExtra("is_local", taskModel.isLocal());
		intent.putExtra("has_attachments", taskModel.isDraft());
		launchActivityForResult(this, NowActivity.class, intent, v, false, 120);
	}

	private void startTaskActivityForTask(View v, FolderModel folderModel, TaskModel taskModel)
	{
		Intent intent = new Intent(TaskListActivity.this, TaskActivity.activityClassFor(isTablet()));
		// The task and folder ids are added only when present, while is_read_only is always set.
		if (taskModel != null)
		{
			intent.putExtra("task_guid", taskModel.getTaskId());
		}
		if (folderModel != null)
		{
			intent.putExtra("folder_guid", folderModel.getGuid());
		}
		intent.putExtra("is_read_only", !AccessHelper.isEditable(taskModel));
		launchActivity(this, TaskActivity.activityClassFor(isTablet()), intent, v, false);

	}
}
