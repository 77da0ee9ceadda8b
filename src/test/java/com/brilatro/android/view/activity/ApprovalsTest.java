/*
 * Drives the approvals flow from the home screen. A signed-in AppSession launches the start
 * screen; approvalsTab waits for the tab and the sign-in's sync, and openApproval taps the first
 * row and builds the started ApprovalActivity from its intent. Each test then acts on that screen
 * and checks the session's gateway data for the recorded state and comment. Every wait goes
 * through Screens.await with a named condition, because lists, fetches and gateway calls finish on
 * other threads. setUp signs in a fresh session and tearDown closes it, so no state carries
 * between tests.
 */
package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.await;
import static com.brilatro.android.view.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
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

import host.AppRunner;
import host.HostContentResolver;

/** The Approvals tab and the approval screen, reached from the home screen. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class ApprovalsTest {
    /**
     * Id of the seeded approval the tests act on; a null gateway state for it means it has not
     * been actioned yet.
     */
    private static final String APPROVAL = "b1a2c3d4-e5f6-4a7b-8c9d-0e1f2a3b4c81";
    /**
     * Id of the document attached to that approval, whose availability at the gateway the retry
     * test switches off and on.
     */
    private static final String DOCUMENT = "d0c1b2a3-9f8e-4d7c-8b6a-5f4e3d2c1b01";
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = new AppSession().signIn();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * The start, then the Approvals tab: it comes once the user's rights are stored, and lists the
     * approvals once the sign-in's sync has stored them.
     */
    private Activity approvalsTab() throws Exception {
        Activity home = session.launch();
        // Clicking before this wait would act on a button that is not shown yet.
        await("the Approvals tab shown", () -> home.findViewById(R.id.navButtonApprovals).getVisibility() == View.VISIBLE);
        // The tab lists what is stored when it opens (a sync's news of more comes to it once it
        // has subscribed, on a worker thread): the sign-in's sync done first.
        HostContentResolver.awaitSyncs();
        home.findViewById(R.id.navButtonApprovals).performClick();
        // Matching the seeded title proves the rows are bound, so openApproval can take the view
        // holder at position 0.
        await("the user's approvals listed", () -> texts(home).contains("Discharge summary"));
        return home;
    }

    private ApprovalActivity openApproval() throws Exception {
        Activity home = approvalsTab();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a row not laid out, which the wait in
        // approvalsTab guards against.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent instead of launching it, so the screen is built
        // here from that same intent, keeping its extras.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("the row tap started nothing", intent);
        assertEquals(ApprovalActivity.class.getName(), intent.getComponent().getClassName());
        ApprovalActivity approval = Robolectric.buildActivity(ApprovalActivity.class, intent).setup().get();
        View pager = approval.findViewById(R.id.view_pager);
        // Either outcome ends the wait: the retry text is what the failed-download test needs, a
        // page count is what the others need.
        await("the approval's document fetched, its pages or its failure shown", () ->
                pager.findViewById(R.id.textViewRetry).getVisibility() == View.VISIBLE
                        || ((RecyclerView) pager.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        return approval;
    }

    @Test
    public void aRowOpensTheApprovalWithItsDocument() throws Exception {
        ApprovalActivity approval = openApproval();
        String shown = texts(approval);
        assertTrue(shown, shown.contains("Discharge summary") && shown.contains("summary.txt"));
        // The document was fetched and its pages counted (the Aspose stand-in: one page of text).
        RecyclerView pages = approval.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        // A single page is expected for the seeded text document.
        assertEquals(1, pages.getAdapter().getItemCount());
    }

    @Test
    public void aShortTapOnlyHintsToHoldAndHoldingApproveApprovesAtTheGateway() throws Exception {
        ApprovalActivity approval = openApproval();
        // Approving asks for every document read: shown once its first page is drawn.
        await("the document read", () -> approval.presenter2.allDocumentsRead());
        android.view.View button = approval.findViewById(R.id.approve_fab);
        // A down and an up 50 ms apart make a short tap: the button only shows the hold hint, so
        // the gateway state stays null.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        await("the hint to hold shown", () -> texts(approval).contains(approval.getString(R.string.hint_hold_to_sign)));
        assertTrue(texts(approval), texts(approval).contains(approval.getString(R.string.hint_hold_to_sign)));
        assertNull(session.gateway.data().approvalState(APPROVAL));

        // This press sends only ACTION_DOWN, so the button stays held while the await polls, until
        // the approval is sent and the screen finishes.
        down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        await("the approval actioned at the gateway and its screen closed", () ->
                session.gateway.data().approvalState(APPROVAL) != null && approval.isFinishing());
        // The exact state the approve action records at the gateway; the reject test checks a
        // different value.
        assertEquals("{91105b07-89f3-4d7f-8c30-f39b463f4fdd}", session.gateway.data().approvalState(APPROVAL));
        assertTrue(approval.isFinishing());
    }

    @Test
    public void rejectOpensTheNotesWhichCancelClosesAndSubmitRejectsWithTheNote() throws Exception {
        ApprovalActivity approval = openApproval();
        // Reject opens the notes panel rather than acting; cancelling this first time shows
        // nothing reaches the gateway.
        approval.findViewById(R.id.reject_fab).performClick();
        await("the notes shown", () -> approval.findViewById(R.id.notes_panel).getVisibility() == View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, approval.findViewById(R.id.notes_panel).getVisibility());
        approval.findViewById(R.id.approve_notes_cancel_btn).performClick();
        await("the notes closed", () -> approval.findViewById(R.id.notes_panel).getVisibility() == View.GONE);
        assertEquals(android.view.View.GONE, approval.findViewById(R.id.notes_panel).getVisibility());
        assertNull(session.gateway.data().approvalState(APPROVAL));

        approval.findViewById(R.id.reject_fab).performClick();
        await("the notes shown again", () -> approval.findViewById(R.id.notes_panel).getVisibility() == View.VISIBLE);
        ((EditText) approval.findViewById(R.id.notes)).setText("Wrong patient");
        approval.findViewById(R.id.approve_notes_submit_btn).performClick();
        await("the approval actioned at the gateway and its screen closed", () ->
                session.gateway.data().approvalState(APPROVAL) != null && approval.isFinishing());
        assertEquals("{e187f6b5-ab33-4501-8984-b25434774d25}", session.gateway.data().approvalState(APPROVAL));
        assertEquals("Wrong patient", session.gateway.data().approvalComment(APPROVAL));
        assertTrue(approval.isFinishing());
    }

    @Test
    public void retryFetchesADocumentWhoseDownloadFailed() throws Exception {
        // Switched off before opening, so the first fetch fails and the retry text shows.
        session.gateway.data().setDocumentAvailable(DOCUMENT, false);
        ApprovalActivity approval = openApproval();
        android.view.View pager = approval.findViewById(R.id.view_pager);
        assertTrue(texts(approval), texts(approval).contains("The document could not be loaded."));
        session.gateway.data().setDocumentAvailable(DOCUMENT, true);
        // Availability is restored before the tap, so the fetch the retry starts succeeds.
        pager.findViewById(R.id.textViewRetry).performClick();
        RecyclerView pages = pager.findViewById(R.id.recycler_view);
        await("the document fetched again, its pages shown", () -> pages.getAdapter().getItemCount() > 0);
        assertEquals(1, pages.getAdapter().getItemCount());
        // The pager's position label for a single-page document.
        assertTrue(texts(approval), texts(approval).contains("1 of 1"));
    }

    @Test
    public void theTabListsTheUsersApprovalsAndAPullFetchesNewOnes() throws Exception {
        Activity home = approvalsTab();
        String opened = texts(home);
        assertTrue(opened, opened.contains("Discharge summary") && opened.contains("Please approve"));
        // The seed's sent date 2024-03-02T10:00:00, as the device's short date and time.
        assertTrue(opened, opened.contains("3/2/24") && opened.contains("10:00") && !opened.contains("2024-03-02T10:00:00"));
        // A second approval added only at the gateway; the list can show it only after a refresh
        // fetches it.
        session.gateway.data().addApproval(APPROVAL, "c2b3d4e5-f6a7-4b8c-9d0e-1f2a3b4c5d82", "Referral letter");
        SwipeRefreshLayout pull = home.findViewById(R.id.items_srl);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        await("the new approval listed", () -> texts(home).contains("Referral letter"));
        String shown = texts(home);
        // Both titles present shows the refresh adds the new approval beside the stored one rather
        // than replacing it.
        assertTrue(shown, shown.contains("Referral letter") && shown.contains("Discharge summary"));
    }
}
