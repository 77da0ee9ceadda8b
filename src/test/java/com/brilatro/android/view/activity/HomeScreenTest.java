/*
 * Drives the home activity through Robolectric from a signed-in AppSession. Each test except the
 * widget one calls launch() to start the app and wait for the Tasks tab and a page in the fragment
 * container. It then taps tabs, toolbar menu items or the new-task button and checks the activity
 * started next, the stored preferences or the dialog shown. The session is made in setUp and
 * closed in tearDown, so each test starts from its own signed-in state. started() removes the
 * intent it returns from the queue, so tests wait with peekNextStartedActivity and call started()
 * only afterwards.
 */
package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.await;
import static com.brilatro.android.view.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.receiver.OneClickRecordProvider;
import com.brilatro.android.view.fragment.ApprovalListFragment;
import com.brilatro.android.view.fragment.FoldersFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import host.AppRunner;

/** The home screen (BrilaTroGoActivity) reached from the app's start: tabs, menu and new-task button. */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class, shadows = { com.brilatro.android.host.AudioDevice.Recorder.class })
public class HomeScreenTest {

    // The signed-in app state each test uses: launch() returns the home activity, and its
    // component gives the preferences that the view-mode and widget tests check.
    private AppSession session;
    // Set by launch(), or in the widget test by building the activity from the intent the start-up
    // chain ended on; null until then.
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // signIn() returns the session itself, so it can be stored in one step. launch() is left
        // to each test so the widget test can start the app another way.
        session = new AppSession().signIn();
    }

    /**
     * The app started from its launch intent: it signs in again and opens the home screen, whose
     * tabs come once the user's rights are read, the Tasks tab's page first.
     */
    private void launch() throws Exception {
        // Returns the activity the app ends on; the class check fails early if sign-in leads
        // anywhere else.
        home = session.launch();
        assertEquals(BrilaTroGoActivity.class, home.getClass());
        // Both conditions are needed: the tab button turns visible once rights are read, and
        // shown() stays null until the first fragment is committed into the container.
        await("the Tasks tab and its page shown", () ->
                home.findViewById(R.id.navButtonTasks).getVisibility() == View.VISIBLE && shown() != null);
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so no session state carries into the next
        // test.
        session.close();
    }

    // Returns the fragment now in the container, or null before the first commit; the tab tests
    // tell the pages apart by its class.
    private Fragment shown() {
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void menu(int id) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when no item with that id handles the action, so a
        // missing menu item fails here instead of doing nothing.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }

    private Intent started() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity can be read only once.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    @Test
    public void bottomTabsSwitchBetweenTasksAndApprovals() throws Exception {
        launch();
        assertTrue(shown() instanceof FoldersFragment);
        // The Approvals tab is waited for on its own, since it may turn visible after the Tasks
        // tab that launch() waited for.
        await("the Approvals tab shown", () -> home.findViewById(R.id.navButtonApprovals).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.navButtonApprovals).performClick();
        // The click's fragment transaction can run on a later looper pass, so the wait comes
        // before the class check.
        await("the Approvals page shown", () -> shown() instanceof ApprovalListFragment);
        assertTrue(shown() instanceof ApprovalListFragment);
        // The title is read from the support action bar, so switching tabs must set it as well as
        // swap the fragment.
        assertEquals("Approvals", String.valueOf(((androidx.appcompat.app.AppCompatActivity) home).getSupportActionBar().getTitle()));
        home.findViewById(R.id.navButtonTasks).performClick();
        await("the Tasks page shown", () -> shown() instanceof FoldersFragment);
        assertTrue(shown() instanceof FoldersFragment);
        assertEquals("Tasks", String.valueOf(((androidx.appcompat.app.AppCompatActivity) home).getSupportActionBar().getTitle()));
    }

    @Test
    public void settingsMenuOpensSettings() throws Exception {
        launch();
        menu(R.id.menu_settings);
        await("the settings screen started", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aboutMenuOpensAbout() throws Exception {
        launch();
        menu(R.id.about);
        await("the about screen started", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(AboutActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void showAllAndShowFilteredSwitchTheSessionViewMode() throws Exception {
        launch();
        menu(R.id.filter_action_dropdown_showAll);
        // The key holds a boolean: true after Show all, false after Show filtered. Each read uses
        // the opposite of the expected value as its default, so an unset key fails the check.
        await("the view mode stored: all sessions", () -> session.component.preferences().getBoolean("session_view_mode", false));
        assertTrue(session.component.preferences().getBoolean("session_view_mode", false));
        menu(R.id.filter_action_dropdown_showFiltered);
        await("the view mode stored: the user's sessions", () -> !session.component.preferences().getBoolean("session_view_mode", true));
        assertFalse(session.component.preferences().getBoolean("session_view_mode", true));
    }

    @Test
    public void newTaskButtonOpensAVoiceTaskForAVoiceOnlyUser() throws Exception {
        launch();
        // A 5.1 gateway allows no Now tasks, so the button opens the voice task screen at once.
        await("the new-task button shown", () -> home.findViewById(R.id.folder_menu_fab).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.folder_menu_fab).performClick();
        await("the voice task screen started", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(TaskActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void onATabletTheNewTaskOpensInTheLandscapeTaskScreen() throws Exception {
        // Recording is set up before launch(), so it is in place before any task screen is built
        // from the started intent.
        session.setUpRecording();
        launch();
        await("the new-task button shown", () -> home.findViewById(R.id.folder_menu_fab).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.folder_menu_fab).performClick();
        await("the voice task screen started", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = started();
        // The sw720dp-land qualifier in this test's Config makes the button start
        // TaskActivityLandscape, where the phone test above gets TaskActivity.
        assertEquals(TaskActivityLandscape.class.getName(), next.getComponent().getClassName());
        // Robolectric does not run a started activity by itself, so it is built and set up from
        // the very intent the home screen queued; it is held as a TaskActivity.
        TaskActivity task = Robolectric.buildActivity(TaskActivityLandscape.class, next).setup().get();
        await("the task screen's panes shown", () ->
                task.findViewById(R.id.record_pause_iv).isShown() && task.findViewById(R.id.workflowLayout).isShown());
        // Its panes side by side: the recorder and the profile at once.
        assertTrue(task.findViewById(R.id.record_pause_iv).isShown());
        assertTrue(task.findViewById(R.id.workflowLayout).isShown());
    }

    @Test
    public void logoutReturnsToSignIn() throws Exception {
        launch();
        menu(R.id.logout);
        // The confirmation dialog asks to log out; its Yes signs out: the sign-in screen opens in a fresh task.
        await("the log-out question shown", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // getLatestDialog returns the last dialog created; the wait above makes sure it is a
        // showing AlertDialog before the cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // texts gathers the text of the dialog's whole view tree, so the title and the message are
        // checked together, and the gathered string is the failure message.
        String asked = texts(dialog.getWindow().getDecorView());
        assertTrue(asked, asked.contains("Log out") && asked.contains("Are you sure you want to log out?"));
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the sign-in screen started", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = started();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Starting sign-in is not enough: the home activity must also be finishing.
        assertTrue(home.isFinishing());
    }

    @Test
    public void backLeavesTheApp() throws Exception {
        launch();
        // isReady is a static flag on the application; setting it to true first shows that Back
        // cleared it, rather than it being false already.
        BrilaTroGoApplication.isReady = true;
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertFalse(BrilaTroGoApplication.isReady);
    }

    @Test
    public void oneClickWidgetStartOpensTheRecorderForANewTaskWhichRecords() throws Exception {
        // A second tap: the first one's microphone permission is granted; the device can record.
        session.setUpRecording();
        // Granted on the application's shadow before any screen starts, so every screen in the
        // chain below finds them already granted.
        shadowOf(session.application).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.BLUETOOTH_CONNECT);
        // The one-click record widget on the home screen, tapped.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(session.application));
        // createWidget inflates the provider's layout through Robolectric's widget manager, and
        // getViewFor returns that view, whose button the next line clicks.
        int widget = widgets.createWidget(OneClickRecordProvider.class, R.layout.widget_oneclickrecord);
        widgets.getViewFor(widget).findViewById(R.id.widget_oneclickrecord).performClick();
        // The widget's start comes from the application context, so the intent is read from the
        // application's shadow, not from an activity's.
        Intent next = shadowOf(session.application).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Follows the start-up chain by hand: each intent's activity is built and set up, and
        // awaitNextStarted returns the intent it starts in turn. It stops once the home activity
        // is the target, or after at most five screens.
        for (int i = 0; i < 5 && !BrilaTroGoActivity.class.getName().equals(next.getComponent().getClassName()); i++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = AppSession.awaitNextStarted(activity, Screens.BOUND_MILLIS);
        }
        // The home screen starts the recorder only for a user whose voice right the sign-in stored.
        await("the user's voice right stored", () -> session.component.preferences().getBoolean("create_voice_task_right", false));
        // Built from the chain's last intent, so it keeps the action and extras that the screens
        // before it put there.
        home = Robolectric.buildActivity(BrilaTroGoActivity.class, next).setup().get();
        // The home screen starts the recorder during its own setup, so the wait is for the next
        // activity it starts, bounded by Screens.BOUND_MILLIS.
        Intent record = AppSession.awaitNextStarted(home, Screens.BOUND_MILLIS);
        assertNotNull(record);
        assertEquals(TaskActivity.class.getName(), record.getComponent().getClassName());
        // The action marks this start as the one-click path; the check below shows that the task
        // screen then records without a tap.
        assertEquals("com.brilatro.android.oneclickrecord", record.getAction());
        // The recorder starts recording by itself, once the task and the audio service are ready.
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, record).setup().get();
        await("the recorder recording by itself", () ->
                task.getPresenter().getAudioState() == com.brilatro.android.presenter.AudioStates.State.RECORDING);
        assertEquals(com.brilatro.android.presenter.AudioStates.State.RECORDING, task.getPresenter().getAudioState());
    }
}
