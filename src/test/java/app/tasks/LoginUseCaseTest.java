/*
 * Runs PerformLoginUseCase end to end against a locally started gateway, with each follow-up use
 * case (gateway version, services, workflows, priorities, session and rights tasks) built from the
 * same AppGraph. setUp sets the version the gateway reports before the use case is wired; each
 * test calls the login helper, which sets the parameters and blocks until the use case ends. The
 * tests then check the emitted LoginResult, the preferences written and the workflow and priority
 * counts held by the manager. A right password must give one successful result, the version stored
 * exactly as reported, and three workflows and three priorities; a wrong one must end in a single
 * AuthFailedException with nothing stored.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import com.brilatro.android.data.exception.AuthFailedException;
import com.brilatro.android.data.utils.ProfilingFormatter;

import java.util.List;

import app.core.AccountSyncManager;
import app.core.GatewayVersionRepository;
import app.core.LoginRepository;
import app.core.ProfilingSync;
import app.core.SearchHistoryRepository;
import app.core.SessionRightsService;
import app.core.SettingsDataRepository;
import app.core.SettingsRepository;
import app.model2.LoginResult;
import app.model2.PreferencesProvider;
import app.model2.SyncStatus;
import app.prefs.ModeRepository;
import app.prefs.SessionSource;
import app.repository.MruSearchRepositoryImpl;
import app.repository.SessionItemRepositoryImpl;
import app.repository.SessionRepositoryImpl;
import app.util.AccountProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.observers.TestSubscriber;

/** PerformLoginUseCase as the login screen runs it, with its follow-up tasks, against the gateway. */
@RunWith(RobolectricTestRunner.class)
public class LoginUseCaseTest {
    private AppGraph app;
    private PerformLoginUseCase login;

    @Before
    public void setUp() throws Exception {
        app = new AppGraph();
        // Version reported by default for every test; aGatewayVersionWithoutASpaceSignsIn
        // overrides it before signing in.
        app.gateway.data().setVersion("5.2c516 SP1");
        app.analytics();
        // One search-history cache is shared by ProfilingSync and SettingsDataRepository.
        SearchHistoryRepository cache = new SearchHistoryRepository(new MruSearchRepositoryImpl(), app.preferences);
        ProfilingSync profiling = new ProfilingSync(app.manager, app.preferences, app.services, cache,
                app.analytics(), app.context);
        // The same AccountSyncManager serves as the session source for both InitializeTask and
        // ReportTask.
        SessionSource sessions = new AccountSyncManager(app.context, new AccountProvider(app.context), app.preferences);
        SessionEntityMapper sessionMapper = new SessionEntityMapper();
        // One rights service, built over a single SessionEntityMapper, is shared by BooleanTask,
        // BooleanQueryAction and SourceTask.
        ModeRepository rights = new SessionRightsService(
                new SessionRepositoryImpl(new SessionItemRepositoryImpl(), sessionMapper),
                app.preferences, app.services, sessionMapper, app.analytics(), app.gson);
        // Arguments are positional, so each task must sit in the slot the constructor expects;
        // several share the same executor and post-execution provider types.
        login = new PerformLoginUseCase(
                new LoginRepository(app.context, app.services, app.preferences), app.executor, app.postExecution,
                new GatewayVersionTask(new GatewayVersionRepository(app.services, app.manager, app.preferences),
                        app.executor, app.postExecution, app.preferences),
                new GetServicesUseCase(new SettingsDataRepository(app.context, app.services, app.preferences,
                        new SettingsRepository(app.preferences), profiling, new ProfilingFormatter(), cache),
                        app.preferences, app.executor, app.postExecution),
                new WorkflowListTask(app.workflows(), app.executor, app.postExecution),
                new PriorityListTask(app.priorities(), app.executor, app.postExecution),
                new InitializeTask(sessions, app.executor, app.postExecution),
                new ReportTask(sessions, app.executor, app.postExecution),
                app.analytics(),
                new BooleanTask(rights, app.executor, app.postExecution),
                new BooleanQueryAction(rights, app.executor, app.postExecution),
                new BooleanDomainTask(profiling, app.executor, app.postExecution),
                app.preferences,
                new ItemUpdateTask(app.executor, app.postExecution, app.analytics(), PreferencesProvider.getInstance().get()),
                new SourceTask(rights, app.executor, app.postExecution));
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    private TestSubscriber<LoginResult> login(String user, String password) {
        // Host and port come from the running gateway; false selects a plain connection, true
        // remembers the credentials, and each call gets a fresh SyncStatus.
        login.setLoginParams(app.gateway.host(), app.gateway.port(), false, user, password, true, new SyncStatus());
        return AppGraph.run(login);
    }

    @Test
    public void loginStoresTheGatewayVersionWorkflowsAndPriorities() {
        TestSubscriber<LoginResult> result = login("author@example.com", "secret");

        result.assertNoErrors();
        List<LoginResult> values = result.getOnNextEvents();
        // Exactly one LoginResult is expected, with no further emissions from the follow-up tasks.
        assertEquals(1, values.size());
        assertTrue(values.get(0).isSuccess());
        assertTrue(app.preferences.getBoolean("LAST_LOGIN_SUCCESSFUL", false));
        // "gwVersion" must hold the whole reported text, so the part after the space is kept.
        assertEquals("5.2c516 SP1", app.preferences.getString("gwVersion", ""));
        // getWorkflowCount returns a long and getPriorityCount an int, hence 3L against 3.
        assertEquals(3L, app.manager.getWorkflowCount());
        assertEquals(3, app.manager.getPriorityCount());
    }

    /** A gateway version with no text after a space ("5.2c516", as the stand-in's seed gives) signs in too. */
    @Test
    public void aGatewayVersionWithoutASpaceSignsIn() {
        app.gateway.data().setVersion("5.2c516");
        TestSubscriber<LoginResult> result = login("author@example.com", "secret");

        result.assertNoErrors();
        assertTrue(result.getOnNextEvents().get(0).isSuccess());
        assertEquals("5.2c516", app.preferences.getString("gwVersion", ""));
    }

    @Test
    public void aWrongPasswordEndsTheLoginWithAuthFailed() {
        TestSubscriber<LoginResult> result = login("author@example.com", "wrong");

        result.assertNoValues();
        assertEquals(1, result.getOnErrorEvents().size());
        assertTrue(result.getOnErrorEvents().get(0) instanceof AuthFailedException);
        assertFalse(app.preferences.getBoolean("isLoggedIn", false));
        // No workflows are stored, showing the workflow follow-up did not run after the failed
        // sign-in.
        assertEquals(0L, app.manager.getWorkflowCount());
    }
}
