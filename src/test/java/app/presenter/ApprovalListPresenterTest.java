/*
 * Drives the approvals flow end to end against a local GatewayServer. Preferences point the API
 * services at that server, a blocking login opens the session, ApprovalActionRepository syncs
 * approvals into the TaskDataManager store, and ApprovalListPresenter then pushes them to a
 * recording ListContentView. setUp starts the server and installs the key store provider; tearDown
 * stops the server, closes the database and clears two singletons. The test waits on a latch
 * because the list task is handed to AndroidExecutor, so results may arrive on another thread.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.AttachmentFileManager;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.SecurePreferences;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import app.approval.ApprovalTask;
import app.core.ApprovalActionRepository;
import app.core.LoginRepository;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;
import app.model2.SyncStatus;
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
import app.tasks.ListApprovalsTask;
import app.ui.contract.ListContentView;
import database.DatabaseManager;
import executor.AndroidExecutor;
import gateway.GatewayServer;
import keystore.AndroidKeyStoreProvider;
import rx.schedulers.Schedulers;

/**
 * The approvals tab: the approvals synced from the gateway stand-in reach the list screen through
 * ApprovalListPresenter as the screen's models.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalListPresenterTest {
    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts and before the test builds any SecurePreferences.
        AndroidKeyStoreProvider.install();
        gateway = GatewayServer.start();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        // The database is closed while DatabaseManager's instance is still set, since peekInstance
        // reads it and the loop below nulls it.
        DatabaseManager.peekInstance().getDaoSession().getDatabase().close();
        // Nulls the private static instance field of DatabaseManager and TaskCache by reflection,
        // so the singletons created during this test are not left in place for the next one.
        for (Class<?> type : new Class<?>[]{DatabaseManager.class, TaskCache.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void syncedApprovalsAreListedWithTheirDocuments() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SecurePreferences preferences = new SecurePreferences(context.getSharedPreferences("BrilaTroGoPreferences", 0), context);
        // Host, port and the non-secure flag are written before ApiServiceFactory and
        // LoginRepository are built from these preferences, which points them at the local
        // gateway.
        preferences.putSecureString("commHost", gateway.host());
        preferences.putInt("commPort", gateway.port());
        preferences.putBoolean("commSecure", false);
        ApiServiceFactory services = new ApiServiceFactory(preferences, context);
        // Creates the DatabaseManager singleton that tearDown later closes and clears.
        DatabaseManager.getInstance(context);
        FileUtils fileUtils = new FileUtils(context.getFilesDir().getPath());
        DatabaseHelper helper = new DatabaseHelper(context);
        ApiClient client = new ApiClient(helper);
        FormRepository forms = new FormRepository();
        // Builds the TaskDataManager that the approval repository works with, over the app
        // database, these preferences and the files directory.
        TaskDataManager manager = new TaskDataManager(client,
                new Database(client, new TaskDao(helper), new AttachmentDao(helper), fileUtils, preferences),
                context, new GatewayVersionStoreImpl(), new FolderRepository(), new AttachmentRepository(),
                new app.repository.WorkflowRepository(), new PriorityRepository(), new ApprovalRepository(),
                new ProfilingDataSource(preferences), new TaskCustomAttributeRepository(), forms,
                new NowMruRepository(forms), new NowMruEntityMapper(), new TemplateInfoRepository(),
                new TemplateInfoEntityMapper(), fileUtils);
        // toBlocking().single() waits for the login to finish and rethrows any error, so
        // syncApprovals below runs with a logged-in session.
        new LoginRepository(context, services, preferences)
                .login(gateway.host(), gateway.port(), false, "author@example.com", "secret", true, new SyncStatus())
                .toBlocking().single();
        ApprovalActionRepository approvals = new ApprovalActionRepository(manager, preferences, services,
                new AttachmentFileManager(fileUtils), new Gson());
        // The sync happens before the presenter is built, so the fetch below has approvals to
        // list.
        approvals.syncApprovals();

        ListView view = new ListView();
        // Schedulers::immediate is passed as the scheduler source; the other five constructor
        // arguments are null, so this path must not touch them.
        ApprovalListPresenter presenter = new ApprovalListPresenter(
                new ListApprovalsTask(approvals, new AndroidExecutor(), Schedulers::immediate),
                null, null, null, null, null);
        presenter.attachView(view);
        presenter.fetchApprovals();

        // The latch is released by setEnabled, not by showItems, so the asserts rely on showItems
        // having been called before setEnabled; the 10 second limit turns a hang into a failure.
        assertTrue(view.shown.await(10, TimeUnit.SECONDS));
        assertEquals(1, view.items.size());
        ApprovalTask approval = view.items.get(0);
        assertEquals("Discharge summary", approval.getTitle());
        assertEquals("summary.txt", approval.getAttachments().get(0).getTitle());
        // One approval with one attachment named summary.txt and two workflow step options is what
        // the gateway serves, so these counts follow from the server's data.
        assertEquals(2, approval.getWorkflowStepOptions().size());
        // The view starts enabled, so false here shows the presenter disabled it after listing.
        assertFalse(view.enabled);
    }

    /**
     * Records what the presenter pushes; the fields are volatile because they may be written on
     * the executor's thread and read on the test thread.
     */
    private static final class ListView implements ListContentView {
        final CountDownLatch shown = new CountDownLatch(1);
        volatile List<ApprovalTask> items;
        volatile boolean enabled = true;

        @Override public void showItems(List<ApprovalTask> items) {
            this.items = items;
        }
        @Override public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            shown.countDown();
        }
        @Override public void showEmpty() { }
        @Override public void showProgress() { }
        @Override public void hideProgress() { }
        @Override public void showRetry() { }
        @Override public void scrollToTop() { }
        @Override public void clearItems() { }
    }
}
