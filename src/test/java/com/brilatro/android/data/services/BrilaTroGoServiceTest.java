package com.brilatro.android.data.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper_Factory;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.SecurePreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.api.ApiClient;
import app.core.LoginRepository;
import app.core.TaskRepositoryImpl;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;
import app.model2.SyncStatus;
import app.model2.Task;
import app.repository.ApprovalRepository;
import app.repository.AttachmentRepository;
import app.repository.FolderRepository;
import app.repository.FormRepository;
import app.repository.GatewayVersionStoreImpl;
import app.repository.NowMruRepository;
import app.repository.PriorityRepository;
import app.repository.ProfilingDataSource;
import app.repository.TaskCache;
import app.repository.TaskCustomAttributeRepository;
import app.repository.TaskDataManager;
import app.repository.TemplateInfoRepository;
import database.DatabaseManager;
import gateway.GatewayServer;
import keystore.AndroidKeyStoreProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The send service uploading a queued recording to the gateway, started as the send screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class BrilaTroGoServiceTest {
    private final ExecutorService workers = Executors.newSingleThreadExecutor();
    private GatewayServer gateway;
    private final Context context = RuntimeEnvironment.getApplication();
    private SecurePreferences preferences;
    private TaskRepositoryImpl tasks;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        gateway = GatewayServer.start();
        // The host's part: WorkManager's own initializer is merged into an app's manifest at build.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(context, new Configuration.Builder()
                .setExecutor(workers).build());
        preferences = new SecurePreferences(context.getSharedPreferences("BrilaTroGoPreferences", 0), context);
        new LoginRepository(context, new ApiServiceFactory(preferences, context), preferences)
                .login(gateway.host(), gateway.port(), false, "author@example.com", "secret", true, new SyncStatus())
                .toBlocking().single();
        DatabaseManager.getInstance(context);
        FileUtils fileUtils = new FileUtils(context.getFilesDir().getPath());
        DatabaseHelper helper = new DatabaseHelper(context);
        ApiClient client = new ApiClient(helper);
        FormRepository forms = new FormRepository();
        TaskDataManager manager = new TaskDataManager(client,
                new Database(client, new TaskDao(helper), new AttachmentDao(helper), fileUtils, preferences),
                context, new GatewayVersionStoreImpl(), new FolderRepository(), new AttachmentRepository(),
                new app.repository.WorkflowRepository(), new PriorityRepository(), new ApprovalRepository(),
                new ProfilingDataSource(preferences), new TaskCustomAttributeRepository(), forms,
                new NowMruRepository(forms), new NowMruEntityMapper(), new TemplateInfoRepository(),
                new TemplateInfoEntityMapper(), fileUtils);
        tasks = new TaskRepositoryImpl(context, fileUtils, manager, new TaskEntityDataMapper(), preferences,
                TaskCustomAttributeEntityMapper_Factory.newInstance());
    }

    @After
    public void tearDown() throws Exception {
        workers.shutdownNow();
        gateway.stop();
        DatabaseManager.peekInstance().getDaoSession().getDatabase().close();
        for (Class<?> type : new Class<?>[]{DatabaseManager.class, TaskCache.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void aQueuedRecordingIsUploadedAndMovedToWorkInProgress() throws Exception {
        Task task = tasks.sync().toBlocking().single();
        byte[] recording = new byte[30000];
        new Random(7).nextBytes(recording);
        Files.write(new File(task.getSource() + ".amr").toPath(), recording);

        Robolectric.buildService(BrilaTroGoService.class,
                BrilaTroGoService.createEnqueueTaskIntent(context, task, null, null, 0)).create().startCommand(0, 1);

        String id = task.getTaskId().toString();
        List<Task> sent = null;
        for (int i = 0; i < 200 && (sent == null || sent.isEmpty()); i++) {
            Thread.sleep(50);
            sent = tasks.getResult(FolderEntity.DefaultGuid.WORK_IN_PROGRESS).toBlocking().single();
        }
        assertEquals(1, sent.size());
        assertEquals(TaskEntity.StateGuid.SENT, sent.get(0).getParentId());
        assertArrayEquals(recording, gateway.data().file(id, "audio"));
        assertEquals("Sent", gateway.data().stateName(id));
    }
}
