/*
 * Exercises the voice task's attachment screen through the Screens helpers. A session signed in
 * with recording set up opens a new voice task; files then arrive either as an answered gallery
 * pick or through attach, and the list, the dialogs and the started intents are checked. The
 * config installs AudioDevice's recorder and output shadows for the voice task. Each test starts
 * from a fresh session that tearDown closes.
 */
package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.Screens.attach;
import static com.brilatro.android.view.activity.Screens.attachmentScreen;
import static com.brilatro.android.view.activity.Screens.fabOption;
import static com.brilatro.android.view.activity.Screens.await;
import static com.brilatro.android.view.activity.Screens.openNewVoiceTask;
import static com.brilatro.android.view.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.host.AudioDevice;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import host.AppRunner;

/**
 * The voice task's attachments: the attach menu, files picked in the document picker (one of a type the
 * gateway does not allow is refused), the added one deleted.
 */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class, shadows = { AudioDevice.Recorder.class, AudioDevice.Output.class })
public class AttachmentsTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = new AppSession().signIn().setUpRecording();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** FAB -> Gallery: a photo picked there is attached as the JPEG the app makes of it. */
    @Test
    public void aPhotoPickedFromTheGalleryIsAttached() throws Exception {
        Activity attachments = attachmentScreen(openNewVoiceTask(session));
        // Option 1 of the attach menu is the gallery; fabOption returns the intent the screen
        // started for a result, which the test answers itself.
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = fabOption(attachments, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File photo = new File(session.application.getCacheDir(), "IMG_0001.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            // A real 640x480 PNG is written so the app has an image to decode; the listed name
            // ending in .jpg shows the app made a JPEG of it.
            android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the pick with the file's URI feeds the same path a gallery result would.
        shadowOf(attachments).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ListView list = attachments.findViewById(R.id.attachment_list);
        await("the photo listed", () -> list.getAdapter().getCount() > 0);
        assertEquals(texts(attachments), 1, list.getAdapter().getCount());
        assertTrue(texts(attachments), texts(attachments).contains("IMG_0001.jpg"));
    }

    @Test
    public void aFilePickedOnTheAttachmentScreenIsListedAndDeleted() throws Exception {
        TaskActivity task = openNewVoiceTask(session);
        File file = new File(session.application.getCacheDir(), "referral.txt");
        Files.write(file.toPath(), "Referral letter".getBytes(StandardCharsets.UTF_8));
        File refused = new File(session.application.getCacheDir(), "installer.exe");
        // Two bytes are enough content: the refusal turns on the exe extension, which the
        // gateway's allowed types lack.
        Files.write(refused.toPath(), new byte[] { 'M', 'Z' });
        Activity attachments = attach(task, file, refused);

        // The gateway's allowed types (seed) have no "exe": that file is named as refused for its type.
        androidx.appcompat.app.AlertDialog refusal =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String said = texts(refusal.getWindow().getDecorView());
        assertTrue(said, said.contains("Attachments not added") && said.contains("This file type cannot be attached:")
                && said.contains("installer.exe") && !said.contains("referral.txt"));
        // Dismissing it first leaves the attachment screen in front for the list checks.
        refusal.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        ListView list = attachments.findViewById(R.id.attachment_list);
        // Only referral.txt is listed: the refused file was not added.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(attachments).contains("referral.txt"));

        // A tap opens it in a viewer app, which reads it through the app's file provider.
        Intent before = shadowOf(attachments).peekNextStartedActivity();
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // Compared by reference with the intent peeked before the tap, so an intent started
        // earlier cannot end the wait.
        await("a viewer app asked to open it", () -> shadowOf(attachments).peekNextStartedActivity() != before);
        Intent view = shadowOf(attachments).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.brilatro.android.fileprovider", view.getData().getAuthority());
        // Querying the provider URI checks that it resolves to the file with its display name and
        // size, 15 bytes for this ASCII text.
        try (android.database.Cursor opened = attachments.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(opened.moveToFirst());
            assertEquals("referral.txt", opened.getString(opened.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals("Referral letter".length(), opened.getLong(opened.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }

        // Multi-select, Delete, confirm: the attachment is removed.
        list.setItemChecked(0, true);
        // Checking an item in multi-choice mode starts an action mode, held in AbsListView's
        // private field mChoiceActionMode; its callback is read the same way.
        await("the selection's actions shown",
                () -> org.robolectric.util.ReflectionHelpers.getField(list, "mChoiceActionMode") != null);
        android.view.ActionMode mode = (android.view.ActionMode) field(android.widget.AbsListView.class, list, "mChoiceActionMode");
        android.view.ActionMode.Callback callback = (android.view.ActionMode.Callback) field(android.widget.AbsListView.class, list, "mMultiChoiceModeCallback");
        assertNotNull("no action mode", mode);
        // Calling the callback with the Delete item does what a tap on the action bar's Delete
        // would.
        callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.item_delete));
        // The refusal dialog stays the latest until the delete question shows, so the wait
        // compares against it.
        await("the delete question shown", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != refusal
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await("the attachment gone from the list", () -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        // The count label reads 0 of 50 once the only attachment is gone.
        assertTrue(texts(attachments).contains("0 of 50"));
    }

    // Reads a private field declared on type, so a field of a superclass such as AbsListView can
    // be read from a ListView.
    private static Object field(Class<?> type, Object target, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
