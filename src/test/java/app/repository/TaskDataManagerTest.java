/*
 * Exercises TaskDataManager against the database created through DatabaseManager, wired in setUp
 * with its repositories and DAOs. The first test saves priorities, a workflow and the Drafts
 * folder, then inserts a task that refers to them. It adds an attachment and reads everything back
 * through the task, attachment, folder and count queries. The second test shows that a task whose
 * priority or workflow was never saved keeps the raw GUID but resolves to no object. tearDown
 * closes the database and clears the two singletons between tests.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.PriorityEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.entity.WorkflowEntity;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.SecurePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import app.api.ApiClient;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;
import database.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class TaskDataManagerTest {

    /**
     * Fixed GUIDs shared by the task, the saved priority and the saved workflow, so the read-back
     * can resolve them; AUTHOR is also the filter for the folder and count queries.
     */
    private static final String AUTHOR = "0c5b6a1e-4f6d-4b7e-9a3c-2d1e0f9a8b7c";
    private static final String URGENT = "ca72fe7e-69d7-4d39-87cd-4ccd9bb910fc";
    private static final String TYPING = "5a0a3b0e-7c1d-4e2f-8a9b-1c2d3e4f5a6b";

    private Context context;
    private TaskDataManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Creates the DatabaseManager singleton that tearDown closes and clears.
        DatabaseManager.getInstance(context);
        FileUtils fileUtils = new FileUtils(context.getFilesDir().getPath());
        SecurePreferences preferences = new SecurePreferences(context.getSharedPreferences("BrilaTroGoPreferences", 0), context);
        DatabaseHelper helper = new DatabaseHelper(context);
        ApiClient client = new ApiClient(helper);
        FormRepository forms = new FormRepository();
        manager = new TaskDataManager(client,
                new Database(client, new TaskDao(helper), new AttachmentDao(helper), fileUtils, preferences),
                context, new GatewayVersionStoreImpl(), new FolderRepository(), new AttachmentRepository(),
                new WorkflowRepository(), new PriorityRepository(), new ApprovalRepository(),
                new ProfilingDataSource(preferences), new TaskCustomAttributeRepository(), forms,
                new NowMruRepository(forms), new NowMruEntityMapper(), new TemplateInfoRepository(),
                new TemplateInfoEntityMapper(), fileUtils);
    }

    @After
    public void tearDown() throws Exception {
        // Closed while DatabaseManager's instance is still set, because peekInstance reads it and
        // the loop below nulls it.
        DatabaseManager.peekInstance().getDaoSession().getDatabase().close();
        for (Class<?> type : new Class<?>[]{DatabaseManager.class, TaskCache.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void taskWithAttachmentIsSavedAndReadBackWithItsFolderPriorityAndWorkflow() {
        // Lookup data goes in before the task, so getTask can attach the Urgent priority and the
        // Typing pool workflow by GUID; the second test leaves these out and gets nulls.
        manager.savePriorities(Arrays.asList(
                new PriorityEntity(PriorityEntity.PriorityGuid.NORMAL.toString(), "Normal", 2, "0", false, true, ""),
                new PriorityEntity(URGENT, "Urgent", 1, "16711680", true, false, "Same day")));
        manager.saveWorkflows(Collections.singletonList(new WorkflowEntity(TYPING, "Typing pool", 1)));
        // Drafts is saved as a folder so the task inserted into it shows up in getFolders and
        // countTasks.
        manager.saveFolders(Collections.singletonList(
                new FolderEntity(FolderEntity.DefaultGuid.DRAFTS.toString(), "", 0, "Drafts", true)));

        UUID taskGuid = UUID.randomUUID();
        TaskEntity task = new TaskEntity();
        task.setObjectGuid(taskGuid.toString());
        task.setTitle("Letter to the bank");
        task.setState(TaskEntity.StateGuid.DRAFT.toString());
        task.setAuthorGuid(AUTHOR);
        task.setPriorityGuid(URGENT);
        task.setWorkflowGuid(TYPING);
        task.setCreationDate(new Date());
        task.setLocal(true);
        // Blocks until the insert finishes, so the reads that follow see the task.
        manager.insertTask(FolderEntity.DefaultGuid.DRAFTS, task, false).toBlocking().single();

        AttachmentEntity attachment = new AttachmentEntity();
        // Only the path is recorded; the test never writes scan.pdf to disk.
        File file = new File(context.getFilesDir(), "scan.pdf");
        attachment.setPath(file.getPath());
        attachment.setFileName("scan.pdf");
        attachment.setFileExt("pdf");
        attachment.setFileSizeInBytes(1234);
        // No guid or state is set on the attachment; the read-back below expects addAttachments to
        // have given it a guid and the UNSENT state.
        manager.addAttachments(taskGuid, Collections.singletonList(attachment));

        // Checking the title, the priority's name and due-by flag, and the workflow name shows
        // that both GUIDs were joined to the saved rows.
        TaskEntity stored = manager.getTask(taskGuid).toBlocking().single();
        assertEquals("Letter to the bank", stored.getTitle());
        assertEquals("Urgent", stored.getPriority().getName());
        assertTrue(stored.getPriority().getIsDueBy());
        assertEquals("Typing pool", stored.getWorkflow().getName());

        List<AttachmentEntity> attachments = manager.getAttachments(taskGuid);
        assertEquals(1, attachments.size());
        assertEquals(file.getPath(), attachments.get(0).getPath());
        assertEquals(AttachmentEntity.StateGuid.UNSENT.toString(), attachments.get(0).getState());
        assertNotNull(attachments.get(0).getGuid());

        // A null parent with AUTHOR and DRAFTS returns only the task inserted above.
        List<TaskEntity> drafts = manager.getTasksByParent(null, UUID.fromString(AUTHOR), FolderEntity.DefaultGuid.DRAFTS)
                .toBlocking().single();
        assertEquals(1, drafts.size());
        assertEquals(taskGuid.toString(), drafts.get(0).getObjectGuid());
        // The first folder from getFolders(1) is Drafts, the only one saved, and it lists the
        // task.
        FolderEntity folder = manager.getFolders(1).toBlocking().single().get(0);
        assertEquals(taskGuid.toString(), folder.getTasksInFolder().get(0).getObjectGuid());
        // Counting by Drafts and author, with a null third filter, gives 1.
        assertEquals(1, manager.countTasks(FolderEntity.DefaultGuid.DRAFTS, UUID.fromString(AUTHOR), null));
    }

    @Test
    public void taskWithoutStoredPriorityOrWorkflowIsReadBackWithout() {
        UUID taskGuid = UUID.randomUUID();
        TaskEntity task = new TaskEntity();
        task.setObjectGuid(taskGuid.toString());
        task.setTitle("Memo");
        task.setPriorityGuid(URGENT);
        // Inserted with a null folder, and no priority or workflow is saved in this test.
        manager.insertTask(null, task, false).toBlocking().single();

        TaskEntity stored = manager.getTask(taskGuid).toBlocking().single();
        // URGENT was never saved as a priority here, so the priority resolves to null while
        // getPriorityGuid still returns the GUID that was set.
        assertNull(stored.getPriority());
        assertNull(stored.getWorkflow());
        assertEquals(URGENT, stored.getPriorityGuid());
    }
}
