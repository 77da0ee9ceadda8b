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
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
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
    /** The seed's "Clinic letter" (Pending: work in progress). */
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
        TaskEntity letter = new TaskEntity();
        letter.setObjectGuid(LETTER);
        letter.setTitle("Clinic letter");
        letter.setAuthor("author@example.com");
        letter.setAuthorGuid(session.component.preferences().readString("authorGuid", ""));
        letter.setTaskType(1);
        letter.setState(TaskEntity.StateGuid.PENDING.toString());
        letter.setCreationDate(new Date());
        session.component.taskDataManager().saveTasks(FolderEntity.DefaultGuid.WORK_IN_PROGRESS,
                new ArrayList<>(Collections.singletonList(letter)), true);
        home = session.launch();
        HomeScreenTest.settle();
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
        RecyclerView list = page().findViewById(R.id.task_items_rv);
        assertTrue(texts(list), texts(list).contains("Clinic letter"));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Clinic letter")) row = list.getChildAt(i);
        }
        row.performClick();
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

    @Test
    public void moreTabListsOtherFoldersAndATapOpensTheFoldersTaskList() throws Exception {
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
        // The folder's own list screen asks the sync for the folder's tasks as it opens.
        assertTrue(texts(taskList.getWindow().getDecorView()).contains("Team"));
        assertEquals(TEAM, requestedSync().getString("taskParamFolderGuid"));
    }
}
