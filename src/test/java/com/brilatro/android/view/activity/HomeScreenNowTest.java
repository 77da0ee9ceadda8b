package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.login.views.AuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.annotation.Config;



import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.model2.Task;
import app.theme.ThemeManager;
import app.theme.ThemeSettings;
import host.AppRunner;

/**
 * The home screen of a user signed in to a 5.3 gateway (over HTTPS, as the app requires from 5.2
 * on), or through OpenID at 5.5.1, where Now tasks exist: the notifications bell and the new-task
 * choices.
 */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class HomeScreenNowTest {

    private AppSession session;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        session = new AppSession();
    }

    /** The home screen the start opens once signed in to a 5.3 gateway. */
    private void openHomeAt53() throws Exception {
        openHome(session.signInAt53().launch());
    }

    private void openHome(Activity screen) throws Exception {
        home = screen;
        assertEquals(BrilaTroGoActivity.class, home.getClass());
        // Its tabs come once the user's rights are read; a result coming back to it needs them.
        await("the Tasks tab shown", () -> home.findViewById(R.id.navButtonTasks).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        session.close();
    }


    private Intent started() {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    @Test
    public void notificationBellOpensNotificationsAndTryItNowOpensANowTask() throws Exception {
        openHomeAt53();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        await("the notifications bell shown", () -> toolbar.getMenu().findItem(R.id.menu_notification).isVisible()
                && toolbar.getMenu().findItem(R.id.menu_notification).getActionView().hasOnClickListeners());
        toolbar.getMenu().findItem(R.id.menu_notification).getActionView().performClick();
        Intent notifications = started();
        assertEquals(NotificationActivity.class.getName(), notifications.getComponent().getClassName());
        // "Try it now" there: back on the home screen, a new Now task opens.
        shadowOf(home).receiveResult(notifications, Activity.RESULT_OK, null);
        // The home screen comes back to the front.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performStop",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "test"));
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performRestart",
                ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "test"));
        await("the Now screen started", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent now = started();
        assertEquals(NowActivity.class.getName(), now.getComponent().getClassName());
        assertTrue(now.getBooleanExtra("is_from_notification", false));
    }

    /**
     * The Now screen: opened from the home screen's "New Now task" (taskId null), or for a stored
     * task as a task list opens it. Its page (assets/now/index.html) runs no script under
     * Robolectric: the page's part is played by calling the screen's JavaScript interface and its
     * web view client as the page's script does.
     */
    private Page openNowScreen(String taskId) throws Exception {
        Intent intent;
        if (taskId == null) {
            // The button's tap reads the rights the sign-in stores: both give the choices.
            await("the user's voice and Now rights stored and the new-task button shown", () ->
                    session.component.preferences().getBoolean("create_voice_task_right", false)
                            && session.component.preferences().getBoolean("create_now_task_right", false)
                            && home.findViewById(R.id.folder_menu_fab).getVisibility() == View.VISIBLE);
            home.findViewById(R.id.folder_menu_fab).performClick();
            await("the new-task choices shown", () -> home.findViewById(R.id.folder_new_now_fab_layout).getVisibility() == View.VISIBLE);
            // Both rights: the button opens the choices; "New Now task" opens the Now screen for a new task.
            assertEquals(View.VISIBLE, home.findViewById(R.id.folder_new_now_fab_layout).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.folder_new_voice_fab_layout).getVisibility());
            home.findViewById(R.id.folder_new_now_fab).performClick();
            await("the Now screen started", () -> shadowOf(home).peekNextStartedActivity() != null);
            intent = started();
            assertEquals(NowActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getBooleanExtra("is_local", false));
        } else {
            intent = new Intent(home, NowActivity.class).putExtra("task_guid", UUID.fromString(taskId));
        }
        Page page = new Page(Robolectric.buildActivity(NowActivity.class, intent).setup().get());
        await("the Now page loaded", () -> shadowOf(page.web).getLastLoadedUrl() != null);
        assertEquals(PAGE + "#/tasks/" + (taskId == null ? "new" : taskId), shadowOf(page.web).getLastLoadedUrl());
        // The page itself (and its script) is served from the app's assets.
        assertTrue(page.text("GET", PAGE, null).contains("<script src=\"now.js\">"));
        assertTrue(page.text("GET", PAGE.replace("index.html", "now.js"), null).contains("window.publicFunctions = {"));
        return page;
    }

    private static final String PAGE = "https://appassets.androidplatform.net/assets/now/index.html";
    private static final String LETTER = "5a1e7c3b-2d4f-4e6a-8b9c-0d1e2f3a4b71";
    private static final String LETTER_FORM = "0f1e2d3c-4b5a-4968-8776-655443322101";
    private static final String REPORTS = "e2b3c4d5-6f7a-4b8c-9d0e-1f2a3b4c5d52";
    private static final String URGENT = "CA72FE7E-69D7-4D39-87CD-4CCD9BB910FC";

    /** What the page's script does: requests to its host (a body first handed over), calls of window.Android. */
    private static final class Page {
        final NowActivity screen;
        final WebView web;
        final ThemeManager client;
        final ThemeSettings android;

        Page(NowActivity screen) {
            this.screen = screen;
            this.web = screen.findViewById(R.id.webview);
            this.client = (ThemeManager) shadowOf(web).getWebViewClient();
            this.android = (ThemeSettings) shadowOf(web).getJavascriptInterface(ThemeSettings.NAME);
        }

        /** A request of the page, answered on a web view thread (the answer is awaited). */
        String text(String method, String url, String body) throws Exception {
            if (body != null) {
                android.setRequestBody(url, body);
            }
            Future<WebResourceResponse> answer = Executors.newSingleThreadExecutor().submit(() ->
                    client.shouldInterceptRequest(web, new Screens.Request(Uri.parse(url), method)));
            await("the page's " + method + " " + url + " answered", answer::isDone);
            WebResourceResponse response = answer.get();
            String text = new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
            // An asset's answer has no status set: the web view takes it as 200.
            assertEquals(url + " " + body + ": " + text, 200, response.getStatusCode() == 0 ? 200 : response.getStatusCode());
            return text;
        }

        JsonElement json(String method, String path, String body) throws Exception {
            return JsonParser.parseString(text(method, "https://appassets.androidplatform.net" + path, body));
        }

        /** The new task of a work type, as the page makes it once the work type is picked. */
        JsonObject create(String workTypeId, String formId, String title) throws Exception {
            JsonObject task = json("POST", "/tasks", "{\"taskType\":2,\"workTypeId\":\"" + workTypeId
                    + "\",\"formInstanceId\":\"" + formId + "\",\"title\":\"" + title + "\"}").getAsJsonObject();
            android.taskSaved(task.get("id").getAsString(), false);
            return task;
        }

        /** The page's save: the task with its form's values, as a draft or to be sent (its status). */
        void put(String id, String title, String status, String priorityId, String workflowId, String values) throws Exception {
            json("PUT", "/tasks/" + id, "{\"id\":\"" + id + "\",\"taskType\":2,\"title\":\"" + title
                    + "\",\"workTypeId\":\"" + LETTER + "\",\"formInstanceId\":\"" + LETTER_FORM + "\",\"customAttributes\":"
                    + values + ",\"priority\":{\"id\":" + priorityId + "},\"workflow\":{\"id\":" + workflowId + "},\"status\":{\"id\":\""
                    + status + "\"}}");
        }
    }

    private static List<String> names(JsonElement list, String field) {
        List<String> names = new ArrayList<>();
        for (JsonElement item : list.getAsJsonArray()) {
            names.add(item.getAsJsonObject().get(field).getAsString());
        }
        return names;
    }

    @Test
    public void aNowTaskFilledInOnItsPageIsSentWhole() throws Exception {
        openHomeAt53();
        host.TestWorkManager.install(session.application, Executors.newSingleThreadExecutor());
        Page page = openNowScreen(null);
        // The work types, a page at a time (from 1) and searched by name; then the picked one's form.
        assertEquals(Arrays.asList("Letter", "Report"), names(page.json("GET", "/worktypes?page=1&pageSize=30", null), "name"));
        assertEquals(Arrays.asList("Letter"), names(page.json("GET", "/worktypes?page=1&pageSize=30&searchTerm=lett", null), "name"));
        JsonObject form = page.json("GET", "/forms/" + LETTER_FORM, null).getAsJsonObject();
        JsonObject field = form.getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("sections").get(0).getAsJsonObject()
                .getAsJsonArray("controlContainers").get(0).getAsJsonObject().getAsJsonArray("controls").get(0).getAsJsonObject();
        assertEquals("Patient name", field.get("label").getAsString());
        // The form's rule the page keeps before sending: this field may not be left empty.
        assertEquals("Required", field.getAsJsonArray("properties").get(0).getAsJsonObject().get("id").getAsString());
        // The workflows and priorities the page lists are those the sign-in stores on the device.
        await("the user's workflows and priorities stored", () -> session.component.taskDataManager().getWorkflowCount() > 0
                && session.component.taskDataManager().getPriorityCount() > 0);
        assertEquals(Arrays.asList("Letters", "Reports", "Memos"), names(page.json("GET", "/workflows?page=1&pageSize=30", null), "name"));
        assertTrue(names(page.json("GET", "/priorities?page=1&pageSize=30", null), "id").contains(URGENT));

        JsonObject created = page.create(LETTER, LETTER_FORM, "Letter for Ann");
        String id = created.get("id").getAsString();
        // Requested by the signed-in user, as the sign-in stored the user's id.
        assertEquals("5b8f0c8e-7c3a-4a51-9d43-2f1f3c1a9e01", created.getAsJsonObject("requestedByUser").get("id").getAsString());
        // The page's command bar becomes the screen's menu; Send runs the page's action.
        page.android.setActionItems("[{\"id\":\"send\",\"disabled\":false,\"displayInfo\":{\"label\":\"Send\"}}]");
        Menu menu = ((Toolbar) page.screen.findViewById(R.id.toolbar)).getMenu();
        await("the page's Send offered in the menu", () -> menu.size() > 0 && menu.getItem(0).isEnabled());
        MenuItem send = menu.getItem(0);
        assertEquals("Send", send.getTitle().toString());
        assertTrue(send.isEnabled());
        page.screen.onOptionsItemSelected(send);
        assertEquals("window.publicFunctions.triggerAction(\"send\")", shadowOf(page.web).getLastEvaluatedJavascript());

        page.put(id, "Letter for Ann", TaskEntity.StateGuid.SEND.toString(), "\"" + URGENT + "\"", "null",
                "{\"PatientName\":\"Ann Lee\",\"Notes\":\"Follow up\"}");
        await("the Now screen closed", page.screen::isFinishing);
        assertTrue(page.screen.isFinishing());
        assertEquals(122, shadowOf(page.screen).getResultCode());
        session.runSendService(UUID.fromString(id), "Sent");
        assertEquals("Sent", session.gateway.data().stateName(id));
        assertEquals("Letter for Ann", session.gateway.data().taskField(id, "Title"));
        assertEquals(LETTER, session.gateway.data().taskField(id, "WorkType"));
        assertEquals("2", session.gateway.data().taskField(id, "TaskType"));
        assertEquals(URGENT.toLowerCase(), session.gateway.data().taskField(id, "Priority").toLowerCase());
        assertEquals(LETTER_FORM, session.gateway.data().taskValue(id, "BHFormInstanceId"));
        assertEquals("Ann Lee", session.gateway.data().taskValue(id, "PatientName"));
        await("the task marked sent on the device", () -> TaskEntity.StateGuid.SENT.toString().equals(
                session.component.taskDataManager().getTask(UUID.fromString(id)).toBlocking().single().getState()));
        assertEquals(TaskEntity.StateGuid.SENT.toString(),
                session.component.taskDataManager().getTask(UUID.fromString(id)).toBlocking().single().getState());
    }

    /** From 5.5.1 (signed in through OpenID) the page's workflows are the user's, a page at a time, from the gateway. */
    @Test
    public void atA551GatewayThePageListsTheUsersWorkflowsAndATaskTakesOne() throws Exception {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, session.signInWithOpenIdAt551()).setup().get();
        openHome(AppSession.follow(AppSession.awaitNextStarted(auth, Screens.BOUND_MILLIS), BrilaTroGoActivity.class));
        Page page = openNowScreen(null);
        assertEquals(Arrays.asList("Letters", "Reports", "Memos"), names(page.json("GET", "/workflows?page=1&pageSize=30", null), "name"));
        assertEquals(Arrays.asList("Letters"), names(page.json("GET", "/workflows?page=1&pageSize=30&searchTerm=Lett", null), "name"));

        String id = page.create(LETTER, LETTER_FORM, "Letter for Cy").get("id").getAsString();
        page.put(id, "Letter for Cy", TaskEntity.StateGuid.SEND.toString(), "null", "\"" + REPORTS + "\"", "{\"PatientName\":\"Cy Moss\"}");
        await("the Now screen closed", page.screen::isFinishing);
        session.runSendService(UUID.fromString(id), "Sent");
        assertEquals(REPORTS, session.gateway.data().taskField(id, "Workflow"));
    }

    @Test
    public void aDraftIsListedReopensWithItsValuesAndBackLeaves() throws Exception {
        openHomeAt53();
        Page page = openNowScreen(null);
        String id = page.create(LETTER, LETTER_FORM, "Draft letter").get("id").getAsString();
        page.put(id, "Draft letter", TaskEntity.StateGuid.DRAFT.toString(), "null", "null", "{\"PatientName\":\"Bob Stone\"}");
        await("the Now screen closed", page.screen::isFinishing);
        assertTrue(page.screen.isFinishing());
        List<String> drafts = new ArrayList<>();
        for (Task task : session.component.formRepository().getResult(FolderEntity.DefaultGuid.DRAFTS).toBlocking().single()) {
            drafts.add(task.getTaskId().toString());
        }
        assertTrue(drafts.contains(id));

        Page again = openNowScreen(id);
        assertEquals("Bob Stone", again.json("GET", "/tasks/" + id, null).getAsJsonObject()
                .getAsJsonObject("customAttributes").get("PatientName").getAsString());
        // Back asks the page; the page, with nothing more to keep, lets the screen go.
        again.screen.onBackPressed();
        assertEquals("window.publicFunctions.triggerNativeBackButton()", shadowOf(again.web).getLastEvaluatedJavascript());
        assertFalse(again.screen.isFinishing());
        again.android.close();
        await("the Now screen closed", again.screen::isFinishing);
        assertTrue(again.screen.isFinishing());
    }

    @Test
    public void aTemplateSavedFromThePageIsListed() throws Exception {
        openHomeAt53();
        Page page = openNowScreen(null);
        page.json("POST", "/formtemplates", "{\"name\":\"Ann's letter\",\"authorId\":\"5b8f0c8e-7c3a-4a51-9d43-2f1f3c1a9e01\",\"workTypeId\":\"" + LETTER + "\",\"formId\":\""
                + LETTER_FORM + "\",\"formInstanceId\":\"" + LETTER_FORM + "\",\"attributes\":{\"PatientName\":\"Ann Lee\"}}");
        assertTrue(names(page.json("GET", "/formtemplates?workTypeId=" + LETTER, null), "name").contains("Ann's letter"));
    }
}
