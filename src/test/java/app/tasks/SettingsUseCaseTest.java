package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.core.SettingsRepository;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import com.brilatro.android.data.utils.SecurePreferences;
import executor.AndroidExecutor;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.Observable;
import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SettingsUseCaseTest {
    private final Provider postExecution = Schedulers::immediate;

    /** Analytics is not what these jobs are about: every event completes at once. */
    private final TaskLocalDataSource analytics = (TaskLocalDataSource) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {TaskLocalDataSource.class},
            (proxy, method, args) -> method.getReturnType() == Observable.class ? Observable.empty() : null);

    private <T> List<T> run(UseCase<?> useCase) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        useCase.execute(subscriber);
        subscriber.awaitTerminalEvent(5, TimeUnit.SECONDS);
        subscriber.assertNoErrors();
        subscriber.assertCompleted();
        return subscriber.getOnNextEvents();
    }

    @Test
    public void preventScreenLockIsStoredAndReadBackThroughThePreferences() {
        Context context = RuntimeEnvironment.getApplication();
        SecurePreferences prefs = new SecurePreferences(context.getSharedPreferences("BrilaTroGoPreferences", 0), context);
        SettingsRepository settings = new SettingsRepository(prefs);
        AndroidExecutor executor = new AndroidExecutor();

        assertEquals(Collections.singletonList(true), run(new SimpleLoadTask(settings, executor, postExecution)));

        FlagTask3 change = new FlagTask3(settings, analytics, executor, postExecution);
        change.setFlag(false);
        assertTrue(run(change).isEmpty());

        assertEquals(false, prefs.getBoolean("optPreventScreenLock", true));
        assertEquals(Collections.singletonList(false), run(new SimpleLoadTask(settings, executor, postExecution)));
    }
}
