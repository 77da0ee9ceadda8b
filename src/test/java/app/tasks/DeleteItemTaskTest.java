/*
 * Checks that DeleteItemTask, given a task id and a timestamp, emits that task and stores the
 * timestamp as the task's sequence. After a remembered sign-in the draft comes from tasks.sync(),
 * and the value 42000 is traced from setTimestamp to getSequence, read back through the
 * repository.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import app.core.TaskRepositoryImpl;
import app.model2.Task;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.observers.TestSubscriber;

/** The use case RecordingCompletedReceiver runs when the recorder reports a finished recording. */
@RunWith(RobolectricTestRunner.class)
public class DeleteItemTaskTest {
    private AppGraph app;

    @Before
    public void setUp() throws Exception {
        app = new AppGraph();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void theRecordingsLengthIsStoredOnItsTask() {
        app.login();
        TaskRepositoryImpl tasks = app.tasks();
        // sync() must yield exactly one task here, since single() fails on none or several.
        Task draft = tasks.sync().toBlocking().single();
        DeleteItemTask lengthUpdate = new DeleteItemTask(tasks, app.executor, app.postExecution);
        lengthUpdate.setItemId(draft.getTaskId());
        lengthUpdate.setTimestamp(42000);

        TestSubscriber<Task> result = AppGraph.run(lengthUpdate);

        result.assertNoErrors();
        assertEquals(draft.getTaskId(), result.getOnNextEvents().get(0).getTaskId());
        // Read back through getTask instead of using the emitted object, so the assertion proves
        // the value was stored and not only returned.
        assertEquals(42000, tasks.getTask(draft.getTaskId()).toBlocking().single().getSequence());
    }
}
