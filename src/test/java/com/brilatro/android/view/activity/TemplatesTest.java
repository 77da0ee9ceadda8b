package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.idle;
import static com.brilatro.android.view.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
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

import app.theme.ThemeSettings;
import host.AppRunner;

/** The Templates screen, opened from the Now screen's "Manage Template" action. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class TemplatesTest {
    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    /** Home -> new Now task -> the Now screen's "Manage Template": the intent it starts. */
    private Intent manageTemplates() throws Exception {
        Activity home = session.launch();
        idle(500);
        home.findViewById(R.id.folder_menu_fab).performClick();
        idle(500);
        home.findViewById(R.id.folder_new_now_fab).performClick();
        NowActivity now = Robolectric.buildActivity(NowActivity.class, AppSession.awaitNextStarted(home, 3000)).setup().get();
        idle(500);
        Screens.pageCreatesTheTask(now);
        // The page gives its actions, a template save among them.
        ThemeSettings page = (ThemeSettings) shadowOf((WebView) now.findViewById(R.id.webview))
                .getJavascriptInterface(ThemeSettings.NAME);
        page.setActionItems("[{\"id\": \"save-template\", \"disabled\": false, \"displayInfo\": {\"label\": \"Save template\"}}]");
        idle(300);
        Menu menu = ((Toolbar) now.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if ("Manage Template".contentEquals(menu.getItem(i).getTitle())) {
                assertTrue(menu.performIdentifierAction(menu.getItem(i).getItemId(), 0));
            }
        }
        Intent intent = shadowOf(now).getNextStartedActivity();
        assertEquals(TemplatesActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static TemplatesActivity show(Intent intent) throws Exception {
        TemplatesActivity templates = Robolectric.buildActivity(TemplatesActivity.class, intent).setup().get();
        idle(1000);
        RecyclerView list = templates.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return templates;
    }

    @Test
    public void twoTemplatesDeletedAreGoneFromTheGatewayAndTheRestStay() throws Exception {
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
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals(1, list.getAdapter().getItemCount());

        // Opened again, the screen lists what the gateway has left.
        TemplatesActivity again = show(manage);
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(texts(again), texts(again).contains("Standard letter"));
    }
}
