package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.ApprovalsTest.settle;
import static com.brilatro.android.view.activity.ApprovalsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import host.AppRunner;

/** The Session tab (clients mode: the user holds the sessions right) and a session's items. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class SessionsTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = new AppSession();
        session.gateway.data().grantRight("author@example.com", "78d4baa9-97fa-40f9-bbc3-954ff095eae0");
        session.signIn();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private Activity sessionTab() throws Exception {
        Activity home = session.launch();
        settle(1000);
        home.findViewById(R.id.navButtonSession).performClick();
        settle(1500);
        return home;
    }

    @Test
    public void theTabListsTheUsersSessions() throws Exception {
        Activity home = sessionTab();
        String shown = texts(home);
        assertTrue(shown, shown.contains("Clients"));
        assertTrue(shown, shown.contains("Ward round"));
    }

    @Test
    public void searchFiltersTheSessions() throws Exception {
        Activity home = sessionTab();
        ((EditText) home.findViewById(R.id.search_view_edit_text)).setText("zzz");
        settle(1000);
        String shown = texts(home);
        assertTrue(shown, shown.contains("No sessions match zzz"));
        assertFalse(shown, shown.contains("Ward round"));
    }

    @Test
    public void aSessionTapOpensItsItemsScreen() throws Exception {
        Activity home = sessionTab();
        RecyclerView list = home.findViewById(R.id.sessionRecyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("the session tap started nothing", intent);
        assertEquals(SessionItemActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getExtras().get("SESSION_EXTRA"));
    }
}
