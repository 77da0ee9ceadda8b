/*
 * Checks that FolderListPresenter lists only the user's own folder from the store, with its name
 * and task count. The test saves a Drafts default folder and a custom folder through
 * TaskDataManager. It then wraps the store in the core FolderRepository and a PageTask and calls
 * loadFolders, and the result reaches a recording PreviewView whose latch the test awaits.
 * tearDown closes the database and clears the DatabaseManager and TaskCache singletons.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.mapper.FolderEntityDataMapper;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.SecurePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;
import app.model.FolderModel;
import app.repository.ApprovalRepository;
import app.repository.AttachmentRepository;
import app.repository.FormRepository;
import app.repository.GatewayVersionStoreImpl;
import app.repository.NowMruRepository;
import app.repository.PriorityRepository;
import app.repository.ProfilingDataSource;
import app.repository.TaskCache;
import app.repository.TaskCustomAttributeRepository;
import app.repository.TaskDataManager;
import app.repository.TemplateInfoRepository;
import app.repository.WorkflowRepository;
import app.tasks.PageTask;
import app.ui.contract.PreviewView;
import database.DatabaseManager;
import executor.AndroidExecutor;
import mapper.FolderMapper;
import rx.schedulers.Schedulers;

/**
 * The folder list ("more" folders): the user's own folders kept on the device are shown with their
 * names and task counts; the default folders (Drafts, Outbox...) are the tabs, not in this list.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderListPresenterTest {

    @After
    public void tearDown() throws Exception {
        // Closed first because peekInstance needs DatabaseManager's instance, which the loop below
        // sets to null.
        DatabaseManager.peekInstance().getDaoSession().getDatabase().close();
        for (Class<?> type : new Class<?>[]{DatabaseManager.class, TaskCache.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void ownFoldersAreListedWithTheirTaskCountsAndDefaultFoldersAreNot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Creates the DatabaseManager singleton before DatabaseHelper and the DAOs are built over
        // the same context.
        DatabaseManager.getInstance(context);
        FileUtils fileUtils = new FileUtils(context.getFilesDir().getPath());
        SecurePreferences preferences = new SecurePreferences(context.getSharedPreferences("BrilaTroGoPreferences", 0), context);
        DatabaseHelper helper = new DatabaseHelper(context);
        ApiClient client = new ApiClient(helper);
        FormRepository forms = new FormRepository();
        // app.repository.FolderRepository is the storage side inside TaskDataManager;
        // app.core.FolderRepository below is a different class, which is why both are written
        // fully qualified.
        TaskDataManager store = new TaskDataManager(client,
                new Database(client, new TaskDao(helper), new AttachmentDao(helper), fileUtils, preferences),
                context, new GatewayVersionStoreImpl(), new app.repository.FolderRepository(), new AttachmentRepository(),
                new WorkflowRepository(), new PriorityRepository(), new ApprovalRepository(),
                new ProfilingDataSource(preferences), new TaskCustomAttributeRepository(), forms,
                new NowMruRepository(forms), new NowMruEntityMapper(), new TemplateInfoRepository(),
                new TemplateInfoEntityMapper(), fileUtils);
        // A random GUID keeps the custom folder distinct from the fixed Drafts GUID.
        String clients = UUID.randomUUID().toString();
        // Drafts is saved with count 2 and Clients with 7; only "Clients 7" is expected back, so a
        // Drafts row or a wrong count fails the final assert.
        store.saveFolders(Arrays.asList(
                new FolderEntity(FolderEntity.DefaultGuid.DRAFTS.toString(), "", 2, "Drafts", true),
                new FolderEntity(clients, "", 7, "Clients", false)));

        // PageTask runs the repository query through AndroidExecutor, with Schedulers::immediate
        // given as the scheduler source.
        PageTask folders = new PageTask(new app.core.FolderRepository(store, new FolderEntityDataMapper(), preferences),
                new AndroidExecutor(), Schedulers::immediate);
        // Only the PageTask and FolderMapper are supplied; the other five arguments are null for
        // this path.
        FolderListPresenter presenter = new FolderListPresenter(folders, new FolderMapper(), null, null, null, null, null);
        Shown shown = new Shown();
        presenter.setView(shown);

        presenter.loadFolders();

        // showPreviews releases the latch; the 5 second limit fails the test instead of hanging if
        // nothing arrives.
        assertEquals(true, shown.received.await(5, TimeUnit.SECONDS));
        List<String> rows = new ArrayList<>();
        // Flattens each FolderModel to "name count", so content and order are checked in one list
        // comparison.
        for (FolderModel folder : shown.folders) {
            rows.add(folder.getName() + " " + folder.getCount());
        }
        assertEquals(Arrays.asList("Clients 7"), rows);
    }

    /**
     * Records the collection passed to showPreviews and releases the latch; the volatile field
     * lets the test thread see a value set on another thread. The other callbacks are ignored.
     */
    private static class Shown implements PreviewView {
        final CountDownLatch received = new CountDownLatch(1);
        volatile Collection<FolderModel> folders;

        @Override public void showPreviews(Collection<FolderModel> items) {
            folders = items;
            received.countDown();
        }

        @Override public void showPreviewEmpty() { }
        @Override public void showPreviewLoading() { }
        @Override public void hidePreviewLoading() { }
        @Override public void showPreviewRetry() { }
        @Override public void refreshPreviews() { }
    }
}
