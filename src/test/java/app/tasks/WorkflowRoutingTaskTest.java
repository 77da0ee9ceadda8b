package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brilatro.android.data.entity.mapper.CustomFieldMapper;
import com.brilatro.android.data.entity.mapper.DisplayFieldMapper;
import com.brilatro.android.data.entity.mapper.ProfilingDetailsMapper;
import com.brilatro.android.data.utils.ProfilingFormatter;

import java.util.UUID;

import app.core.LoginRepository;
import app.core.ProfilingRepository;
import app.core.ProfilingSync;
import app.core.SearchHistoryRepository;
import app.location.LocationSyncer;
import app.model2.SyncStatus;
import app.model2.TaskFormData;
import app.repository.MruSearchRepositoryImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.observers.TestSubscriber;

/** WorkflowRoutingTask over the work types and workflows the gateway gave the signed-in author. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowRoutingTaskTest {
    private static final String LETTER = "0d0c7e11-5a1e-4c7d-9b8e-1f2a3b4c5d61";
    private static final String LETTERS_WORKFLOW = "f3a1c2d4-5e6f-4a7b-8c9d-0e1f2a3b4c51";

    private AppGraph app;

    @Before
    public void setUp() throws Exception {
        app = new AppGraph();
        new LoginRepository(app.context, app.services, app.preferences)
                .login(app.gateway.host(), app.gateway.port(), false, "author@example.com", "secret", true,
                        new SyncStatus())
                .toBlocking().single();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void aWorkTypeResolvesToItsWorkflow() throws Exception {
        SearchHistoryRepository cache = new SearchHistoryRepository(new MruSearchRepositoryImpl(), app.preferences);
        new ProfilingSync(app.manager, app.preferences, app.services, cache, app.analytics(), app.context).run();
        ProfilingRepository profiling = new ProfilingRepository(app.manager, app.preferences,
                new ProfilingDetailsMapper(new DisplayFieldMapper(), new CustomFieldMapper()),
                new ProfilingFormatter(), new LocationSyncer());
        WorkflowRoutingTask routing = new WorkflowRoutingTask(app.executor, app.postExecution,
                new ItemTask(profiling, app.executor, app.postExecution),
                new WorkflowListTask(app.workflows(), app.executor, app.postExecution),
                new PriorityListTask(app.priorities(), app.executor, app.postExecution),
                new WorkflowFormsTask(profiling, app.executor, app.postExecution, cache),
                new GuidLookupTask(profiling, app.executor, app.postExecution),
                new ListTypesTask(profiling, app.executor, app.postExecution),
                new ListFetchAction(profiling, app.executor, app.postExecution, cache),
                new FlagTask(profiling, app.executor, app.postExecution),
                app.analytics());
        routing.setSessionGuid(UUID.fromString(LETTER));
        routing.setWorkflowGuid(UUID.fromString(LETTERS_WORKFLOW));

        TestSubscriber<TaskFormData> result = AppGraph.run(routing);

        result.assertNoErrors();
        TaskFormData form = result.getOnNextEvents().get(0);
        assertEquals(LETTER, form.getContext().getSource());
        assertEquals(LETTERS_WORKFLOW, form.getContext().getCategory());
        assertFalse(form.isApproved());
    }
}
