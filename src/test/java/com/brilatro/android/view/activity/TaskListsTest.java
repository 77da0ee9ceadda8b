package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.await;
import static com.brilatro.android.view.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.host.AudioDevice;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import host.AppRunner;
import host.HostContentResolver;

/**
 * The Tasks tab (FoldersFragment) and its folder pages (TaskListFragment), reached from the app's
 * start, with the folders and tasks only on the gateway stand-in: the sign-in's first sync (the
 * account's sync adapter, BrilaTroSyncService) stores the folders and the tasks of the tabs' folders,
 * a folder's own list and a pull to refresh sync its tasks, and the end of a list its next page.
 */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class TaskListsTest {

    private static final String TEAM = "12345678-1234-4234-8234-123456789012";
    /** The seed's "Clinic letter", in progress on the gateway. */
    private static final String LETTER = "9c1d2e3f-4a5b-4c6d-8e7f-0a1b2c3d4e61";
    private static final String AUTHOR = "author@example.com";

    private AppSession session;
    private Activity home;

    /**
     * The stand-in holds, besides the seed's two tasks (one in progress, one complete), a folder of
     * its own with a task, and 35 more complete reports: more than the 30 a page holds.
     */
    @Before
    public void setUp() throws Exception {
        session = new AppSession();
        session.gateway.data().addFolder(TEAM, "Team", false);
        session.gateway.data().addTask("7e000000-0000-4000-8000-000000000001", "Team memo", AUTHOR, "Pending", 1,
                "2024-03-03T10:00:00", TEAM);
        for (int i = 0; i < 35; i++) {
            session.gateway.data().addTask(String.format("7a000000-0000-4000-8000-%012d", i), "Report " + i, AUTHOR,
                    "Complete", 1, String.format("2024-01-%02dT%02d:00:00", 1 + i / 24, i % 24), null);
        }
    }

    /** Signs in as the sign-in screen does, then the app's start (which syncs) to the home screen. */
    private void start() throws Exception {
        session.signIn();
        home = session.launch();
        awaitSyncs();
    }

    /**
     * The main thread ran what it had (the sync requests among it) and the syncs requested so far
     * ran; what they fetched lands as the gateway's answers come.
     */
    private void awaitSyncs() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        HostContentResolver.awaitSyncs();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private TabLayout tabs() {
        return home.findViewById(R.id.tab_layout);
    }

    private void selectTab(int index) throws InterruptedException {
        await("the folder tabs shown", () -> tabs() != null && tabs().getTabCount() > index);
        tabs().getTabAt(index).select();
        ViewPager pager = home.findViewById(R.id.pager);
        await("tab " + index + " shown", () -> pager.getCurrentItem() == index);
    }

    /** The row of the list that shows the text (the list laid out tall enough to show it). */
    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in" + texts(list));
    }

    private static boolean lists(RecyclerView list, String text) {
        try {
            return row(list, text) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The list of the page the pager shows, once the page is there. */
    private RecyclerView pageList(int id) throws InterruptedException {
        ViewPager pager = home.findViewById(R.id.pager);
        RecyclerView[] shown = new RecyclerView[1];
        await("the tab's page shown", () -> (shown[0] = shownList(pager, id)) != null);
        return shown[0];
    }

    private static RecyclerView shownList(ViewPager pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && ReflectionHelpers.<Integer>getField(lp, "position") == pager.getCurrentItem()) {
                return child.findViewById(id);
            }
        }
        return null;
    }

    /** The tabs' titles, each with its folder's count when it shows one. */
    private List<String> tabTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs().getTabCount(); i++) {
            TextView count = tabs().getTabAt(i).getCustomView().findViewById(R.id.tv_count);
            titles.add(tabs().getTabAt(i).getText() + (count.getVisibility() == View.VISIBLE && count.length() > 0 ? " " + count.getText() : ""));
        }
        return titles;
    }

    @Test
    public void signInShowsTheGatewaysFoldersWithTheirCounts() throws Exception {
        start();
        String folders = "[Drafts, Outbox, Work in progress 2, Completed 36, More]";
        await("the gateway's folders with their counts", () -> tabTitles().toString().equals(folders));
        assertEquals(folders, tabTitles().toString());
    }

    /**
     * A task that came from the gateway (it carries no recording format) opens on the task screen
     * with its title, workflow and priority, no error dialog, and the audio service bound.
     */
    @Test
    @Config(shadows = {AudioDevice.Recorder.class, AudioDevice.Output.class, AudioDevice.Speaker.class})
    public void aFolderPageListsItsTasksAndATapOpensTheTask() throws Exception {
        session.setUpRecording();
        start();
        selectTab(2);
        RecyclerView list = pageList(R.id.task_items_rv);
        await("the folder's task listed", () -> lists(list, "Clinic letter"));
        row(list, "Clinic letter").performClick();
        Intent next = AppSession.awaitNextStarted(home, Screens.BOUND_MILLIS);
        assertNotNull(next);
        assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LETTER, String.valueOf(next.getSerializableExtra("task_guid")));

        int dialogsBefore = ShadowDialog.getShownDialogs().size();
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, next).setup().get();
        task.findViewById(R.id.profile_fab).performClick();
        await("the task's title shown", () -> texts(task).contains("Clinic letter"));
        await("the task's workflow and priority shown",
                () -> texts(task).contains("Letters") && texts(task).contains("Normal"));
        await("the audio service bound",
                () -> ReflectionHelpers.<Boolean>getField(task.getPresenter(), "serviceBound"));
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs().subList(dialogsBefore, ShadowDialog.getShownDialogs().size())) {
            assertFalse(texts(shown.getWindow().getDecorView()), shown.isShowing());
        }
    }

    /** The tasks (not the date headers) the list holds. */
    private static int tasksShown(RecyclerView list) {
        int tasks = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == list.getAdapter().getItemViewType(1)) tasks++;
        }
        return tasks;
    }

    /** The list scrolled to its end and laid out: its last row is bound, as the user sees it. */
    private static void atItsEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    /** The task list requests for a page after a task that the gateway answered, each its "after" task. */
    private List<String> pagesAsked() {
        List<String> after = new ArrayList<>();
        for (String request : session.gateway.answered()) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^GET /api/v\\d+/tasks\\?.*\\bafter=([^&]+)").matcher(request);
            if (m.find()) after.add(m.group(1).toLowerCase(java.util.Locale.ROOT));
        }
        return after;
    }

    /**
     * Completed holds 36 tasks: scrolling to its end fetches the page after the 30th once and shows
     * the 36; the page after the last task holds that task alone, so the list knows its end and asks
     * for no more while it stays there.
     */
    @Test
    public void scrollingToTheEndOfAFolderFetchesItsNextPageOnceAndNoMore() throws Exception {
        start();
        selectTab(3);
        RecyclerView list = pageList(R.id.task_items_rv);
        await("the first page shown", () -> tasksShown(list) == 30);
        atItsEnd(list);
        awaitSyncs();
        await("the second page shown", () -> tasksShown(list) == 36);

        // The user stays at the end: the list binds its last row again.
        atItsEnd(list);
        Object adapter = list.getAdapter();
        await("the list's end known", () -> !ReflectionHelpers.<Boolean>getField(adapter, "hasMore"));
        awaitSyncs();
        List<String> asked = pagesAsked();
        atItsEnd(list);
        awaitSyncs();
        assertEquals(asked, pagesAsked());
        assertEquals(36, tasksShown(list));
        // The 30th task is Report 6 (newest first); the last one Report 0.
        String report6 = "7a000000-0000-4000-8000-000000000006";
        String report0 = "7a000000-0000-4000-8000-000000000000";
        assertEquals(asked.toString(), report6, asked.get(0));
        assertTrue(asked.toString(), asked.size() <= 2 && (asked.size() == 1 || asked.get(1).equals(report0)));
    }

    @Test
    public void pullToRefreshShowsATaskAddedOnTheGatewayMeanwhile() throws Exception {
        start();
        selectTab(3);
        RecyclerView list = pageList(R.id.task_items_rv);
        session.gateway.data().addTask("7b000000-0000-4000-8000-000000000001", "Discharge note", AUTHOR, "Complete", 1,
                "2024-04-01T09:00:00", null);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        awaitSyncs();
        await("the new task listed", () -> lists(list, "Discharge note"));
    }

    /** More -> the folder: its own list screen (TaskListActivity), which syncs the folder's tasks. */
    private Activity openTeamFolder() throws Exception {
        selectTab(4);
        RecyclerView list = pageList(R.id.folder_items_rv);
        await("the gateway's own folder listed", () -> texts(list).contains("Team"));
        assertEquals("\n  Team\n  1", texts(list));
        list.getChildAt(0).performClick();
        Intent next = AppSession.awaitNextStarted(home, Screens.BOUND_MILLIS);
        assertEquals(TaskListActivity.class.getName(), next.getComponent().getClassName());
        Activity taskList = Robolectric.buildActivity(TaskListActivity.class, next).setup().get();
        awaitSyncs();
        return taskList;
    }

    @Test
    public void moreOpensAFoldersOwnListWhichSyncsItsTasksAndOpensThem() throws Exception {
        start();
        Activity taskList = openTeamFolder();
        RecyclerView list = taskList.findViewById(R.id.task_items_rv);
        await("the folder's task listed", () -> lists(list, "Team memo"));
        row(list, "Team memo").performClick();
        Intent task = AppSession.awaitNextStarted(taskList, Screens.BOUND_MILLIS);
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("7e000000-0000-4000-8000-000000000001", String.valueOf(task.getSerializableExtra("task_guid")));
    }

    @Test
    public void aFoldersListClosesWhenThePeriodicSyncNoLongerFindsTheFolder() throws Exception {
        // Automatic sync every hour, the app's default setting (BrilaTroGoApplication.getDefaultSettings).
        session.component.preferences().putString("optAutoSync", "3600");
        start();
        Activity taskList = openTeamFolder();
        session.gateway.data().removeFolder(TEAM);
        // The host's sync manager runs the account's periodic sync (no extras) when it is due.
        Account account = AccountManager.get(home.getApplicationContext()).getAccounts()[0];
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, "com.brilatro.android.data").size());
        ContentResolver.requestSync(account, "com.brilatro.android.data", new Bundle());
        awaitSyncs();
        await("the folder-gone dialog shown", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the folder's list closed", taskList::isFinishing);
    }

    /**
     * On a gateway whose lists hold the app's own task types (5.3.1 on, over HTTPS as from 5.2), a
     * Now task in progress opens in the Now screen, and its result shows a message.
     */
    @Test
    public void aNowTaskOpensInTheNowScreenAndItsResultShowsAMessage() throws Exception {
        session.gateway.data().addTask("5a000000-0000-4000-8000-000000000001", "Ward note", AUTHOR, "Pending", 2,
                "2024-03-05T10:00:00", null);
        session.signInAt53();
        home = session.launch();
        awaitSyncs();
        selectTab(2);
        RecyclerView list = pageList(R.id.task_items_rv);
        await("the Now task listed", () -> lists(list, "Ward note"));
        row(list, "Ward note").performClick();
        Intent now = AppSession.awaitNextStarted(home, Screens.BOUND_MILLIS);
        assertEquals(NowActivity.class.getName(), now.getComponent().getClassName());
        assertEquals("5a000000-0000-4000-8000-000000000001", String.valueOf(now.getSerializableExtra("task_guid")));
        // The Now screen ends with "sent" (122): the Tasks tab says so.
        shadowOf(home).receiveResult(now, 122, null);
        await("the result's message shown", () -> texts(home.getWindow().getDecorView()).contains("Task sent"));
    }
}
