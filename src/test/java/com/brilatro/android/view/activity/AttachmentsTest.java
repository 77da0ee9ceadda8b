package com.brilatro.android.view.activity;

import static com.brilatro.android.view.activity.TaskScreenTest.idle;
import static com.brilatro.android.view.activity.TaskScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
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
import org.robolectric.Robolectric;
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
        session = new TaskScreenTest().setUpSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** Task screen -> Attach -> the attachment screen -> FAB -> Files: the files picked there. */
    static Activity attach(TaskActivity task, File... files) throws Exception {
        Activity attachments = attachmentScreen(task);
        // FAB -> Files: the document picker, through a chooser (request 40).
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = fabOption(attachments, 2);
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
    static org.robolectric.shadows.ShadowActivity.IntentForResult fabOption(Activity attachments, int option) throws Exception {
        com.brilatro.android.view.widget.fab.FloatingActionButton fab = attachments.findViewById(R.id.fab);
        fab.toggleMenu();
        ((ViewGroup) fab.getChildAt(1)).getChildAt(option).performClick();
        idle(300);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(attachments).getNextStartedActivityForResult();
        assertNotNull("the option opened nothing", started);
        return started;
    }

    /** FAB -> Gallery: a photo picked there is attached as the JPEG the app makes of it. */
    @Test
    public void aPhotoPickedFromTheGalleryIsAttached() throws Exception {
        Activity attachments = attachmentScreen(TaskScreenTest.openNewVoiceTask(session));
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = fabOption(attachments, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File photo = new File(session.application.getCacheDir(), "IMG_0001.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(attachments).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle(1500);

        ListView list = attachments.findViewById(R.id.attachment_list);
        assertEquals(texts(attachments), 1, list.getAdapter().getCount());
        assertTrue(texts(attachments), texts(attachments).contains("IMG_0001.jpg"));
    }

    @Test
    public void aFilePickedOnTheAttachmentScreenIsListedAndDeleted() throws Exception {
        TaskActivity task = TaskScreenTest.openNewVoiceTask(session);
        File file = new File(session.application.getCacheDir(), "referral.txt");
        Files.write(file.toPath(), "Referral letter".getBytes(StandardCharsets.UTF_8));
        File refused = new File(session.application.getCacheDir(), "installer.exe");
        Files.write(refused.toPath(), new byte[] { 'M', 'Z' });
        Activity attachments = attach(task, file, refused);

        // The gateway's allowed types (seed) have no "exe": that file is named as refused for its type.
        androidx.appcompat.app.AlertDialog refusal =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String said = TaskScreenTest.texts2(refusal.getWindow().getDecorView());
        assertTrue(said, said.contains("Attachments not added") && said.contains("This file type cannot be attached:")
                && said.contains("installer.exe") && !said.contains("referral.txt"));
        refusal.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        ListView list = attachments.findViewById(R.id.attachment_list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(attachments).contains("referral.txt"));

        // A tap opens it in a viewer app, which reads it through the app's file provider.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        idle(300);
        Intent view = shadowOf(attachments).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.brilatro.android.fileprovider", view.getData().getAuthority());
        try (android.database.Cursor opened = attachments.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(opened.moveToFirst());
            assertEquals("referral.txt", opened.getString(opened.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals("Referral letter".length(), opened.getLong(opened.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }

        // Multi-select, Delete, confirm: the attachment is removed.
        list.setItemChecked(0, true);
        idle(300);
        android.view.ActionMode mode = (android.view.ActionMode) field(android.widget.AbsListView.class, list, "mChoiceActionMode");
        android.view.ActionMode.Callback callback = (android.view.ActionMode.Callback) field(android.widget.AbsListView.class, list, "mMultiChoiceModeCallback");
        assertNotNull("no action mode", mode);
        callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.item_delete));
        idle(300);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1500);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(texts(attachments).contains("0 of 50"));
    }

    static Object field(Class<?> type, Object target, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
