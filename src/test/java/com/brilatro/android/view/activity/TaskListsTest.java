package com.brilatro.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.RecorderStart;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.TaskEntity;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import host.AppRunner;

/**
 * The Tasks tab (FoldersFragment) and its folder pages (TaskListFragment), reached from the app's
 * start. The app has no sync adapter (README): the folders and the tasks of a folder that its sync
 * would store are stored here through the app's own data layer before the start.
 */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class TaskListsTest {

    private static final String TEAM = "12345678-1234-4234-8234-123456789012";
    /** The seed's "Clinic letter", listed in work in progress. */
    private static final String LETTER = "9c1d2e3f-4a5b-4c6d-8e7f-0a1b2c3d4e61";

    private AppSession session;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        session = new AppSession().signIn();
        List<FolderEntity> folders = new ArrayList<>();
        folders.add(new FolderEntity(FolderEntity.DefaultGuid.COMPLETED.toString(), "Completed", 0, "Completed", true));
        folders.add(new FolderEntity(TEAM, "Team", 0, "Team", false));
        folders.add(new FolderEntity(FolderEntity.DefaultGuid.DRAFTS.toString(), "Drafts", 0, "Drafts", true));
        folders.add(new FolderEntity(FolderEntity.DefaultGuid.WORK_IN_PROGRESS.toString(), "WIP", 1, "WIP", true));
        folders.add(new FolderEntity(FolderEntity.DefaultGuid.OUTBOX.toString(), "Outbox", 0, "Outbox", true));
        session.component.taskDataManager().saveFolders(folders);
        storeTasks(FolderEntity.DefaultGuid.WORK_IN_PROGRESS, task(LETTER, "Clinic letter", 1));
        home = session.launch();
        HomeScreenTest.settle();
    }

    /** A task as the sync stores what the gateway lists (type 1 voice, 2 Now). */
    private TaskEntity task(String id, String title, int type) {
        TaskEntity task = new TaskEntity();
        task.setObjectGuid(id);
        task.setTitle(title);
        task.setAuthor("author@example.com");
        task.setAuthorGuid(session.component.preferences().readString("authorGuid", ""));
        task.setTaskType(type);
        task.setState(TaskEntity.StateGuid.COMPLETE.toString());
        task.setCreationDate(new Date());
        return task;
    }

    private void storeTasks(UUID folder, TaskEntity... tasks) {
        session.component.taskDataManager().saveTasks(folder, new ArrayList<>(Arrays.asList(tasks)), true);
    }

    @After
    public void tearDown() {
        session.close();
    }

    private TabLayout tabs() {
        return home.findViewById(R.id.tab_layout);
    }

    private void selectTab(int index) throws InterruptedException {
        tabs().getTabAt(index).select();
        HomeScreenTest.settle();
    }

    /** The row of the shown page's list that shows the text. */
    private View row(String text) {
        RecyclerView list = page().findViewById(R.id.task_items_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in" + texts(list));
    }

    /** The page the pager shows. */
    private View page() {
        ViewPager pager = home.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && ReflectionHelpers.<Integer>getField(lp, "position") == pager.getCurrentItem()) {
                return child;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        RecorderStart.collectTexts(v, b);
        return b.toString();
    }

    /** The extras of the last sync the app asked the host's sync manager for. */
    private Bundle requestedSync() {
        Account[] accounts = AccountManager.get(home.getApplicationContext()).getAccounts();
        assertEquals(1, accounts.length);
        Bundle extras = ShadowContentResolver.getStatus(accounts[0], "com.brilatro.android.data").syncExtras;
        assertEquals("syncTasks", extras.getString("syncType"));
        return extras;
    }

    @Test
    public void tasksTabShowsTheStaticFoldersInOrderAndMore() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs().getTabCount(); i++) {
            titles.add(String.valueOf(tabs().getTabAt(i).getText()));
        }
        assertEquals("[Drafts, Outbox, Work in progress, Completed, More]", titles.toString());
    }

    @Test
    public void folderPageListsItsTasksAndATapOpensTheTask() throws Exception {
        selectTab(2);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        row("Clinic letter").performClick();
        HomeScreenTest.settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LETTER, String.valueOf(next.getSerializableExtra("task_guid")));
    }

    @Test
    public void pullToRefreshAsksTheSyncForTheFoldersTasks() throws Exception {
        selectTab(3);
        SwipeRefreshLayout swipe = page().findViewById(R.id.items_srl);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        HomeScreenTest.settle();
        Bundle extras = requestedSync();
        assertEquals(FolderEntity.DefaultGuid.COMPLETED.toString(), extras.getString("taskParamFolderGuid"));
    }

    /** More -> the folder: its own list screen (TaskListActivity) as the home screen starts it. */
    private Activity openTeamFolder() throws Exception {
        selectTab(4);
        RecyclerView list = page().findViewById(R.id.folder_items_rv);
        assertEquals("\n  Team", texts(list));
        list.getChildAt(0).performClick();
        HomeScreenTest.settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TaskListActivity.class.getName(), next.getComponent().getClassName());
        Activity taskList = Robolectric.buildActivity(TaskListActivity.class, next).setup().get();
        HomeScreenTest.settle();
        return taskList;
    }

    @Test
    public void moreTabOpensAFoldersTaskListWhichSyncsAndOpensItsTasks() throws Exception {
        storeTasks(UUID.fromString(TEAM), task("7e000000-0000-4000-8000-000000000001", "Team memo", 1));
        Activity taskList = openTeamFolder();
        // The folder's list screen asks the sync for the folder's tasks as it opens, and lists them.
        assertTrue(texts(taskList.getWindow().getDecorView()).contains("Team"));
        assertEquals(TEAM, requestedSync().getString("taskParamFolderGuid"));
        RecyclerView list = taskList.findViewById(R.id.task_items_rv);
        list.getChildAt(list.getChildCount() - 1).performClick();
        HomeScreenTest.settle();
        Intent task = shadowOf(taskList).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("7e000000-0000-4000-8000-000000000001", String.valueOf(task.getSerializableExtra("task_guid")));
    }

    @Test
    public void aFolderTaskListClosesWhenTheSyncNoLongerListsItsFolder() throws Exception {
        Activity taskList = openTeamFolder();
        // The next folder sync stores the folders without this one.
        session.component.taskDataManager().saveFolders(new ArrayList<>(Collections.singletonList(
                new FolderEntity(FolderEntity.DefaultGuid.DRAFTS.toString(), "Drafts", 0, "Drafts", true))));
        HomeScreenTest.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeScreenTest.settle();
        assertTrue(taskList.isFinishing());
    }

    @Test
    public void aNowTaskOpensInTheNowScreenAndItsResultShowsAMessage() throws Exception {
        storeTasks(FolderEntity.DefaultGuid.OUTBOX, task("5a000000-0000-4000-8000-000000000001", "Ward note", 2));
        selectTab(1);
        row("Ward note").performClick();
        HomeScreenTest.settle();
        Intent now = shadowOf(home).getNextStartedActivity();
        assertEquals(NowActivity.class.getName(), now.getComponent().getClassName());
        assertEquals("5a000000-0000-4000-8000-000000000001", String.valueOf(now.getSerializableExtra("task_guid")));
        // The Now screen ends with "sent" (122): the Tasks tab says so.
        shadowOf(home).receiveResult(now, 122, null);
        HomeScreenTest.settle();
        assertTrue(texts(home.getWindow().getDecorView()).contains("Task sent"));
    }

    @Test
    public void scrollingToTheEndOfAFullPageAsksForTheNextPage() throws Exception {
        TaskEntity[] tasks = new TaskEntity[30];
        for (int i = 0; i < 30; i++) {
            tasks[i] = task(String.format("7a000000-0000-4000-8000-%012d", i), "Report " + i, 1);
            tasks[i].setCreationDate(new Date(1700000000000L + i * 60000L));
        }
        storeTasks(FolderEntity.DefaultGuid.COMPLETED, tasks);
        selectTab(3);
        RecyclerView list = page().findViewById(R.id.task_items_rv);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        HomeScreenTest.settle();
        Bundle extras = ShadowContentResolver.getStatus(AccountManager.get(home.getApplicationContext()).getAccounts()[0],
                "com.brilatro.android.data").syncExtras;
        assertEquals("getMoreTasks", extras.getString("syncType"));
        assertEquals(FolderEntity.DefaultGuid.COMPLETED.toString(), extras.getString("taskParamFolderGuid"));
        assertEquals("2", extras.getString("taskParamPage"));
        assertEquals(String.format("7a000000-0000-4000-8000-%012d", 0), extras.getString("taskParamLastGuid"));
    }
}
