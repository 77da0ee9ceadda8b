/*
 * Robolectric tests of BrilaTroGoService uploading a recorded task to a local GatewayServer. setUp
 * installs the key store provider and starts the gateway. It runs WorkManager work on a
 * single-thread executor, signs in to the gateway through LoginRepository, and wires a
 * TaskRepositoryImpl by hand. Each test writes a draft's audio with recording, starts the service
 * with an enqueue intent or a scheduled send, then polls the task's folder or state. tearDown
 * stops the workers and gateway, closes the database, and clears the static singletons so the next
 * test builds new ones.
 */
package com.brilatro.android.data.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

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
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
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
import app.tasks.ClassPairTask;
import executor.AndroidExecutor;
import database.DatabaseManager;
import gateway.GatewayServer;
import host.TestWorkManager;
import keystore.AndroidKeyStoreProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;

/** The send service uploading a queued recording to the gateway, started as the send screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class BrilaTroGoServiceTest {
    /**
     * This is the one thread TestWorkManager runs queued work on. A test can block it to hold back
     * starts that were handed to workers.
     */
    private final ExecutorService workers = Executors.newSingleThreadExecutor();
    private GatewayServer gateway;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The sign-in stores the gateway's host and port here. Changing commPort in this store
     * redirects the service, which the network-failure test relies on.
     */
    private SecurePreferences preferences;
    private TaskRepositoryImpl tasks;

    @Before
    public void setUp() throws Exception {
        // This is installed before SecurePreferences is created below and before the sign-in
        // stores its values.
        AndroidKeyStoreProvider.install();
        gateway = GatewayServer.start();
        TestWorkManager.install(context, workers);
        preferences = new SecurePreferences(context.getSharedPreferences("BrilaTroGoPreferences", 0), context);
        // This signs in to the running gateway. toBlocking().single() waits for the result, so
        // every task created afterwards belongs to a signed-in session.
        new LoginRepository(context, new ApiServiceFactory(preferences, context), preferences)
                .login(gateway.host(), gateway.port(), false, "author@example.com", "secret", true, new SyncStatus())
                .toBlocking().single();
        // This creates the DatabaseManager singleton that tearDown later closes and resets through
        // reflection.
        DatabaseManager.getInstance(context);
        FileUtils fileUtils = new FileUtils(context.getFilesDir().getPath());
        DatabaseHelper helper = new DatabaseHelper(context);
        ApiClient client = new ApiClient(helper);
        FormRepository forms = new FormRepository();
        // The manager shares the FileUtils root with the repository, so the audio that recording
        // writes beside the task's source lies where both of them look.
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
        // The workers are stopped first so that no queued work reaches the database after it is
        // closed.
        workers.shutdownNow();
        gateway.stop();
        DatabaseManager.peekInstance().getDaoSession().getDatabase().close();
        // Setting each class's static instance field to null forces the next setUp to build new
        // singletons instead of reusing a closed database.
        for (Class<?> type : new Class<?>[]{DatabaseManager.class, TaskCache.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** A recorded draft with its AMR file, as the record screen leaves it. */
    private Task recording(byte[] audio) throws Exception {
        // tasks.sync() returns a new draft. Its audio is written as the file <source>.amr next to
        // the path that getSource gives.
        Task task = tasks.sync().toBlocking().single();
        // The fixed seed 7 gives the same bytes on every run. The array is filled in place, so the
        // caller keeps the exact content that is expected on the gateway.
        new Random(7).nextBytes(audio);
        Files.write(new File(task.getSource() + ".amr").toPath(), audio);
        return task;
    }

    /** Waits until the task is in the work-in-progress folder; returns what is there. */
    private List<Task> sent() throws Exception {
        List<Task> sent = null;
        // This polls up to 200 times at 50 ms intervals, about 10 seconds, and stops early once
        // the folder holds a task. An empty list is still returned on timeout and fails the size
        // check in assertSent.
        for (int i = 0; i < 200 && (sent == null || sent.isEmpty()); i++) {
            Thread.sleep(50);
            sent = tasks.getResult(FolderEntity.DefaultGuid.WORK_IN_PROGRESS).toBlocking().single();
        }
        return sent;
    }

    /**
     * This checks both sides: in the app the task's parent is the SENT state, and the gateway
     * holds the exact audio bytes under the task's id and names its state Sent.
     */
    private void assertSent(Task task, byte[] audio) throws Exception {
        List<Task> sent = sent();
        assertEquals(1, sent.size());
        assertEquals(TaskEntity.StateGuid.SENT, sent.get(0).getParentId());
        String id = task.getTaskId().toString();
        assertArrayEquals(audio, gateway.data().file(id, "audio"));
        assertEquals("Sent", gateway.data().stateName(id));
    }

    @Test
    public void aQueuedRecordingIsUploadedAndMovedToWorkInProgress() throws Exception {
        byte[] audio = new byte[30000];
        Task task = recording(audio);

        // This creates the service and delivers one start command, with start id 1, carrying the
        // enqueue intent.
        Robolectric.buildService(BrilaTroGoService.class,
                BrilaTroGoService.createEnqueueTaskIntent(context, task, null, null, 0)).create().startCommand(0, 1);

        assertSent(task, audio);
    }

    @Test
    public void aRecordingThatFoundNoNetworkIsSentByTheResendOnReconnect() throws Exception {
        byte[] audio = new byte[30000];
        Task task = recording(audio);
        int port = preferences.getInt("commPort", 0);
        // Binding port 0 takes a free port from the system. Closing the socket when the block ends
        // leaves a port that nothing listens on, so the upload's connection fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            preferences.putInt("commPort", closed.getLocalPort());
        }
        ServiceController<BrilaTroGoService> service = Robolectric.buildService(BrilaTroGoService.class,
                BrilaTroGoService.createEnqueueTaskIntent(context, task, null, null, 0)).create().startCommand(0, 1);
        UUID state = null;
        // This polls for up to about 10 seconds until the task reaches NETWORK_FAILED, the state
        // that the resend on reconnect collects.
        for (int i = 0; i < 200 && !TaskEntity.StateGuid.NETWORK_FAILED.equals(state); i++) {
            Thread.sleep(50);
            state = tasks.getTask(task.getTaskId()).toBlocking().single().getParentId();
        }
        assertEquals(TaskEntity.StateGuid.NETWORK_FAILED, state);

        // Connectivity is back: the receiver's use case asks the service to resend what failed.
        preferences.putInt("commPort", port);
        // With the immediate scheduler, executeDirect runs the resend use case on this thread. It
        // is expected to start the service with the resend action.
        ClassPairTask resend = new ClassPairTask(tasks, new AndroidExecutor(), Schedulers::immediate);
        resend.setTypes(null, null, 0);
        resend.executeDirect(new TestSubscriber<>());
        Intent resendIntent = startedService();
        assertEquals("resend_network_failed_tasks", resendIntent.getAction());
        // The same service instance receives the resend as start 2. It then starts itself with an
        // enqueue intent for the failed task, which is delivered as start 3.
        service.withIntent(resendIntent).startCommand(0, 2);
        Intent enqueue = startedService();
        assertEquals(task.getTaskId(), enqueue.getSerializableExtra("task_guid"));
        service.withIntent(enqueue).startCommand(0, 3);

        assertSent(task, audio);
    }

    @Test
    public void aRecordingTheGatewayFailedIsMarkedFailedNotLeftForTheNetworkResend() throws Exception {
        Task task = recording(new byte[30000]);
        // Only the next upload is rejected, so the connection itself works. This separates a
        // gateway fault from a network one.
        gateway.data().failNextUpload();

        Robolectric.buildService(BrilaTroGoService.class,
                BrilaTroGoService.createEnqueueTaskIntent(context, task, null, null, 0)).create().startCommand(0, 1);
        UUID state = null;
        for (int i = 0; i < 200 && !TaskEntity.StateGuid.FAILED.equals(state); i++) {
            Thread.sleep(50);
            state = tasks.getTask(task.getTaskId()).toBlocking().single().getParentId();
        }

        assertEquals(TaskEntity.StateGuid.FAILED, state);
        // The gateway holds no state for the task because its upload never completed.
        assertEquals(null, gateway.data().stateName(task.getTaskId().toString()));
        // A fault of the gateway, not of the network: the resend on reconnect leaves it (the user resends it).
        assertTrue(tasks.getNetworkFailedTasks().toBlocking().single().isEmpty());
    }

    /**
     * From Android 12 on, a start is handed to a WorkManager worker: a task's send and the resend on
     * reconnect, both handed over before a worker ran, both start the send service.
     */
    @Test
    public void twoStartsHandedToTheWorkersBeforeTheyRanBothStartTheService() throws Exception {
        Task task = recording(new byte[3000]);
        // The first job waits on this latch, so the single worker is busy while both starts are
        // queued. countDown then lets them run.
        CountDownLatch busy = new CountDownLatch(1);
        workers.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        tasks.scheduleTask(task, null, null, 0).toBlocking().single();
        ClassPairTask resend = new ClassPairTask(tasks, new AndroidExecutor(), Schedulers::immediate);
        resend.setTypes(null, null, 0);
        resend.executeDirect(new TestSubscriber<>());
        busy.countDown();

        // The two starts may arrive in either order, so they are compared as a set. Each
        // startedService call takes one of them.
        Set<String> started = new HashSet<>(Arrays.asList(startedService().getAction(), startedService().getAction()));
        assertEquals(new HashSet<>(Arrays.asList("enqueue_task", "resend_network_failed_tasks")), started);
    }

    /** The send service is started from a WorkManager worker or from its own thread: waits for that start. */
    private Intent startedService() throws InterruptedException {
        // Each round idles the main looper so that posted starts take place, then takes the next
        // started-service intent. A null intent sleeps 50 ms; starts of other services are skipped
        // without sleeping. 200 rounds cap the wait at about 10 seconds.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf((Application) context).getNextStartedService();
            if (started == null) {
                Thread.sleep(50);
            } else if (started.getComponent().getClassName().equals(BrilaTroGoService.class.getName())) {
                return started;
            }
        }
        throw new AssertionError("the send service was not started");
    }
}
