package com.brilatro.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatro.android.AppSession;
import com.brilatro.android.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.web.WebRequestRouter;

/**
 * Test helper for the screens: what a user does on them (the new voice task, a take recorded, a file
 * attached, the Now page's part), what they show, and the main looper run while the app's background
 * work lands.
 */
public final class Screens {
    private Screens() {
    }

    /** How long a test waits for a state it needs before it fails: CI machines are slower and busier. */
    public static final long BOUND_MILLIS = 60_000;

    /**
     * Runs the main looper (its delayed tasks too, in 100 ms steps) while the app's background work
     * lands, until the state holds; fails naming the state when it does not within the bound. A
     * check that throws (its view not there yet) counts as not holding.
     */
    public static void await(String state, BooleanSupplier holds) throws InterruptedException {
        long end = System.currentTimeMillis() + BOUND_MILLIS;
        RuntimeException last = null;
        while (true) {
            try {
                if (holds.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + BOUND_MILLIS / 1000 + " s: " + state, last);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Counts, from now on, the times the list's adapter redraws its whole data set (its data landed). */
    public static AtomicInteger redraws(RecyclerView list) {
        AtomicInteger count = new AtomicInteger();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count.incrementAndGet();
            }
        });
        return count;
    }

    /** Runs the main looper for about this long, letting the app's background work land. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs a second of the main looper's time in ten steps. */
    public static void idleSecond() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Lets the app's background work answer and the main thread run what it posted. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(60);
        }
    }

    /** The texts the activity's window shows, each on its own indented line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts the view and the views in it show, each on its own indented line. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.append("\n  ").append(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.append(texts(g.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The task screen last opened. */
    static ActivityController<? extends Activity> controller;

    /** Home screen FAB -> Voice: the intent the app starts, built. */
    static TaskActivity openNewVoiceTask(AppSession session) throws Exception {
        Activity home = session.launch();
        idle(500);
        home.findViewById(R.id.folder_menu_fab).performClick();
        idle(1500);
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null) {
            home.findViewById(R.id.folder_new_voice_fab).performClick();
            next = AppSession.awaitNextStarted(home, 3000);
        }
        assertNotNull("FAB -> Voice started nothing", next);
        controller = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        TaskActivity task = (TaskActivity) controller.get();
        idle(1000);
        return task;
    }

    /** Record for about a second and stop, as the user taps Record then Pause. */
    static void record(TaskActivity task, long millis) throws Exception {
        task.findViewById(R.id.record_pause_iv).performClick();
        idle(millis);
        task.findViewById(R.id.record_pause_iv).performClick();
        idle(1500);
    }

    /** Recorder page -> profile page (profile FAB), the title typed. */
    static void typeTitle(TaskActivity task, String title) throws Exception {
        task.findViewById(R.id.profile_fab).performClick();
        idle(500);
        ((EditText) task.findViewById(R.id.title_et)).setText(title);
        idle(300);
    }

    /** Task screen -> Attach -> the attachment screen -> FAB -> Files: the files picked there. */
    static Activity attach(TaskActivity task, File... files) throws Exception {
        Activity attachments = attachmentScreen(task);
        // FAB -> Files: the document picker, through a chooser (request 40).
        ShadowActivity.IntentForResult picker = fabOption(attachments, 2);
        Activity from = attachments;
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());

        Intent picked = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            picked.setClipData(android.content.ClipData.newRawUri("files", Uri.fromFile(files[0])));
            for (int i = 1; i < files.length; i++) {
                picked.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(files[i])));
            }
        }
        shadowOf(from).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        idle(1500);
        return attachments;
    }

    /** Task screen -> Attach: the attachment screen. */
    static Activity attachmentScreen(TaskActivity task) throws Exception {
        ((androidx.appcompat.widget.Toolbar) task.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_attach)
                .getActionView().performClick();
        Intent open = shadowOf(task).getNextStartedActivity();
        assertNotNull("Attach opened nothing", open);
        Activity attachments = Robolectric.buildActivity(AttachmentActivity.class, open).setup().get();
        idle(500);
        return attachments;
    }

    /** The attachment screen's FAB -> its option (0 camera, 1 gallery, 2 files): the app it started. */
    static ShadowActivity.IntentForResult fabOption(Activity attachments, int option) throws Exception {
        com.brilatro.android.view.widget.fab.FloatingActionButton fab = attachments.findViewById(R.id.fab);
        fab.toggleMenu();
        ((ViewGroup) fab.getChildAt(1)).getChildAt(option).performClick();
        idle(300);
        ShadowActivity.IntentForResult started = shadowOf(attachments).getNextStartedActivityForResult();
        assertNotNull("the option opened nothing", started);
        return started;
    }

    /** The Now page (not in the tree) creates the task: its POST /tasks, answered in the app. */
    static void pageCreatesTheTask(NowActivity now) throws Exception {
        WebRequestRouter router = ReflectionHelpers.getField(now.themeManager, "router");
        Uri tasks = Uri.parse("https://appassets.androidplatform.net/tasks");
        router.putOverride(tasks.toString(), "{\"workTypeId\": \"WT-LETTER\", \"title\": \"Letter\"}");
        WebResourceResponse created = now.themeManager.shouldInterceptRequest(
                (WebView) now.findViewById(R.id.webview), new Request(tasks, "POST"));
        assertEquals(200, created.getStatusCode());
        idle(1000);
    }

    /** A request of the Now page as the web view hands it over (its body never comes with it). */
    public static final class Request implements WebResourceRequest {
        private final Uri uri;
        private final String method;

        public Request(Uri uri, String method) {
            this.uri = uri;
            this.method = method;
        }

        @Override public Uri getUrl() { return uri; }
        @Override public boolean isForMainFrame() { return false; }
        @Override public boolean isRedirect() { return false; }
        @Override public boolean hasGesture() { return false; }
        @Override public String getMethod() { return method; }
        @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    }
}
