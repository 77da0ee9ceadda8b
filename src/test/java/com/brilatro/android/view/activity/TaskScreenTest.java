package com.brilatro.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brilatro.android.AppSession;
import com.brilatro.android.AppStart;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.RecorderStart;
import com.brilatro.android.host.AudioDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import host.ConfigShadowsRunner;

@RunWith(ConfigShadowsRunner.class)
@Config(application = BrilaTroGoApplication.class, shadows = { AudioDevice.Recorder.class })
public class TaskScreenTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = new AppSession().signIn();
        shadowOf(session.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        AudioDevice.install();
        bindAudioService(session);
    }

    /** The host's part: bindService hands the app the AudioService's binder, as the system does. */
    static void bindAudioService(AppSession session) {
        Intent bind = new Intent(session.application, com.brilatro.android.audio.service.AudioService.class);
        android.os.IBinder binder = Robolectric.buildService(
                com.brilatro.android.audio.service.AudioService.class, bind).create().get().onBind(bind);
        shadowOf(session.application).setComponentNameAndServiceForBindService(bind.getComponent(), binder);
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** Home screen FAB -> Voice: the intent the app starts, built. */
    static TaskActivity openNewVoiceTask(AppSession session) throws Exception {
        Activity home = session.launch();
        idle(500);
        home.findViewById(R.id.folder_menu_fab).performClick();
        idle(1500);
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null) {
            home.findViewById(R.id.folder_new_voice_fab).performClick();
            next = AppStart.awaitNextStarted(home, 3000);
        }
        assertNotNull("FAB -> Voice started nothing", next);
        TaskActivity task = (TaskActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idle(1000);
        return task;
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static String texts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        RecorderStart.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /** Record for about a second and stop, as the user taps Record then Pause. */
    static void record(TaskActivity task, long millis) throws Exception {
        task.findViewById(R.id.record_pause_iv).performClick();
        idle(millis);
        task.findViewById(R.id.record_pause_iv).performClick();
        idle(1500);
    }

    @Test
    public void fabVoiceOpensTheRecorderPage() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        logging.Logger.plant(new timber.log.Timber.DebugTree());
        TaskActivity task = openNewVoiceTask(session);
        System.out.println("FILE " + task.getPresenter().getTask().getModifiedBy());
        record(task, 1500);
        java.io.File f = new java.io.File(task.getPresenter().getTask().getModifiedBy());
        System.out.println("DIR " + f.getParentFile().exists() + " " + java.util.Arrays.toString(f.getParentFile().list()));
        System.out.println("TEXTS2: " + texts(task) + " state " + task.getPresenter().getAudioState() + " dur " + task.getPresenter().getDurationMillis());
        task.findViewById(R.id.profile_fab).performClick();
        idle(1000);
        ((android.widget.EditText) task.findViewById(R.id.title_et)).setText("Letter to Dr Who");
        idle(500);
        System.out.println("PAGE " + ((androidx.viewpager.widget.ViewPager) task.findViewById(R.id.view_pager)).getCurrentItem() + " sendfab " + task.findViewById(R.id.send_fab) + " vis " + task.findViewById(R.id.send_fab).isShown());
        task.findViewById(R.id.send_fab).performClick();
        for (int id : new int[]{R.id.workTypeErrorView, R.id.parentErrorView, R.id.childErrorView, R.id.dateErrorView, R.id.noteErrorView, R.id.locationErrorView, R.id.titleErrorView})
            System.out.println("ERRV " + task.getResources().getResourceEntryName(id) + " " + task.findViewById(id).getVisibility());
        System.out.println("STATE " + task.getPresenter().getTask().getStateId() + " title " + task.getPresenter().getTask().getTitle());
        idle(5000);
        System.out.println("TEXTS3: " + texts(task) + " next " + shadowOf(task).getNextStartedActivity() + " finishing " + task.isFinishing());
    }
}
