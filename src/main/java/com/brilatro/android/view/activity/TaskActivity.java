/*
 * Hosts a task's recorder, profile and attachment pages in a non-swiping pager and relays page,
 * menu, permission and fragment callbacks to a TaskPresenter. The presenter survives recreation by
 * being parked in StateStore under "TaskActivityPresenter" in onSaveInstanceState, then read back
 * in restoreState or getPresenter, and it is released and the key cleared when the screen is
 * destroyed for good. Folder and task ids, the read-only flag, the current page, the intent action
 * and the back-press lock travel through the saved Bundle. Menu updates use the Menu stored in
 * onCreateOptionsMenu, while settingsItem and the attachment badge views are bound in
 * onPrepareOptionsMenu, so both must run before the methods that touch them.
 */
package com.brilatro.android.view.activity;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilatro.android.R;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.domain.models.form.TaskType;
import com.brilatro.android.presenter.TaskPresenter;
import com.brilatro.android.view.adapter.TaskPagerAdapter2;
import com.brilatro.android.view.fragment.AttachmentFragment;
import com.brilatro.android.view.fragment.AttachmentFragment.ActionModeListener;
import com.brilatro.android.view.fragment.AttachmentFragment.ProgressListener;
import com.brilatro.android.view.fragment.ProfileFragment;
import com.brilatro.android.view.fragment.ProfileFragment.ProfileFragmentCallbacks;
import com.brilatro.android.view.widget.NonSwipingViewPager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import app.di.TaskActivityComponent;
import app.di.TaskActivityInjector;
import app.di2.UseCaseModule2;
import app.model.TaskModel;
import app.model2.FileAttachment;
import app.support.SnackbarHelper;
import app.support.StateStore;
import app.ui.contract.MainView;
import app.ui.contract.PageLoadView;

import java.util.UUID;

import logging.Logger;

/**
 * Listens to its own pager's page changes and to callbacks from the attachment and profile
 * fragments; the landscape subclass inherits all of this unchanged.
 */
public class TaskActivity extends BaseActivity implements PageLoadView,
        ViewPager.OnPageChangeListener, ActionModeListener,
        ProgressListener, ProfileFragmentCallbacks {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_pager)
    NonSwipingViewPager mViewPager;
    private TaskPagerAdapter2 pagerAdapter;
    /**
     * After a restore this comes from StateStore and can be null when nothing was parked there.
     */
    TaskPresenter taskPresenter;
    private LinearLayout attachLayout;
    private TextView attachCountView;
    private Menu menu;
    /**
     * Last count passed to showError; the attach click handler reads it to decide whether a
     * read-only task may open attachments.
     */
    private int attachCount;
    /**
     * Both ids stay null when the launching intent carries none; showItem fills taskId from the
     * first task shown.
     */
    UUID folderId = null;
    UUID taskId = null;
    /**
     * Set while the attachment fragment reports progress; while true, back presses and the toolbar
     * home button do nothing.
     */
    private boolean disableOnBackPressed;
    private boolean readOnly;
    private Snackbar snackbar = null;
    /**
     * Page applied to the pager on creation; it defaults to 1, is reset to 0 on a fresh start on
     * phones, and onPageSelected keeps it current so it can be saved.
     */
    private int currentPage = 1;
    private TaskActivityInjector activityComponent;
    /**
     * Lets callers pick the landscape subclass from the orientation alone; both classes behave the
     * same here.
     */
    public static Class<?> activityClassFor(boolean isLandscape) {
        if(isLandscape) {
            return TaskActivityLandscape.class;
        } else {
            return  TaskActivity.class;
        }
    }
    private MenuItem settingsItem;
    /**
     * Intent action, compared with the one-click recorder action to decide where back and exit
     * lead.
     */
    private String action;
    /**
     * The reference is always dropped, even when the snackbar is already hidden, so a later call
     * never dismisses a stale one.
     */
    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        snackbar = null;
    }

    @Override public void hideContent() {
        setPage(pagerAdapter.getProfilePosition());
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Menu callbacks can arrive before onCreateOptionsMenu has stored the menu; until then
        // there is nothing to update.
        if (menu == null) {
            return;
        }
        // Item 2 is addressed by index, not id; a fully opaque icon (alpha 255) marks it enabled
        // and 130 dims it, and the resend item's visibility follows the same flag.
        MenuItem item = menu.getItem(2);
        item.setEnabled(isRefreshing);
        item.getIcon().setAlpha(isRefreshing ? 255 : 130);
        menu.findItem(R.id.menu_resend).setVisible(isRefreshing);
    }

    @Override
    public void refresh() {
        if (menu == null) {
            return;
        }
        boolean enabled = false;
        // Enabled when no task is loaded yet or its position is anything but 0; for example
        // position 0 disables item 2 and hides discard, while position 1 enables both.
        if (taskPresenter.getTask() == null || taskPresenter.getTask().getPosition() != 0) {
            enabled = true;
        }

        MenuItem item = menu.getItem(2);

        item.setEnabled(enabled);
        item.getIcon().setAlpha(enabled ? 255 : 130);

        menu.findItem(R.id.menu_discard).setVisible(enabled);
    }

    @Override
    public void onBackPressed() {
        // While progress runs the press is swallowed entirely, including the super call.
        if (!disableOnBackPressed) {
            //Take click back to home page when pressing back button from record page
            if (mViewPager.getCurrentItem() == pagerAdapter.getRecorderPosition()) {
                // A one-click launch has no earlier screen to return to, so the list screen is
                // started explicitly, chosen by whether sync is enabled.
                if (isOneClickRecord()) {
                    if (isSyncEnabled()) {
                        launchActivitySimple(this, BrilaTroGoActivity.class, true);
                    }else {
                        launchActivitySimple(this, TaskListActivity.class, true);
                    }
                }
                // Clears the parked presenter so getPresenter cannot later pick up this task's
                // presenter.
                StateStore.store("TaskActivityPresenter", null);

                // Ensure we show the recent in the case where there is no task
                if (folderId == null) {
                    TaskListActivity.counter=R.string.lbl_recent_files;
                }
                // Passes true here, where onUserLeaveHint passes false.
                taskPresenter.recordTaskAction(true);
                super.onBackPressed();
                finish();
            } else {
                // From any other page, back first returns to the recorder page instead of leaving.
                goToRecordPage();
            }
        }
    }

    private boolean isOneClickRecord() {
        return action != null && action.equals("com.brilatro.android.oneclickrecord");
    }

    /**
     * Only the OK button of the discard dialog reaches the presenter; cancel just closes the
     * dialog.
     */
    private void onDiscardPositive(DialogInterface dialog, int which) {
        taskPresenter.registerRecordingCompletion();
        dialog.dismiss();
    }

    private static void onDiscardNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onDeletePositive(DialogInterface dialog, int which) {
        // The send permission is refreshed from the current sync setting just before the resend
        // request.
        taskPresenter.setSendAllowed(isSyncEnabled());
        taskPresenter.onResendClicked();
        dialog.dismiss();
    }

    private static void onDeleteNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Ensures we are on the recorder page.
    public void goToRecordPage() {
        setPage(pagerAdapter.getRecorderPosition());
    }

    private void setPage(int page) {
        // Animated switch; onPageSelected then records the page and notifies the presenter.
        mViewPager.setCurrentItem(page, true);
    }

    private void onPermissionsGranted() {
        Logger.info("onAppPermissionsGranted From Activity CALLED! ");
        // getRecorderFragment can return null, in which case the grant is not passed on.
        if(pagerAdapter.getRecorderFragment() != null){
            pagerAdapter.getRecorderFragment().markAudioReady();
        }
    }

    private void showDiscardDialog() {
        // -1 means no title, since showConfirmDialog sets a title only for ids above 0.
        int titleResourceId = -1;
        int contentResourceId = R.string.lbl_are_you_sure_you_want_cancel_task;

        // Position 1 gets both a title and a different message. Discard is offered before a task
        // is loaded too, which gets the plain message.
        if (taskPresenter.getTask() != null && taskPresenter.getTask().getPosition() == 1)  {
            titleResourceId = R.string.lbl_are_you_sure_you_want_cancel_task;
            contentResourceId = R.string.lbl_discard_cancel_care_call;
        }

        showConfirmDialog(titleResourceId, contentResourceId);
    }

    private void showResendDialog() {
        int title = R.string.lbl_delete_task;
        String message;
        // States are compared as strings, ignoring case. A task that is not SENT, FAILED or
        // NETWORK_FAILED gets the longer forced-delete warning; any of those three gets the short
        // not-sent message. The task has to be loaded here, since getTask() is used without a null
        // check.
        if (!taskPresenter.getTask().getStateId().toString().equalsIgnoreCase(TaskEntity.StateGuid.SENT.toString()) &&
                !taskPresenter.getTask().getStateId().toString().equalsIgnoreCase(TaskEntity.StateGuid.FAILED.toString()) &&
                !taskPresenter.getTask().getStateId().toString().equalsIgnoreCase(TaskEntity.StateGuid.NETWORK_FAILED.toString())) {
            message = getString(R.string.lbl_taskmodel_not_retokenized) + "\n\n" + getString(R.string.lbl_delete_immutable_task_force) + "\n\n" + getString(R.string.lbl_are_you_sure);
        } else {
            message = getString(R.string.lbl_task_has_not_been_sent_delete) + "\n\n" + getString(R.string.lbl_are_you_sure);
        }
        showAlertDialog(title, message);
    }

    /**
     * Called from onCreate only with a non-null Bundle; the presenter comes from StateStore rather
     * than the Bundle.
     */
    private void restoreState(Bundle state) {
        taskPresenter = (TaskPresenter) StateStore.load("TaskActivityPresenter");
        disableOnBackPressed = state.getBoolean("DISABLE_ON_BACK_PRESSED");
        String folderString = state.getString("folder_guid");
        // Empty or missing strings map back to null ids, matching the null strings
        // onSaveInstanceState writes for absent ids.
        folderId = TextUtils.isEmpty(folderString) ? null : UUID.fromString(folderString);
        String taskString = state.getString("task_guid");
        taskId = TextUtils.isEmpty(taskString) ? null : UUID.fromString(taskString);
        readOnly = state.getBoolean("is_read_only");
        currentPage = state.getInt("current_page");
        action = state.getString("INTENT_ONE_CLICK_RECORDER");
    }

    //Alert Dialog used to confirm with user if they would like to cancel task
    private void showConfirmDialog(int titleResourceId, int contentResourceId) {
        // Both buttons go through the discard handlers, so the same dialog serves the titled
        // position-1 case and the plain one.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this).setMessage(contentResourceId)
                .setPositiveButton(R.string.lbl_dialog_ok, (dialog, which) -> onDiscardPositive(dialog, which))
                .setNegativeButton(R.string.lbl_dialog_cancel, (dialog, which) -> onDiscardNegative(dialog, which));

        if (titleResourceId > 0) {
            builder.setTitle(titleResourceId);
        }

        builder.show();
    }

    private void showAlertDialog(int titleResourceId, String message) {
        // Used only for resend; the positive delete button runs onDeletePositive.
        new MaterialAlertDialogBuilder(this).setTitle(titleResourceId)
                .setMessage(message)
                .setPositiveButton(R.string.lbl_dialog_delete, (dialog, which) -> onDeletePositive(dialog, which))
                .setNegativeButton(R.string.lbl_dialog_cancel, (dialog, which) -> onDeleteNegative(dialog, which))
                .show();
    }

    @Override public void onFragmentReady() {
        // Each ready signal from a fragment makes the presenter recompute the editable state.
        taskPresenter.refreshEditableState();
    }

    @Override public void setLoading2(boolean isLoading) {
        if (menu == null) {
            return;
        }
        // Item 0 shows only while loading and only on tablets; on phones it stays hidden whatever
        // isLoading is.
        menu.getItem(0).setVisible(isLoading && isTablet());
    }

    @Override public void registerView(MainView view) {
        taskPresenter.setTaskView(view);
    }

    @Override public void setActionColor(int color) {
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, color)));
    }

    private void initComponent() {
        // Replaces any existing component; getComponent builds one only when none exists yet.
        activityComponent = TaskActivityComponent.builder().presenterModule(getSearchQuery()).serviceModule(createHelper()).useCaseModule(new UseCaseModule2()).build();
    }

    // Builds the activity component on first access.
    public TaskActivityInjector getComponent() {
        if (activityComponent == null) initComponent();

        return activityComponent;
    }

    @Override public void onProgressEnded() {
        disableOnBackPressed = false;
    }

    /**
     * When the field is still null, takes the presenter parked in StateStore and keeps it; returns
     * null if none was parked.
     */
    public TaskPresenter getPresenter() {
        if(taskPresenter == null){
            taskPresenter = (TaskPresenter) StateStore.load("TaskActivityPresenter");
        }
        return taskPresenter;
    }

    @Override public void onProgressStarted() {
        disableOnBackPressed = true;
    }

    @Override public void loadTaskFolder(UUID taskFolderId) {
        taskPresenter.setFolderId(taskFolderId);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These two request codes are forwarded to the profile page only on RESULT_OK, and the
        // search is cleared when there is no profile fragment. Every other code goes to the
        // attachment fragment whatever the result.
        if (requestCode == 12221 || requestCode == 12222) {
            if (resultCode == RESULT_OK) {
                ProfileFragment frag = pagerAdapter.getProfileFragment();
                if(frag == null){
                    clearSearch();
                }else{
                    frag.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            AttachmentFragment frag = pagerAdapter.getAttachmentFragment();
            if(frag != null){
                frag.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override public void onActionModeEnded() {
        // Restores the primary colour that setActionColor may have replaced while action mode was
        // active.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)));
    }

    /** The profile changed a value: the task is saved before it is sent. */
    @Override public void setLoading(boolean isLoading) {
        taskPresenter.setCompleted(isLoading);
    }

    public void hideAttachMenu() {
        // Assumes onCreateOptionsMenu has already stored the menu.
        menu.findItem(R.id.menu_attach).setVisible(false);
    }

    public void showAttachMenu() {
        menu.findItem(R.id.menu_attach).setVisible(true);
    }

    public void openVoiceAttachment() {
        // Phones open attachments in a separate screen of the voice type; tablets keep the
        // attachment fragment in the pager instead, see showItem.
        if(!isTablet()){
            AttachmentActivity.start(this, folderId, taskId, readOnly, true, TaskType.Voice);
        }
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // The profile fragment sees every touch first but cannot consume it; normal dispatch still
        // decides the result.
        ProfileFragment frag = pagerAdapter.getProfileFragment();
        if(frag != null){
            frag.handleDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override public boolean shouldLoadArguments() {
        // True once a presenter exists; false before onCreate sets one or when a restore found
        // none.
        return taskPresenter != null;
    }

    @Override public void onTaskSaved() {
        taskPresenter.saveIfChanged();
    }

    @Override public void onTaskCancelled() {
        taskPresenter.updateTaskOnServer();
    }

    public void exitToList() {
        // Same routing as leaving the recorder page by back, without the folder fallback or
        // recordTaskAction; callers such as the permission dialog finish afterwards.
        if (isOneClickRecord()) {
            if (isSyncEnabled()) {
                launchActivitySimple(this, BrilaTroGoActivity.class, true);
            }else {
                launchActivitySimple(this, TaskListActivity.class, true);
            }
        }
        StateStore.store("TaskActivityPresenter", null);
    }

    @Override public void onSendFinished() {
        // Goes through getPresenter so a presenter parked in StateStore is used even while the
        // field is null.
        getPresenter().sendTask();
    }

    public void requestRecordPermissions() {
        // From Android 12 (API S) Bluetooth connect is a runtime permission, so it is checked and
        // requested with the other two; below S only record and phone state are needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean grantRecord = ActivityCompat.checkSelfPermission(this, RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            boolean grantBluetooth = ActivityCompat.checkSelfPermission(this, BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
            boolean grantPhoneState = ActivityCompat.checkSelfPermission(this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

            if (!grantRecord || !grantBluetooth || !grantPhoneState) {
                // Request code 1 is the one onRequestPermissionsResult handles; record audio and
                // phone state sit at indexes 0 and 1 in every request array here, which that check
                // relies on.
                ActivityCompat.requestPermissions(this, new String[]{RECORD_AUDIO, READ_PHONE_STATE, BLUETOOTH_CONNECT}, 1);
            } else {
                // Reached only when all three permissions are already granted.
                if (ActivityCompat.checkSelfPermission(this, RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    onPermissionsGranted();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{RECORD_AUDIO, READ_PHONE_STATE}, 1);
                }
            }
        } else {
            if (ActivityCompat.checkSelfPermission(this, RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{RECORD_AUDIO, READ_PHONE_STATE}, 1);
            }
        }
    }

    @Override
    public void showError(int attachedFilesCount) {
        // The badge views exist only after onPrepareOptionsMenu; counts arriving earlier are
        // dropped, and onPrepareOptionsMenu asks for the count again.
        if (attachLayout == null) {
            return;
        }

        attachCount = attachedFilesCount;

        // Zero hides the badge and, for a read-only task, the attach item, since nothing can be
        // opened; any other count shows both, for example 3 shows the text "3".
        if (attachedFilesCount == 0) {
            attachLayout.setVisibility(View.GONE);
            if(readOnly){
                hideAttachMenu();
            }
        } else {
            showAttachMenu();
            attachLayout.setVisibility(View.VISIBLE);
            attachCountView.setText(attachedFilesCount + "");
        }
    }

    @Override public void setActivityTitle(String title) {
        taskPresenter.setTaskTitle(title);
    }

    @Override public void showItem(TaskModel item) {
        // Keeps an id passed in the intent; otherwise adopts the shown task's id so later
        // attachment count loads use it.
        if (taskId == null) {
            taskId = item.getTaskId();
        }

        //On tablets the attachment fragment follows the shown task
        if(isTablet()){
            AttachmentFragment fragment = pagerAdapter.getAttachmentFragment();
            if(fragment!=null){
                fragment.setFolderGuid(item.getTaskId());
                fragment.setReadOnly(readOnly);
            }
        }


        if (item != null) {
            // True for DRAFT, or for PENDING, COMPLETE or IN_PROGRESS when isEditable() is false;
            // for example a PENDING task with isEditable() true gives false and shows settings.
            // settingsItem is assigned only in onPrepareOptionsMenu, so that must have run first.
            Boolean isEditable = item.getStateId().equals(TaskEntity.StateGuid.DRAFT) ||
                    (item.getStateId().equals(TaskEntity.StateGuid.PENDING) && !item.isEditable()) ||
                    (item.getStateId().equals(TaskEntity.StateGuid.COMPLETE) && !item.isEditable()) ||
                    (item.getStateId().equals(TaskEntity.StateGuid.IN_PROGRESS) && !item.isEditable());
            settingsItem.setVisible(!isEditable);
        }
    }

    //Lifecycle Implementation
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recorder);

        ButterKnife.bind(this);
        setupToolbar(mToolbar);

        initComponent();

        // Read before the saved-state branch; on restore, restoreState overwrites it with the
        // saved value.
        action = getIntent().getAction();

        if (savedInstanceState == null) {
            // Only fresh starts inject; the presenter is used below without a null check, so it
            // has to be set by this point.
            getComponent().inject(this);
            Bundle args = getIntent().getExtras();
            if (args != null) {
                folderId = (UUID) args.getSerializable("folder_guid");
                taskId = (UUID) args.getSerializable("task_guid");
                readOnly = args.getBoolean("is_read_only");
            }

            if (!isTablet()) {
                // Phones start on page 0; tablets keep the default of 1.
                currentPage = 0;
            }
        } else {
            restoreState(savedInstanceState);
            // Without a parked presenter the saved state cannot continue, so the search is cleared
            // and setup stops with no adapter on the pager.
            if (taskPresenter == null) {
                clearSearch();
                return;
            }
        }

        // The adapter's layout depends on device type, orientation, read-only and one-click mode,
        // so page positions elsewhere are taken from its getters.
        pagerAdapter = TaskPagerAdapter2.createPagerAdapter(getSupportFragmentManager(), folderId, taskId, isTablet(), readOnly, isLandscape(), isOneClickRecord());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(currentPage, false);
        // Added after setting the first page, so that initial selection does not reach
        // onPageSelected.
        mViewPager.addOnPageChangeListener(this);
        getWindow().setSoftInputMode(32);

        taskPresenter.setContext(getApplicationContext());
        taskPresenter.setListView(this);
        taskPresenter.setPaused(readOnly);
        taskPresenter.subscribeLowMemory();
        // A missing extra passes null.
        taskPresenter.setReplyTask((FileAttachment) getIntent().getParcelableExtra("pending_attachments"));
    }

    @Override public void onPageSelected(int position) {
        // Stored so onSaveInstanceState can bring back the same page; a position matching none of
        // the three getters only updates currentPage.
        currentPage = position;
        if (pagerAdapter.getRecorderPosition() == position) {
            taskPresenter.refreshView();
        } else if (pagerAdapter.getProfilePosition() == position) {
            taskPresenter.notifyListChanged();
        } else if (pagerAdapter.getAttachmentPosition() == position) {
            taskPresenter.onViewReady();
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    public void showSnackbar(int message) {
        // Kept so onResume can dismiss it through dismissSnackbar.
        snackbar = SnackbarHelper.make(mViewPager, message);
        snackbar.show();
    }

    @Override
    public void onNavigateBack() {
        taskPresenter.refreshTaskView();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recorder, menu);
        // Stored for the refresh methods, which skip work while it is null.
        this.menu = menu;

        //Hide attachment menu for tablet
        if(isTablet()){
            hideAttachMenu();
        }

        // Order matters: setRefreshing(false) disables item 2 and hides resend, then refresh
        // enables item 2 again when the task allows, so refresh decides that item.
        setRefreshing(false);
        refresh();
        return true;
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the click listener and badge views are bound
        // again and the count is requested again each time.
        MenuItem attachItem = menu.findItem(R.id.menu_attach);
        MenuItem sendItem = menu.findItem(R.id.menu_send);
        settingsItem = menu.findItem(R.id.menu_settings);
        sendItem.setVisible(isTablet());
        LinearLayout attachFrame = (LinearLayout) attachItem.getActionView();
        attachFrame.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A read-only task opens only when it has attachments; an editable task always
                // opens.
                if(attachCount > 0 || !readOnly) {
                    openVoiceAttachment();
                }
            }
        });
        attachLayout = (LinearLayout) attachFrame.findViewById(R.id.attach_action_layout);
        // Hidden until showError receives a non-zero count from loadAttachmentCount.
        attachLayout.setVisibility(View.GONE);
        attachCountView = (TextView) attachFrame.findViewById(R.id.attach_count);
        if(taskPresenter == null) {
            clearSearch();
        }else{
            taskPresenter.loadAttachmentCount(taskId);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                // Checks only indexes 0 and 1, record audio and phone state; the Bluetooth result
                // at index 2 is not read. An empty result, as Android gives for an interrupted
                // request, does nothing.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionsGranted();
                } else {
                    // Not cancellable, so OK is the only way out and it leaves the task screen.
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.lbl_we_need_tpermission_to_record)
                            .setCancelable(false)
                            .setPositiveButton(R.string.lbl_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    exitToList();
                                    finish();
                                }
                            }).show();
                }
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        dismissSnackbar();

        // Sets this activity as the list view again when the presenter has none.
        if(taskPresenter.getListView() == null){
            taskPresenter.setListView(this);
        }

        // Refreshes the badge only once the menu views exist.
        if(attachLayout != null){
            taskPresenter.loadAttachmentCount(taskId);
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("onSaveInstanceState");
        // The presenter cannot go into the Bundle, so it is parked under the same key restoreState
        // and getPresenter read.
        StateStore.store("TaskActivityPresenter", taskPresenter);
        outState.putBoolean("DISABLE_ON_BACK_PRESSED", disableOnBackPressed);
        outState.putString("folder_guid", folderId != null ? folderId.toString() : null);
        outState.putString("task_guid", taskId != null ? taskId.toString() : null);
        outState.putBoolean("is_read_only", readOnly);
        outState.putInt("current_page", currentPage);
        outState.putString("INTENT_ONE_CLICK_RECORDER", action);
    }

    @Override protected void onDestroy() {
        // Releases the presenter and drops the stored copy, unless a configuration change
        // recreates the screen, which takes the presenter back from StateStore.
        if (taskPresenter != null && !isChangingConfigurations()) {
            taskPresenter.release();
            StateStore.store("TaskActivityPresenter", null);
        }
        super.onDestroy();
    }

    @Override protected void onUserLeaveHint() {
        if(taskPresenter != null){
            // Passes false, where leaving through back passes true.
            taskPresenter.recordTaskAction(false);
        }
        super.onUserLeaveHint();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Actions from a new intent delivered to the running activity go to the recorder fragment,
        // when one exists.
        if(pagerAdapter.getRecorderFragment() != null){
            pagerAdapter.getRecorderFragment().handleNotificationAction(intent);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_discard:
                showDiscardDialog();
                return true;
            case R.id.menu_resend:
                showResendDialog();
                return true;
            case R.id.menu_send:
                // Send takes the same path fragments use through onSendFinished.
                onSendFinished();
                return true;
            case android.R.id.home:
                // Toolbar home follows the back rules, including being ignored during progress.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
