package com.brilatro.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brilatro.android.AppSession;
import com.brilatro.android.R;
import com.brilatro.android.presenter.TaskPresenter;
import com.brilatro.android.view.adapter.TaskPagerAdapter2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * Home screen FAB -> Voice: the intent the app starts, built; returns once the new task's
     * recorder can record (the audio service connected) and its profile page shows the title field.
     */
    static TaskActivity openNewVoiceTask(AppSession session) throws Exception {
        Activity home = session.launch();
        View menu = home.findViewById(R.id.folder_menu_fab);
        // The button shows once the user's rights are read.
        await("the home screen's new task button shown", menu::isShown);
        Intent before = shadowOf(home).peekNextStartedActivity();
        menu.performClick();
        // With the voice right only the button opens the new voice task; with the Now right too, its menu.
        View voice = home.findViewById(R.id.folder_new_voice_fab);
        await("FAB -> the new voice task opened or the menu offering Voice",
                () -> shadowOf(home).peekNextStartedActivity() != before || voice.isShown() && voice.isClickable());
        Intent next = shadowOf(home).peekNextStartedActivity() != before ? shadowOf(home).getNextStartedActivity() : null;
        if (next == null) {
            voice.performClick();
            next = AppSession.awaitNextStarted(home, BOUND_MILLIS);
        }
        assertNotNull("FAB -> Voice started nothing", next);
        controller = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        TaskActivity task = (TaskActivity) controller.get();
        TaskPresenter presenter = task.getPresenter();
        View recordButton = task.findViewById(R.id.record_pause_iv);
        await("the new task's recorder ready", () -> presenter.getTask() != null && presenter.getAudioState() != null
                && presenter.getAudioState().getCode() == 1 && recordButton.isEnabled());
        await("the new task's profile page showing its title field", () -> task.findViewById(R.id.title_et).isShown());
        return task;
    }

    /**
     * Record for about this long and stop, as the user taps Record then Pause: returns once the
     * recorder shows the take stopped (its length known, Record enabled again).
     */
    static void record(TaskActivity task, long millis) throws Exception {
        TaskPresenter presenter = task.getPresenter();
        View button = task.findViewById(R.id.record_pause_iv);
        await("the recorder ready to record", () -> presenter.getAudioState() != null
                && presenter.getAudioState().getCode() == 1 && button.isEnabled() && !button.isSelected());
        long before = presenter.getDurationMillis();
        button.performClick();
        await("the recorder recording", () -> presenter.getAudioState().getCode() == 2 && button.isSelected());
        await("a take of " + millis + " ms recorded", () -> presenter.getDurationMillis() >= before + millis);
        button.performClick();
        await("the take stopped", () -> presenter.getAudioState().getCode() == 1
                && button.isEnabled() && !button.isSelected());
    }

    /** Recorder page -> profile page (profile FAB), the title typed; returns once the task has it. */
    static void typeTitle(TaskActivity task, String title) throws Exception {
        task.findViewById(R.id.profile_fab).performClick();
        ViewPager pager = task.findViewById(R.id.view_pager);
        int profile = ((TaskPagerAdapter2) pager.getAdapter()).getProfilePosition();
        await("the profile page shown with its title field",
                () -> pager.getCurrentItem() == profile && task.findViewById(R.id.title_et).isShown());
        ((EditText) task.findViewById(R.id.title_et)).setText(title);
        await("the task titled " + title, () -> title.equals(task.getPresenter().getTask().getFormName()));
    }

    /**
     * Task screen -> Attach -> the attachment screen -> FAB -> Files: the files picked there; returns
     * once each is listed or named as refused.
     */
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
        await("the picked files listed or refused", () -> {
            Dialog refusal = ShadowDialog.getLatestDialog();
            String shown = texts(attachments)
                    + (refusal != null && refusal.isShowing() ? texts(refusal.getWindow().getDecorView()) : "");
            for (File file : files) {
                if (!shown.contains(file.getName())) {
                    return false;
                }
            }
            return true;
        });
        return attachments;
    }

    /** Task screen -> Attach: the attachment screen, once it lists the task's attachments. */
    static Activity attachmentScreen(TaskActivity task) throws Exception {
        ((androidx.appcompat.widget.Toolbar) task.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_attach)
                .getActionView().performClick();
        Intent open = shadowOf(task).getNextStartedActivity();
        assertNotNull("Attach opened nothing", open);
        Activity attachments = Robolectric.buildActivity(AttachmentActivity.class, open).setup().get();
        ListView list = attachments.findViewById(R.id.attachment_list);
        await("the attachment screen listing the task's attachments", () -> list.getAdapter() != null);
        return attachments;
    }

    /** The attachment screen's FAB -> its option (0 camera, 1 gallery, 2 files): the app it started. */
    static ShadowActivity.IntentForResult fabOption(Activity attachments, int option) throws Exception {
        com.brilatro.android.view.widget.fab.FloatingActionButton fab = attachments.findViewById(R.id.fab);
        ShadowActivity.IntentForResult before = shadowOf(attachments).peekNextStartedActivityForResult();
        fab.toggleMenu();
        ((ViewGroup) fab.getChildAt(1)).getChildAt(option).performClick();
        await("the option's app started", () -> shadowOf(attachments).peekNextStartedActivityForResult() != before);
        ShadowActivity.IntentForResult started = shadowOf(attachments).getNextStartedActivityForResult();
        assertNotNull("the option opened nothing", started);
        return started;
    }

    /**
     * The Now page (not in the tree) creates the task: its POST /tasks, answered in the app; returns
     * once the Now screen holds the task created. The page asks once the screen is ready: it has read
     * the user's rights, which it asks for after subscribing to the app's events (the task created
     * is one).
     */
    static void pageCreatesTheTask(NowActivity now) throws Exception {
        await("the Now screen ready (the user's rights read)",
                () -> ReflectionHelpers.getField(now.presenter, "userMode") != null);
        WebRequestRouter router = ReflectionHelpers.getField(now.themeManager, "router");
        Uri tasks = Uri.parse("https://appassets.androidplatform.net/tasks");
        router.putOverride(tasks.toString(), "{\"workTypeId\": \"5a1e7c3b-2d4f-4e6a-8b9c-0d1e2f3a4b71\", \"title\": \"Letter\"}");
        WebResourceResponse created = now.themeManager.shouldInterceptRequest(
                (WebView) now.findViewById(R.id.webview), new Request(tasks, "POST"));
        assertEquals(200, created.getStatusCode());
        await("the Now screen holding the task the page created",
                () -> ReflectionHelpers.getField(now.presenter, "taskId") != null);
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
