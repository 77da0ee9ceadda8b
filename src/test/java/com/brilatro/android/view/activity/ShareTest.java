/*
 * Exercises files that another app shares into this one. Each test signs in an AppSession and
 * launches the app. The share helper then writes a file, builds a SEND intent for it and starts
 * ReplyWithGoActivity with that intent. It waits until that screen either starts another screen or
 * shows a dialog, and returns the screen to go on with. The tests then follow the started screen
 * into a task or Now screen, or read the refusal dialog. Each test assigns the session field
 * before sharing, and tearDown closes it.
 */
package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.await;
import static com.brilatro.android.view.activity.Screens.pageCreatesTheTask;
import static com.brilatro.android.view.activity.Screens.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.host.AudioDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import host.AppRunner;

/** A file another app shares into this one (ReplyWithGoActivity), as a new task's attachment. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class, shadows = { AudioDevice.Recorder.class })
public class ShareTest {
    // Set by each test, not in a @Before method, because the tests sign in differently; share()
    // and tearDown both read it.
    private AppSession session;

    @After
    public void tearDown() {
        // Runs after every test, so every test must assign session before anything else.
        session.close();
    }

    /**
     * Another app's share sheet sends the file to this app; gives the screen that opens next, or the
     * share screen itself when it explains in a dialog why it takes no such file.
     */
    private Activity share(String name, byte[] content) throws Exception {
        // The file goes in the app's own external Download directory, so the file: Uri in the
        // intent points at a file the app can read.
        File file = new File(session.application.getExternalFilesDir("Download"), name);
        // Writes the file fresh; a file of the same name from an earlier share is overwritten.
        Files.write(file.toPath(), content);
        // Every shared file gets the same generic binary type, so the tests differ only in the
        // file's name and content.
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/octet-stream")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The share sheet offers this app.
        share.setClassName(session.application,
                session.application.getPackageManager().resolveActivity(share, 0).activityInfo.name);
        // Dialogs already shown don't count; only one shown after this point counts as a refusal.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Intents are compared by reference, so the wait below passes on a newly started screen
        // and not on an older start.
        Intent before = shadowOf(session.application).peekNextStartedActivity();
        // setup() runs create, start and resume, so the share screen has taken its intent before
        // the wait begins.
        Activity reply = Robolectric.buildActivity(ReplyWithGoActivity.class, share).setup().get();
        // Either outcome ends the wait: a new started intent or one more dialog.
        await("the shared file taken (the next screen started) or refused (a dialog shown)",
                () -> shadowOf(reply).peekNextStartedActivity() != before || ShadowDialog.getShownDialogs().size() > dialogs);
        // getNextStartedActivity removes the intent from the queue, so it is called only once a
        // new one is there; otherwise next stays null and the share screen is returned.
        Intent next = shadowOf(reply).peekNextStartedActivity() != before ? shadowOf(reply).getNextStartedActivity() : null;
        // The next screen's class comes from the intent's component name; after a taken file, that
        // is the home screen that the caller waits on.
        return next == null ? reply : Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    // Each file is shared, recorded onto, titled from its name, sent and checked on the gateway by
    // its file name.
    @Test
    public void aSharedTextAndPdfEachBecomeAVoiceTasksAttachmentAndAreSentWithIt() throws Exception {
        // A 5.1 gateway: voice tasks only, so the home screen opens the new voice task at once.
        session = new AppSession().signIn().setUpRecording();
        session.launch();
        for (String name : new String[] {"knee-xray-report.txt", "referral.pdf"}) {
            byte[] content = ("contents of " + name).getBytes(StandardCharsets.UTF_8);
            // share returns the home screen, which then starts the task screen.
            Activity home = share(name, content);
            Intent next = AppSession.awaitNextStarted(home, Screens.BOUND_MILLIS);
            assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
            TaskActivity task = (TaskActivity) Robolectric.buildActivity(TaskActivity.class, next).setup().get();
            await("the shared file's task made", () -> task.getPresenter().getTask() != null);
            record(task, 1000);
            task.findViewById(R.id.profile_fab).performClick();
            await("the profile page showing the title", () -> task.findViewById(R.id.title_et).isShown());
            // The expected title is the name up to its first dot: "knee-xray-report.txt" gives
            // "knee-xray-report", and "referral.pdf" gives "referral".
            String title = name.substring(0, name.indexOf('.'));
            assertEquals(title, ((EditText) task.findViewById(R.id.title_et)).getText().toString());

            task.findViewById(R.id.send_fab).performClick();
            await("the task screen closed by Send", task::isFinishing);
            // Read after the screen finished; the presenter still holds the task.
            UUID id = task.getPresenter().getTask().getTaskId();
            // Runs the send service for this task, expecting it to reach "Sent".
            session.runSendService(id, "Sent");
            await("the shared file uploaded", () -> !session.gateway.data().fileNames(id.toString()).isEmpty());
            // Exactly one file, under the shared name, for example ["referral.pdf"].
            assertEquals(Collections.singletonList(name), session.gateway.data().fileNames(id.toString()));
        }
    }

    @Test
    public void aFileSharedWithNowChosenIsTheNowTasksAttachment() throws Exception {
        // A 5.3 gateway and both rights: the home screen offers Voice, Now and Cancel.
        session = new AppSession().signInAt53();
        session.launch();
        Activity home = share("discharge-letter.txt", "Discharged".getBytes(StandardCharsets.UTF_8));
        await("Voice, Now and Cancel offered", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.now_task_textview) != null);
        // Taps the dialog's Now option, which makes the home screen start NowActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.now_task_textview).performClick();
        Intent next = AppSession.awaitNextStarted(home, Screens.BOUND_MILLIS);
        assertEquals(NowActivity.class.getName(), next.getComponent().getClassName());
        NowActivity now = Robolectric.buildActivity(NowActivity.class, next).setup().get();

        pageCreatesTheTask(now);
        // The Now task's id is a private presenter field, so it is read by reflection.
        UUID taskId = ReflectionHelpers.getField(now.presenter, "taskId");
        // Read from the local task store, not the gateway; nothing is sent in this test.
        await("the shared file attached to the Now task",
                () -> !session.component.taskDataManager().getAttachments(taskId).isEmpty());
        List<String> names = new ArrayList<>();
        for (AttachmentEntity attachment : session.component.taskDataManager().getAttachments(taskId)) {
            names.add(attachment.getFileName());
        }
        assertEquals(Collections.singletonList("discharge-letter.txt"), names);
    }

    @Test
    public void aFileOfATypeTheGatewayRefusesIsExplained() throws Exception {
        // A plain sign-in with no recording setup, because the file is refused before any task
        // opens.
        session = new AppSession().signIn();
        session.launch();
        Activity screen = share("song.mp3", new byte[] {1, 2, 3});
        await("the refusal shown", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // android.R.id.message is the standard message view of the platform's alert dialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.brilatro_go_unable_to_share_dialog_message), message.getText().toString());
        // OK closes the share screen, back to the app that shared, and opens none of this app's.
        Intent before = shadowOf(session.application).peekNextStartedActivity();
        ShadowDialog.getLatestDialog().dismiss();
        await("the share screen closed", screen::isFinishing);
        assertSame(before, shadowOf(session.application).peekNextStartedActivity());
    }
}
