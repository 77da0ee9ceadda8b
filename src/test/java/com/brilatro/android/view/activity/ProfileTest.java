package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.TaskScreenTest.idle;
import static com.brilatro.android.view.activity.TaskScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import host.AppRunner;

/** The voice task's profile page: rows picked on the search screen, notes on the notes screen. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class, shadows = { AudioDevice.Recorder.class, AudioDevice.Output.class })
public class ProfileTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = new TaskScreenTest().setUpSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    static ShadowActivity.IntentForResult started;

    /** Hands the started activity's result back to the one that started it. */
    static void returnResult(Activity from, Activity started) {
        shadowOf(from).receiveResult(ProfileTest.started.intent, shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** Starts the activity the profile started for a result, as the system does; returns it built. */
    static Activity startedForResult(Activity from, int requestCode) throws Exception {
        started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started", started);
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
    }

    @Test
    public void aWorkflowPickedOnTheSearchScreenIsSentWithTheTask() throws Exception {
        TaskActivity task = TaskScreenTest.openNewVoiceTask(session);
        TaskScreenTest.record(task, 1000);
        TaskScreenTest.typeTitle(task, "Quarterly report");
        task.findViewById(R.id.workflowLayout).performClick();
        idle(500);

        Activity search = startedForResult(task, 12221);
        idle(1000);
        assertEquals("Workflow", String.valueOf(((androidx.appcompat.app.AppCompatActivity) search).getSupportActionBar().getTitle()));
        RecyclerView list = search.findViewById(R.id.search_list);
        View reports = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts2(list.getChildAt(i)).contains("Reports")) reports = list.getChildAt(i);
        }
        assertNotNull(reports);
        reports.performClick();
        idle(500);
        assertTrue(search.isFinishing());
        returnResult(task, search);
        idle(500);
        assertTrue(texts(task).contains("Reports"));

        task.findViewById(R.id.send_fab).performClick();
        idle(500);
        String id = task.getPresenter().getTask().getTaskId().toString();
        TaskScreenTest.runSendService(session, task.getPresenter().getTask().getTaskId(), "Sent");
        assertEquals("e2b3c4d5-6f7a-4b8c-9d0e-1f2a3b4c5d52", session.gateway.data().taskField(id, "Workflow"));
    }

    static String texts2(View view) {
        StringBuilder texts = new StringBuilder();
        com.brilatro.android.RecorderStart.collectTexts(view, texts);
        return texts.toString();
    }
}
