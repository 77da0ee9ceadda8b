/*
 * Submits a synced task from the drafts folder to the outbox with TaskSubmitAction and checks
 * three effects: the use case emits true, the outbox holds exactly that task, and an intent
 * starting BrilaTroGoService with the "enqueue_task" action and the task id is issued. setUp
 * installs TestWorkManager over a single worker thread, and tearDown shuts that thread down before
 * closing the graph. Because the service is started from a worker, the intent is polled for
 * instead of read once.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.mapper.CustomFieldMapper;
import com.brilatro.android.data.entity.mapper.DisplayFieldMapper;
import com.brilatro.android.data.entity.mapper.ProfilingDetailsMapper;
import com.brilatro.android.data.services.BrilaTroGoService;
import com.brilatro.android.data.utils.ProfilingFormatter;
import com.brilatro.android.view.activity.Screens;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.JsonFileStore;
import app.core.ProfilingRepository;
import app.core.SearchHistoryRepository;
import app.core.TaskRepositoryImpl;
import app.core.TaskStatsUpdater;
import app.location.LocationSyncer;
import app.model2.Task;
import app.repository.MruSearchRepositoryImpl;
import host.TestWorkManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import rx.observers.TestSubscriber;

/** TaskSubmitAction sending a recorded draft: it is saved to the outbox and handed to the send service. */
@RunWith(RobolectricTestRunner.class)
public class TaskSubmitActionTest {
    /**
     * Single worker thread behind TestWorkManager; it lives for one test and is shut down in
     * tearDown.
     */
    private final ExecutorService workers = Executors.newSingleThreadExecutor();
    private AppGraph app;

    @Before
    public void setUp() throws Exception {
        app = new AppGraph();
        // Installed before any work can be enqueued by the use case.
        TestWorkManager.install(app.context, workers);
    }

    @After
    public void tearDown() throws Exception {
        // The worker is stopped before app.close(), so no work still queued runs after the
        // database is closed and the singletons are cleared.
        workers.shutdownNow();
        app.close();
    }

    @Test
    public void aSubmittedTaskIsSavedToTheOutboxAndQueuedToSend() throws Exception {
        app.login();
        TaskRepositoryImpl tasks = app.tasks();
        Task task = tasks.sync().toBlocking().single();
        SearchHistoryRepository cache = new SearchHistoryRepository(new MruSearchRepositoryImpl(), app.preferences);
        // One ProfilingRepository is shared by the parent, child and location domain tasks.
        ProfilingRepository profiling = new ProfilingRepository(app.manager, app.preferences,
                new ProfilingDetailsMapper(new DisplayFieldMapper(), new CustomFieldMapper()),
                new ProfilingFormatter(), new LocationSyncer());
        TaskSubmitAction submit = new TaskSubmitAction(tasks, app.analytics(),
                new TaskStatsUpdater(app.manager, app.analytics()), app.executor, app.postExecution,
                new FieldTypeCheckTask(app.executor, app.postExecution, cache), new JsonFileStore(app.fileUtils),
                new ParentDomainTask(profiling, app.executor, app.postExecution),
                new ChildDomainTask(profiling, app.executor, app.postExecution),
                new LocationDomainTask(profiling, app.executor, app.postExecution));
        // Source folder is drafts and target folder is outbox; the same task object is given as
        // both the current and the original task.
        submit.setTaskGuid(FolderEntity.DefaultGuid.DRAFTS);
        submit.setFolderGuid(FolderEntity.DefaultGuid.OUTBOX);
        submit.setTask(task);
        submit.setOriginalTask(task);

        TestSubscriber<Boolean> result = AppGraph.run(submit);

        result.assertNoErrors();
        result.assertValue(Boolean.TRUE);
        List<Task> outbox = tasks.getResult(FolderEntity.DefaultGuid.OUTBOX).toBlocking().single();
        assertEquals(1, outbox.size());
        assertEquals(task.getTaskId(), outbox.get(0).getTaskId());
        // The context is cast to Application so shadowOf returns the ShadowApplication that
        // records started services.
        Intent send = startedService(shadowOf((android.app.Application) app.context));
        assertEquals(BrilaTroGoService.class.getName(), send.getComponent().getClassName());
        assertEquals("enqueue_task", send.getAction());
        assertEquals(task.getTaskId(), send.getSerializableExtra("task_guid"));
    }

    /** The send service is started from a worker: waits for it (up to Screens.BOUND_MILLIS). */
    private static Intent startedService(ShadowApplication application) throws InterruptedException {
        // Polls until the deadline: each pass idles the main looper so posted work runs, takes the
        // next recorded service start, and sleeps 50 ms if there is none yet.
        long end = System.currentTimeMillis() + Screens.BOUND_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = application.getNextStartedService();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        // Reached only when no service start was recorded before the deadline.
        throw new AssertionError("the send service was not started");
    }
}
