/*
 * Builds, for each test, the objects the use cases run on: a locally started gateway, encrypted
 * preferences pointing at it, a service factory made from those preferences, the database
 * singleton and a TaskDataManager wired with its repositories. The constructor fixes the order:
 * host, port and scheme are written to the preferences before ApiServiceFactory is created from
 * them. tasks(), workflows() and priorities() each return a new repository over the same manager
 * and preferences, and login() goes through the gateway so that later calls act for a signed-in
 * author. close() must end every test, and run() executes one use case and blocks until it
 * terminates.
 */
package app.tasks;

import android.content.Context;

import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper_Factory;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.SecurePreferences;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import app.core.AnalyticsTracker;
import app.core.PriorityDataRepository;
import app.core.TaskRepositoryImpl;
import app.core.WorkflowRepository;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;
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
import app.task.Provider;
import database.DatabaseManager;
import executor.AndroidExecutor;
import gateway.GatewayServer;
import keystore.AndroidKeyStoreProvider;
import org.robolectric.RuntimeEnvironment;
import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;

/**
 * The storage and gateway objects the use cases sit on, built with the constructors app.di2.AppModule
 * uses, against the gateway stand-in whose address is stored as the login screen stores it.
 */
final class AppGraph {
    final GatewayServer gateway;
    /**
     * Robolectric's application context, shared by every object built here so they all read and
     * write the same preferences and files.
     */
    final Context context = RuntimeEnvironment.getApplication();
    final SecurePreferences preferences;
    final ApiServiceFactory services;
    final TaskDataManager manager;
    final FileUtils fileUtils;
    final AndroidExecutor executor = new AndroidExecutor();
    /**
     * Results are delivered with Schedulers.immediate, so a subscriber receives them on the thread
     * that emits them and no looper has to be pumped before run() can see the terminal event.
     */
    final Provider postExecution = Schedulers::immediate;
    final Gson gson = new Gson();

    AppGraph() throws Exception {
        // Installed before the preferences below are created and written with putSecureString.
        AndroidKeyStoreProvider.install();
        gateway = GatewayServer.start();
        // Mode 0 is Context.MODE_PRIVATE; NowWebHandlersTest opens the same file name, so both see
        // the values stored here.
        preferences = new SecurePreferences(context.getSharedPreferences("BrilaTroGoPreferences", 0), context);
        preferences.putSecureString("commHost", gateway.host());
        preferences.putInt("commPort", gateway.port());
        preferences.putBoolean("commSecure", false);
        services = new ApiServiceFactory(preferences, context);
        // Creates the DatabaseManager singleton so that close() can reach it through peekInstance
        // and close its database.
        DatabaseManager.getInstance(context);
        fileUtils = new FileUtils(context.getFilesDir().getPath());
        DatabaseHelper helper = new DatabaseHelper(context);
        ApiClient client = new ApiClient(helper);
        FormRepository forms = new FormRepository();
        // One FormRepository instance is given both to the manager and to NowMruRepository, and
        // fileUtils is passed both to Database and to the manager, so all of them share the same
        // forms and files directory.
        manager = new TaskDataManager(client,
                new Database(client, new TaskDao(helper), new AttachmentDao(helper), fileUtils, preferences),
                context, new GatewayVersionStoreImpl(), new FolderRepository(), new AttachmentRepository(),
                new app.repository.WorkflowRepository(), new PriorityRepository(), new ApprovalRepository(),
                new ProfilingDataSource(preferences), new TaskCustomAttributeRepository(), forms,
                new NowMruRepository(forms), new NowMruEntityMapper(), new TemplateInfoRepository(),
                new TemplateInfoEntityMapper(), fileUtils);
    }

    AnalyticsTracker analytics() {
        return AnalyticsTracker.getInstance(context);
    }

    WorkflowRepository workflows() {
        return new WorkflowRepository(manager, null, services, preferences, gson);
    }

    PriorityDataRepository priorities() {
        return new PriorityDataRepository(manager, services, new PriorityRemoteSource(context, preferences),
                preferences, null, gson);
    }

    TaskRepositoryImpl tasks() {
        return new TaskRepositoryImpl(context, fileUtils, manager, new TaskEntityDataMapper(), preferences,
                TaskCustomAttributeEntityMapper_Factory.newInstance());
    }

    /** Signs the author in as the login screen does (remembered). */
    void login() {
        // Blocks on the single result, so the sign-in and the remembered credentials are stored
        // before the caller continues; the true argument is the remember flag.
        new app.core.LoginRepository(context, services, preferences)
                .login(gateway.host(), gateway.port(), false, "author@example.com", "secret", true,
                        new app.model2.SyncStatus())
                .toBlocking().single();
    }

    void close() throws Exception {
        // Stops the gateway first, then closes the database and resets the static instance field
        // of DatabaseManager and TaskCache by reflection, so the next test's graph does not pick
        // up objects bound to this test's context and closed database.
        gateway.stop();
        DatabaseManager.peekInstance().getDaoSession().getDatabase().close();
        for (Class<?> type : new Class<?>[]{DatabaseManager.class, TaskCache.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs the use case and waits for its end. */
    static <T> TestSubscriber<T> run(UseCase<?> useCase) {
        // T is fixed by the caller's assignment, as in TestSubscriber<Task> result = run(...), and
        // is not checked against the use case's own type.
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        useCase.execute(subscriber);
        // Waits at most 20 seconds; if the use case has not ended by then the subscriber is
        // returned anyway and the caller's assertions report what it has received.
        subscriber.awaitTerminalEvent(20, TimeUnit.SECONDS);
        return subscriber;
    }
}
