package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.brilatro.android.data.entity.GatewayVersionInfoEntity;
import com.brilatro.android.data.entity.WorkflowEntity;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.exception.AuthFailedException;
import com.brilatro.android.data.exception.UserLockedexception;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.SecurePreferences;
import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import app.api.ApiClient;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;
import app.model2.GatewayVersionInfo;
import app.model2.LoginResult;
import app.model2.SyncStatus;
import app.remote.PriorityRemoteSource;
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

/**
 * Login, gateway version, workflows and priorities through the app's repositories against the gateway
 * stand-in, whose address is given as the login screen stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayRepositoriesTest {

    private static final int PRIORITIES = 3;

    private GatewayServer gateway;
    private Context context;
    private SecurePreferences preferences;
    private ApiServiceFactory services;
    private TaskDataManager manager;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        gateway = GatewayServer.start();
        context = RuntimeEnvironment.getApplication();
        preferences = new SecurePreferences(context.getSharedPreferences("BrilaTroGoPreferences", 0), context);
        preferences.putSecureString("commHost", gateway.host());
        preferences.putInt("commPort", gateway.port());
        preferences.putBoolean("commSecure", false);
        services = new ApiServiceFactory(preferences, context);

        DatabaseManager.getInstance(context);
        FileUtils fileUtils = new FileUtils(context.getFilesDir().getPath());
        DatabaseHelper helper = new DatabaseHelper(context);
        ApiClient client = new ApiClient(helper);
        FormRepository forms = new FormRepository();
        manager = new TaskDataManager(client,
                new Database(client, new TaskDao(helper), new AttachmentDao(helper), fileUtils, preferences),
                context, new GatewayVersionStoreImpl(), new FolderRepository(), new AttachmentRepository(),
                new app.repository.WorkflowRepository(), new PriorityRepository(), new ApprovalRepository(),
                new ProfilingDataSource(preferences), new TaskCustomAttributeRepository(), forms,
                new NowMruRepository(forms), new NowMruEntityMapper(), new TemplateInfoRepository(),
                new TemplateInfoEntityMapper(), fileUtils);
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        DatabaseManager.peekInstance().getDaoSession().getDatabase().close();
        for (Class<?> type : new Class<?>[]{DatabaseManager.class, TaskCache.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private LoginResult login(String user, String password) {
        return new LoginRepository(context, services, preferences)
                .login(gateway.host(), gateway.port(), false, user, password, true, new SyncStatus())
                .toBlocking().single();
    }

    private Throwable loginError(String user, String password) {
        try {
            login(user, password);
        } catch (RuntimeException e) {
            return e.getCause();
        }
        fail(user + " logged in");
        return null;
    }

    @Test
    public void loginWithGoodWrongAndLockedCredentials() {
        assertTrue(loginError("author@example.com", "wrong") instanceof AuthFailedException);
        assertTrue(loginError("locked@example.com", "locked") instanceof UserLockedexception);
        assertFalse(preferences.getBoolean("isLoggedIn", false));

        LoginResult good = login("author@example.com", "secret");
        assertTrue(good.isSuccess());
        assertTrue(preferences.getBoolean("isLoggedIn", false));
        assertEquals("5b8f0c8e-7c3a-4a51-9d43-2f1f3c1a9e01", preferences.readString("authorGuid", ""));
    }

    @Test
    public void gatewayVersionWorkflowsAndPrioritiesAreFetchedAndCached() {
        GatewayVersionInfo version = new GatewayVersionRepository(services, manager, preferences)
                .getVersionInfo(null).toBlocking().single();
        assertEquals("5.2c516", version.getVersion());
        List<GatewayVersionInfoEntity> stored = DatabaseManager.peekInstance().getDaoSession()
                .getGatewayVersionInfoEntityDao().loadAll();
        assertEquals("5.2c516", stored.get(stored.size() - 1).getVersion());

        login("author@example.com", "secret");
        WorkflowRepository workflows = new WorkflowRepository(manager, null, services, preferences, new Gson());
        List<DomainWorkflow> fetched = workflows.listWorkflows().toBlocking().single();
        assertEquals(3, fetched.size());
        assertEquals(3L, manager.getWorkflowCount());
        List<WorkflowEntity> cached = manager.getWorkflowsAsync().toBlocking().single();
        assertEquals(3, cached.size());

        List<DomainPriority> priorities = new PriorityDataRepository(manager, services,
                new PriorityRemoteSource(context, preferences), preferences, null, new Gson())
                .getAllPriorities().toBlocking().single();
        assertEquals(PRIORITIES, priorities.size());
        assertEquals(PRIORITIES, manager.getPriorityCount());
    }
}
