package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.TaskEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;

import app.di2.AppModule;
import app.model2.LoginResult;
import app.model2.SyncStatus;
import app.prefs.Preferences;
import app.repository.TaskCache;
import app.repository.TaskDataManager;
import app.tasks.PerformLoginUseCase;
import database.DatabaseManager;
import gateway.GatewayServer;
import keystore.AndroidKeyStoreProvider;
import rx.observers.TestSubscriber;

/**
 * The application graph built as the Application builds it, with the real AppModule on the
 * application context, and used through what it provides against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    private GatewayServer gateway;
    private AppProvider component;
    private Preferences preferences;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        gateway = GatewayServer.start();
        Application application = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance(application);
        component = AppComponentImpl.builder().appModule(new AppModule(application)).build();
        preferences = component.preferences();
        preferences.putBoolean("commSecure", false);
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

    @Test
    public void loginServiceOfTheGraphSignsInAtTheGateway() {
        LoginResult result = component.dataSource()
                .login(gateway.host(), gateway.port(), false, "author@example.com", "secret", true, new SyncStatus())
                .toBlocking().single();

        assertTrue(result.isSuccess());
        assertTrue(preferences.getBoolean("isLoggedIn", false));
        assertEquals(gateway.host(), preferences.readString("commHost", ""));
    }

    @Test
    public void loginComponentsLoginUseCaseSignsInAtTheGateway() throws Exception {
        // The use case logs the version up to its first space, as gateways report it ("5.2c516 SP1").
        gateway.data().setVersion("5.1c100 SP1");
        PerformLoginUseCase login = LoginComponentImpl.builder().appProvider(component).build().getLoginUseCase();
        login.setLoginParams(gateway.host(), gateway.port(), false, "author@example.com", "secret", true,
                new SyncStatus());
        TestSubscriber<LoginResult> subscriber = new TestSubscriber<>();
        login.execute(subscriber);
        for (int i = 0; i < 200 && subscriber.getOnNextEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        subscriber.assertNoErrors();
        assertTrue(subscriber.getOnNextEvents().get(0).isSuccess());
        assertEquals(gateway.host(), preferences.readString("commHost", ""));
    }

    @Test
    public void taskDataManagerOfTheGraphSavesATask() {
        TaskDataManager manager = component.taskDataManager();
        assertSame(manager, component.taskDataManager());
        UUID guid = UUID.randomUUID();
        TaskEntity task = new TaskEntity();
        task.setObjectGuid(guid.toString());
        task.setTitle("Letter to the bank");

        manager.insertTask(FolderEntity.DefaultGuid.DRAFTS, task, false).toBlocking().single();

        TaskEntity stored = manager.getTask(guid).toBlocking().single();
        assertNotNull(stored);
        assertEquals("Letter to the bank", stored.getTitle());
    }
}
