package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.model2.GatewayVersionInfo;
import app.prefs.GatewayVersionSource;
import app.task.Provider;
import com.brilatro.android.data.utils.SecurePreferences;
import executor.AndroidExecutor;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class UseCaseTest {
    private final ExecutorService resultThread = Executors.newSingleThreadExecutor();
    private final Provider postExecution = () -> Schedulers.from(resultThread);

    @After
    public void stop() {
        resultThread.shutdownNow();
    }

    /** Collects what a use case delivers on the post-execution scheduler. */
    static class Recorder<T> extends Subscriber<T> {
        final List<T> values = new CopyOnWriteArrayList<>();
        final List<String> threads = new CopyOnWriteArrayList<>();
        final CountDownLatch completed = new CountDownLatch(1);
        final CountDownLatch first = new CountDownLatch(1);

        @Override public void onNext(T t) {
            values.add(t);
            threads.add(Thread.currentThread().getName());
            first.countDown();
        }

        @Override public void onCompleted() {
            completed.countDown();
        }

        @Override public void onError(Throwable e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void executeDeliversTheValueAndCompletionAndStoresTheGatewayVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SecurePreferences prefs = new SecurePreferences(context.getSharedPreferences("BrilaTroGoPreferences", 0), context);
        GatewayVersionInfo info = new GatewayVersionInfo();
        info.setVersion("5.5.2");
        info.setSiteType(2);
        List<String> asked = new CopyOnWriteArrayList<>();
        GatewayVersionSource source = new GatewayVersionSource() {
            @Override public Observable<String> checkServerUrl(String gatewayId) {
                return Observable.just(info.getVersion());
            }

            @Override public Observable<GatewayVersionInfo> getVersionInfo(String id) {
                asked.add(id);
                return Observable.just(info);
            }
        };
        GatewayVersionTask task = new GatewayVersionTask(source, new AndroidExecutor(), postExecution, prefs);
        task.setGwVersion("gw-1");
        Recorder<GatewayVersionInfo> recorder = new Recorder<>();

        task.execute(recorder);

        assertTrue(recorder.completed.await(5, TimeUnit.SECONDS));
        assertEquals(1, recorder.values.size());
        assertSame(info, recorder.values.get(0));
        assertEquals("gw-1", asked.get(0));
        assertFalse(recorder.threads.get(0).startsWith("android_"));
        assertEquals("5.5.2", prefs.getString("gwVersion", ""));
        assertEquals(2, prefs.getInt("siteType", 0));
    }

    @Test
    public void unsubscribeStopsARunningUseCase() throws Exception {
        ProgressTimerTask timer = new ProgressTimerTask(new AndroidExecutor(), postExecution);
        Recorder<Integer> recorder = new Recorder<>();

        timer.execute(recorder);
        assertTrue(recorder.first.await(5, TimeUnit.SECONDS));
        timer.unsubscribe();
        int seen = recorder.values.size();
        Thread.sleep(500);

        assertTrue(seen + " then " + recorder.values.size(), recorder.values.size() <= seen + 1);
        assertFalse(recorder.values.contains(100));
        assertEquals(1, recorder.completed.getCount());
        timer.cancel();
    }
}
