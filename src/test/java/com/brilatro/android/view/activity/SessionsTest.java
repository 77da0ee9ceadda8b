/*
 * Drives the Session tab and a session's item screen as a user would, in a signed-in AppSession
 * whose gateway serves the sessions, items and rights the tests set up. Each test launches the
 * home screen, waits through Screens.await for the tab and its list, then pulls to refresh, picks
 * a menu filter, types a search or taps a row, and checks the texts shown or the intent started.
 * Because await runs the main looper until its state holds, the assertions after it read views the
 * fetches have already filled. A second launch in one test shares the session, so it sees what the
 * first launch stored.
 */
package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.await;
import static com.brilatro.android.view.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

import app.model.SessionValues;

import host.AppRunner;

/** The Session tab (clients mode: the user holds the sessions right) and a session's items. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class SessionsTest {
    /**
     * Made fresh by setUp for each test and closed in tearDown, so rights and sessions granted in
     * one test stay out of the next.
     */
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = new AppSession();
        // Granted before signIn, which is what stores the user's rights; the Session tab only
        // appears once that right is stored.
        session.gateway.data().grantRight("author@example.com", "78d4baa9-97fa-40f9-bbc3-954ff095eae0");
        session.signIn();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * The start, then the Session tab: it comes once the sign-in has stored the user's sessions
     * right, and lists the sessions once they are fetched.
     */
    private Activity sessionTab() throws Exception {
        Activity home = session.launch();
        // If the view lookup throws while the screen is still building, await counts that as not
        // holding and keeps running the looper.
        await("the Session tab shown", () -> home.findViewById(R.id.navButtonSession).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.navButtonSession).performClick();
        // The fixture session's name appearing means the fetch landed and the list drew it.
        await("the user's sessions listed", () -> texts(home).contains("Ward round"));
        return home;
    }

    @Test
    public void theTabListsTheUsersSessionsAndAPullFetchesNewOnes() throws Exception {
        Activity home = sessionTab();
        String opened = texts(home);
        assertTrue(opened, opened.contains("Clients") && opened.contains("Ward round"));
        // Added only after the first fetch, so it can reach the list only through a new request.
        session.gateway.data().addSession("5e55e551-0000-4000-8000-000000000001",
                "5e55e551-0000-4000-8000-000000000002", "Night round");
        SwipeRefreshLayout pull = home.findViewById(R.id.session_list_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        await("the new session listed", () -> texts(home).contains("Night round"));
        // The refresh must keep the sessions already listed, not replace them with the new one
        // alone.
        assertTrue(texts(home), texts(home).contains("Ward round"));
    }

    private static androidx.appcompat.widget.Toolbar toolbar(Activity home) {
        return home.findViewById(R.id.toolbar);
    }

    /** The menu's choice, then the sessions fetched again and listed. */
    private void choose(Activity home, int item) throws Exception {
        // Both counts are taken before the menu action, so the awaits below see only what the
        // choice causes: with 2 requests answered so far, the wait ends at 3.
        int asked = sessionRequests();
        AtomicInteger drawn = Screens.redraws(home.findViewById(R.id.sessionRecyclerView));
        assertTrue(toolbar(home).getMenu().performIdentifierAction(item, 0));
        await("the sessions fetched again", () -> sessionRequests() > asked);
        // A redraw count above zero shows the list changed after the choice, not that it still
        // shows what it held before.
        await("the sessions listed again", () -> drawn.get() > 0 && texts(home).contains("Ward round"));
    }

    private int sessionRequests() {
        // Counts answered GETs matching the pattern: both /api/sessions and
        // /api/v2/sessions?filter=x count, a POST does not.
        return session.gateway.answered("GET /api/(v\\d+/)?sessions(\\?.*)?");
    }

    /** The user holds both session view rights; another author (Tess Typist) has "Theatre list". */
    @Test
    public void showMyTasksAndShowAllTasksListTheChosenSessionsAndTheChoiceIsKept() throws Exception {
        // The second view right, granted before the first launch of this test.
        session.gateway.data().grantRight("author@example.com", "ae5ff951-aef8-4578-8b93-4a574b023d4e");
        Activity home = sessionTab();
        // The filtered choice is checked on the first launch, before anything is stored.
        assertTrue(toolbar(home).getMenu().findItem(R.id.filter_action_dropdown_showFiltered).isChecked());
        String mine = texts(home);
        assertTrue(mine, mine.contains("Ward round") && !mine.contains("Theatre list"));
        choose(home, R.id.filter_action_dropdown_showAll);
        await("the other author's session listed", () -> texts(home).contains("Theatre list"));
        assertTrue(texts(home), texts(home).contains("Ward round"));

        // The app started again: the menu shows the stored choice.
        Activity again = sessionTab();
        // A new screen in the same session: showAll checked proves the choice was stored, not only
        // held by the first screen.
        assertTrue(toolbar(again).getMenu().findItem(R.id.filter_action_dropdown_showAll).isChecked());
        choose(again, R.id.filter_action_dropdown_showFiltered);
        String shown = texts(again);
        assertTrue(shown, shown.contains("Ward round"));
        assertFalse(shown, shown.contains("Theatre list"));
    }

    @Test
    public void withoutTheViewAllUsersRightShowAllTasksKeepsToTheUsersSessions() throws Exception {
        Activity home = sessionTab();
        // Without the second right the choice still triggers a fetch, which choose waits for, yet
        // the other author's session stays out.
        choose(home, R.id.filter_action_dropdown_showAll);
        String shown = texts(home);
        assertTrue(shown, shown.contains("Ward round"));
        assertFalse(shown, shown.contains("Theatre list"));
    }

    @Test
    public void searchFiltersTheSessions() throws Exception {
        Activity home = sessionTab();
        ((EditText) home.findViewById(R.id.search_view_edit_text)).setText("zzz");
        // No session matches the text, so the list's empty message repeats it.
        await("no session matching", () -> texts(home).contains("No sessions match zzz"));
        String shown = texts(home);
        assertTrue(shown, shown.contains("No sessions match zzz"));
        assertFalse(shown, shown.contains("Ward round"));
    }

    private Activity openSession() throws Exception {
        Activity home = sessionTab();
        RecyclerView list = home.findViewById(R.id.sessionRecyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap only records the intent; the item screen is built from it by hand below.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("the session tap started nothing", intent);
        assertEquals(SessionItemActivity.class.getName(), intent.getComponent().getClassName());
        Activity items = Robolectric.buildActivity(SessionItemActivity.class, intent).setup().get();
        await("the session's items listed", () -> texts(items).contains("Ann Lee"));
        return items;
    }

    @Test
    public void aSessionOpensItsItems() throws Exception {
        Activity items = openSession();
        String shown = texts(items);
        assertTrue(shown, shown.contains("Patient") && shown.contains("Ann Lee") && shown.contains("Bob Stone"));
        // Titled with the session; no empty-list message under the full list.
        assertEquals("Ward round", String.valueOf(((androidx.appcompat.app.AppCompatActivity) items).getSupportActionBar().getTitle()));
        assertFalse(shown, shown.contains("No clients"));
    }

    @Test
    public void searchFiltersTheItems() throws Exception {
        Activity items = openSession();
        ((EditText) items.findViewById(R.id.search_view_edit_text)).setText("bob");
        // Waits on the non-matching row disappearing, since the matching row was shown before the
        // filter too.
        await("the items filtered", () -> !texts(items).contains("Ann Lee"));
        String shown = texts(items);
        assertTrue(shown, shown.contains("Bob Stone"));
        assertFalse(shown, shown.contains("Ann Lee"));
    }

    @Test
    public void anItemStartsATaskWithTheSessionValues() throws Exception {
        Activity items = openSession();
        RecyclerView rows = items.findViewById(R.id.sessionItemRecyclerView);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits for the start instead of reading it at once as openSession does.
        Intent task = AppSession.awaitNextStarted(items, Screens.BOUND_MILLIS);
        assertNotNull("the item tap started nothing", task);
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        SessionValues values = task.getParcelableExtra("SESSION_VALUES_EXTRA");
        // The session and the item the task is for.
        assertEquals("5e55e551-0000-4000-8000-000000000001", values.getParentName());
        assertEquals("17e40001-0000-4000-8000-000000000001", values.getDefaultValue());
    }
}
