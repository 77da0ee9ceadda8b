/*
 * Fills in every field of a new voice task's profile through the real screens, then checks what
 * reaches the test gateway once the send service runs. Profile rows open the search screen for a
 * result (request 12221), and the note row opens the notes screen (request 12222).
 * startedForResult builds the started activity and keeps its IntentForResult in the static
 * started; returnResult uses it to hand the result back, so each returnResult must follow the
 * startedForResult for the same screen. pick() taps a listed value and enter() types and adds a
 * new one; both wait until the profile row shows the value. awaitTapsTaken comes before each tap
 * on the task screen.
 */
package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.await;
import static com.brilatro.android.view.activity.Screens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.host.AudioDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import butterknife.internal.DebouncingOnClickListener;
import host.AppRunner;

/** The voice task's profile page: rows picked on the search screen, notes on the notes screen. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class, shadows = { AudioDevice.Recorder.class, AudioDevice.Output.class })
public class ProfileTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        // The test records two takes before filling in the profile, so recording is set up along
        // with sign-in.
        session = new AppSession().signIn().setUpRecording();
    }

    @After
    public void tearDown() {
        session.close();
    }

    // The last entry taken by startedForResult; being static and shared, a second startedForResult
    // before returnResult would hand back the wrong screen's result.
    static ShadowActivity.IntentForResult started;

    /** Hands the started activity's result back to the one that started it. */
    static void returnResult(Activity from, Activity started) {
        // The result is delivered against the stored intent, not one read from from, so from must
        // be the activity that started it.
        shadowOf(from).receiveResult(ProfileTest.started.intent, shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** Starts the activity the profile started for a result, as the system does; returns it built. */
    static Activity startedForResult(Activity from, int requestCode) throws Exception {
        // Takes the entry off the queue, and the request-code check rejects a screen started for
        // some other request.
        started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started", started);
        assertEquals(requestCode, started.requestCode);
        // The class comes from the intent's component name, so one helper builds both the search
        // screen and the notes screen.
        return Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
    }

    /** Waits until the activity has just started one for a result with this request code. */
    private static void awaitStartedForResult(String screen, Activity from, int requestCode) throws Exception {
        await(screen + " started", () -> {
            // peek leaves the entry queued, so startedForResult can still take it.
            ShadowActivity.IntentForResult latest = shadowOf(from).peekNextStartedActivityForResult();
            return latest != null && latest.requestCode == requestCode;
        });
    }

    /**
     * Waits until the screens take a tap again: the rows' and buttons' listeners (ButterKnife's)
     * ignore taps until the main looper has run once after the last one.
     */
    private static void awaitTapsTaken() throws Exception {
        await("the screen taking taps again",
                () -> ReflectionHelpers.getStaticField(DebouncingOnClickListener.class, "enabled"));
    }

    /** A profile row tapped: the search screen (request 12221) opens; returns it built. */
    private static Activity search(TaskActivity task, int row) throws Exception {
        awaitTapsTaken();
        task.findViewById(row).performClick();
        awaitStartedForResult("the search screen", task, 12221);
        Activity search = startedForResult(task, 12221);
        // The search screen is titled with the field it lists.
        CharSequence title = ((androidx.appcompat.app.AppCompatActivity) search).getSupportActionBar().getTitle();
        assertTrue("untitled search screen", title != null && title.length() > 0);
        return search;
    }

    /** A profile row -> the search screen -> the listed value tapped; the profile shows it. */
    private static void pick(TaskActivity task, int row, String value) throws Exception {
        Activity search = search(task, row);
        RecyclerView list = search.findViewById(R.id.search_list);
        await(value + " listed", () -> texts(list).contains(value));
        // Goes through the rows the RecyclerView has laid out and keeps the last one whose text
        // contains the value, so when several rows match, the last one is tapped.
        View found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(value)) found = list.getChildAt(i);
        }
        assertNotNull(value + " is not listed", found);
        found.performClick();
        // Tapping a row finishes the search screen with its result; returnResult then hands that
        // result to the task screen.
        await("the search screen closed with " + value, search::isFinishing);
        assertTrue(search.isFinishing());
        returnResult(task, search);
        await("the profile showing " + value, () -> texts(task.findViewById(row)).contains(value));
        assertTrue(texts(task.findViewById(row)).contains(value));
    }

    /** A profile row -> the search screen -> a new value typed and added; the profile shows it. */
    private static void enter(TaskActivity task, int row, String value) throws Exception {
        Activity search = search(task, row);
        ((com.brilatro.android.view.widget.materialsearchview.MaterialSearchView) search.findViewById(R.id.search_view))
                .getSearchSrcTextView().setText(value);
        search.findViewById(R.id.add_suggestion).performClick();
        await("the search screen closed with " + value, search::isFinishing);
        returnResult(task, search);
        await("the profile showing " + value, () -> texts(task.findViewById(row)).contains(value));
        assertTrue(texts(task.findViewById(row)).contains(value));
    }

    @Test
    public void aTaskWithItsWholeProfileArrivesWithEachValueInItsOwnField() throws Exception {
        TaskActivity task = Screens.openNewVoiceTask(session);
        Screens.record(task, 1000);
        Screens.record(task, 1500);
        Screens.typeTitle(task, "Quarterly report");
        // The new task's default priority is one the gateway lists (its GUID in another case).
        assertFalse(ShadowToast.showedToast(task.getString(R.string.priority_reset_message)));
        pick(task, R.id.workTypeLayout, "Letter");
        pick(task, R.id.workflowLayout, "Reports");
        pick(task, R.id.priorityLayout, "Low");

        // Low asks for a due date: the date button, the day picked, then the time.
        Calendar due = Calendar.getInstance();
        // The due day is three days from now; the expected dueBy value below is built from this
        // same calendar.
        due.add(Calendar.DAY_OF_MONTH, 3);
        View dateButton = task.findViewById(R.id.date_btn);
        await("the due date asked for", dateButton::isShown);
        awaitTapsTaken();
        dateButton.performClick();
        await("the date picker shown", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month, like Calendar.MONTH, so the calendar's fields pass
        // through unchanged.
        date.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the time picker shown", () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(16, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Calendar dueTime = (Calendar) due.clone();
        dueTime.set(Calendar.HOUR_OF_DAY, 16);
        dueTime.set(Calendar.MINUTE, 30);
        // The time button shows the time in the default locale's short format, so the expected
        // text is formatted the same way from the same date, for example "4:30 PM" or "16:30".
        String shownTime = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(dueTime.getTime());
        await("the due time shown", () -> texts(task.findViewById(R.id.time_btn)).contains(shownTime));

        enter(task, R.id.parentLayout, "Acme Ltd");
        enter(task, R.id.childLayout, "Contract review");
        enter(task, R.id.locationLayout, "Leeds office");
        awaitTapsTaken();
        task.findViewById(R.id.noteLayout).performClick();
        awaitStartedForResult("the notes screen", task, 12222);
        Activity notes = startedForResult(task, 12222);
        ((EditText) notes.findViewById(R.id.notes)).setText("Please copy the partner");
        // The notes screen's menu action finishes it with the typed note as its result.
        shadowOf(notes).clickMenuItem(R.id.action_notes);
        await("the notes screen closed with the note", notes::isFinishing);
        returnResult(task, notes);
        await("the profile showing the note",
                () -> texts(task.findViewById(R.id.noteLayout)).contains("Please copy the partner"));

        File pdf = new File(session.application.getCacheDir(), "scan.pdf");
        // The exact bytes written here are compared with the uploaded file at the end.
        Files.write(pdf.toPath(), "%PDF-1.4 scanned letter".getBytes(StandardCharsets.UTF_8));
        Screens.attach(task, pdf).finish();
        java.util.UUID taskId = task.getPresenter().getTask().getTaskId();
        // The wait makes sure the attachment is stored with the task before Send is tapped.
        await("the attachment stored with the task",
                () -> !session.component.taskDataManager().getAttachments(taskId).isEmpty());

        awaitTapsTaken();
        task.findViewById(R.id.send_fab).performClick();
        await("the task screen closed by Send", task::isFinishing);
        String id = task.getPresenter().getTask().getTaskId().toString();
        // The upload runs from the test for this task's id; the gateway's data is read only after
        // it.
        session.runSendService(task.getPresenter().getTask().getTaskId(), "Sent");
        gateway.GatewayData gateway = session.gateway.data();
        assertEquals("Quarterly report", gateway.taskField(id, "Title"));
        // Workflow, priority and work type arrive as the ids of the names picked, not as the
        // names; the priority is lower-cased before the comparison.
        assertEquals("e2b3c4d5-6f7a-4b8c-9d0e-1f2a3b4c5d52", gateway.taskField(id, "Workflow"));
        assertEquals("3e9b1f6a-2c4d-4e8f-a1b3-c5d7e9f1a2b4", gateway.taskField(id, "Priority").toLowerCase());
        assertEquals("0d0c7e11-5a1e-4c7d-9b8e-1f2a3b4c5d61", gateway.uploadField(id, "workType"));
        assertEquals("Acme Ltd", gateway.uploadField(id, "parent"));
        assertEquals("Contract review", gateway.uploadField(id, "child"));
        assertEquals("Leeds office", gateway.uploadField(id, "location"));
        assertEquals("Please copy the partner", gateway.uploadField(id, "notes"));
        // %tF gives the due day as year-month-day; the fixed T16:30:00 is the time picked in the
        // time picker.
        assertEquals(String.format("%tFT16:30:00", due), gateway.uploadField(id, "dueBy"));
        // The recording's length, both takes (as the gateway's copy of the Opus recording lasts).
        assertEquals(gateway.opusAudioMillis(id),
                Long.parseLong(gateway.uploadField(id, "duration")), 100);
        // The attachment goes up after the recording.
        await("the attachment uploaded", () -> gateway.uploadField(id, "fileName") != null);
        assertEquals("scan.pdf", gateway.uploadField(id, "fileName"));
        // The stored file is looked up by the fileId the upload carried and must match the written
        // bytes exactly.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), gateway.file(id, gateway.uploadField(id, "fileId")));
    }
}
