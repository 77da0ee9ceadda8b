/*
 * Robolectric tests that drive the app from the home screen, through a new Now task, to that
 * screen's "Manage Template" menu item, and then check the Templates screen against the session's
 * fake gateway. manageTemplates returns the intent the Now screen starts. show builds a Templates
 * activity from that intent and lays out its list so that rows exist. The test deletes rows and
 * then opens the same intent again. Each test must assign session before calling the helpers,
 * because tearDown closes it.
 */
package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.await;
import static com.brilatro.android.view.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import app.theme.ThemeSettings;
import host.AppRunner;

/** The Templates screen, opened from the Now screen's "Manage Template" action. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class TemplatesTest {
    /**
     * Set by each test and closed in tearDown, so gateway and app state do not carry over between
     * tests.
     */
    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    /** Home -> new Now task -> the Now screen's "Manage Template": the intent it starts. */
    private Intent manageTemplates() throws Exception {
        // The launched activity is the home screen. Its new-task button and the choices it reveals
        // are read from this activity's views.
        Activity home = session.launch();
        // The button's tap reads the rights the sign-in stores: both give the choices.
        await("the user's voice and Now rights stored and the new-task button shown", () ->
                session.component.preferences().getBoolean("create_voice_task_right", false)
                        && session.component.preferences().getBoolean("create_now_task_right", false)
                        && home.findViewById(R.id.folder_menu_fab).getVisibility() == View.VISIBLE);
        // The first tap only reveals the new-task choices. The Now choice is tapped once the
        // choices are visible.
        home.findViewById(R.id.folder_menu_fab).performClick();
        await("the new-task choices shown", () -> home.findViewById(R.id.folder_new_now_fab_layout).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.folder_new_now_fab).performClick();
        // awaitNextStarted waits up to BOUND_MILLIS for the intent the home screen starts. setup
        // runs the Now activity through create, start and resume.
        NowActivity now = Robolectric.buildActivity(NowActivity.class, AppSession.awaitNextStarted(home, Screens.BOUND_MILLIS)).setup().get();
        // The page's JavaScript interface is read below, so the web view must have loaded a URL
        // first.
        await("the Now page loaded", () -> shadowOf((WebView) now.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        Screens.pageCreatesTheTask(now);
        // The page gives its actions, a template save among them.
        ThemeSettings page = (ThemeSettings) shadowOf((WebView) now.findViewById(R.id.webview))
                .getJavascriptInterface(ThemeSettings.NAME);
        // A single enabled save-template action. The await below shows that the "Manage Template"
        // menu item appears and becomes enabled only after the page reports this.
        page.setActionItems("[{\"id\": \"save-template\", \"disabled\": false, \"displayInfo\": {\"label\": \"Save template\"}}]");
        Menu menu = ((Toolbar) now.findViewById(R.id.toolbar)).getMenu();
        await("Manage Template offered in the menu", () ->
                manageTemplateItem(menu) != null && manageTemplateItem(menu).isEnabled());
        // Titles are compared with contentEquals, so a styled CharSequence title still matches.
        // performIdentifierAction returns true only when the item's action was handled.
        for (int i = 0; i < menu.size(); i++) {
            if ("Manage Template".contentEquals(menu.getItem(i).getTitle())) {
                assertTrue(menu.performIdentifierAction(menu.getItem(i).getItemId(), 0));
            }
        }
        // getNextStartedActivity removes the intent from the shadow's queue, so the intent is read
        // only once.
        Intent intent = shadowOf(now).getNextStartedActivity();
        assertEquals(TemplatesActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The Now screen's "Manage Template" menu item, or null while its menu has none. */
    private static MenuItem manageTemplateItem(Menu menu) {
        // Returns the first item whose title matches. The caller polls this until the menu has
        // been rebuilt.
        for (int i = 0; i < menu.size(); i++) {
            if ("Manage Template".contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /**
     * Waits until the adapter has rows, then measures the list and lays it out at 1000 by 1000.
     * Without the layout, the RecyclerView binds no view holders, and
     * findViewHolderForAdapterPosition would return null.
     */
    private static TemplatesActivity show(Intent intent) throws Exception {
        TemplatesActivity templates = Robolectric.buildActivity(TemplatesActivity.class, intent).setup().get();
        RecyclerView list = templates.findViewById(R.id.recycler_view);
        await("the templates listed", () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return templates;
    }

    @Test
    public void twoTemplatesDeletedAreGoneFromTheGatewayAndTheRestStay() throws Exception {
        // Two templates are added here. The list then counts three, so the gateway already holds
        // one more, which is "Standard letter".
        session = new AppSession().signInAt53();
        session.gateway.data().addTemplate("7a6b5c4d-3e2f-4a1b-9c8d-7e6f5a4b3c01", "7a6b5c4d-3e2f-4a1b-9c8d-7e6f5a4b3c02", "Clinic letter");
        session.gateway.data().addTemplate("7a6b5c4d-3e2f-4a1b-9c8d-7e6f5a4b3c01", "7a6b5c4d-3e2f-4a1b-9c8d-7e6f5a4b3c03", "Ward letter");
        Intent manage = manageTemplates();
        TemplatesActivity templates = show(manage);
        RecyclerView list = templates.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // Hold the second row, tap the third, Delete, OK.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.drag_item).performLongClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.drag_item).performClick();
        assertTrue(shadowOf(templates).clickMenuItem(R.id.item_delete));
        // The count is taken before OK is pressed, so the await below waits for a new delete
        // answer and not an earlier one.
        int deletes = templateDeletes();
        // The counter starts before OK, so only redraws after the delete are counted.
        AtomicInteger drawn = Screens.redraws(list);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the gateway answered the delete", () -> templateDeletes() > deletes);
        await("the list redrawn", () -> drawn.get() > 0);
        // 3 rows minus the 2 deleted leaves 1.
        assertEquals(1, list.getAdapter().getItemCount());

        // Opened again, the screen lists what the gateway has left.
        TemplatesActivity again = show(manage);
        // A new activity built from the same intent loads its list from the gateway again, which
        // shows the deletes persisted there.
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(texts(again), texts(again).contains("Standard letter"));
    }

    /** The template deletes the gateway answered so far. */
    private int templateDeletes() {
        // Counts DELETE calls to /api/templates, with or without a version segment such as "v1/"
        // and with or without a query string.
        return session.gateway.answered("DELETE /api/(v\\d+/)?templates(\\?.*)?");
    }
}
