/*
 * Checks that unsubscribing from a running ProgressTimerTask stops further delivery. Results are
 * posted to a dedicated single result thread; the test waits for the first value, unsubscribes,
 * samples the count, then waits for the timer's loop to end and for the result thread to drain
 * before comparing. Recorder gathers values in a thread-safe list, since it is read from the test
 * thread and written from the result thread, and signals the first value and completion through
 * latches.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.task.Provider;
import com.brilatro.android.view.activity.Screens;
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
import rx.Subscriber;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class UseCaseTest {
    private final ExecutorService resultThread = Executors.newSingleThreadExecutor();
    /**
     * A scheduler over a single-thread executor runs deliveries in submission order, which lets
     * the test flush them by submitting an empty job.
     */
    private final Provider postExecution = () -> Schedulers.from(resultThread);

    @After
    public void stop() {
        resultThread.shutdownNow();
    }

    /** Collects what a use case delivers on the post-execution scheduler. */
    static class Recorder<T> extends Subscriber<T> {
        final List<T> values = new CopyOnWriteArrayList<>();
        final CountDownLatch completed = new CountDownLatch(1);
        final CountDownLatch first = new CountDownLatch(1);

        @Override public void onNext(T t) {
            values.add(t);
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
    public void unsubscribeStopsARunningUseCase() throws Exception {
        ProgressTimerTask timer = new ProgressTimerTask(new AndroidExecutor(), postExecution);
        Recorder<Integer> recorder = new Recorder<>();

        timer.execute(recorder);
        assertTrue(recorder.first.await(5, TimeUnit.SECONDS));
        timer.unsubscribe();
        // Sampled right after unsubscribing; the later count is compared against it.
        int seen = recorder.values.size();
        // The unsubscribe has taken effect once the use case's loop has run on to its end (it
        // emits 100 at two seconds) and the result thread has handed on all it was given.
        Screens.await("the timer's loop ended", () -> timer.cancelled);
        // Get returns only after every delivery submitted earlier has run, because the executor
        // has one thread.
        resultThread.submit(() -> { }).get(Screens.BOUND_MILLIS, TimeUnit.MILLISECONDS);

        // At most one more value is allowed, one already handed to the result thread before the
        // unsubscribe; the message shows both counts, such as "3 then 4".
        assertTrue(seen + " then " + recorder.values.size(), recorder.values.size() <= seen + 1);
        assertFalse(recorder.values.contains(100));
        // The latch still at 1 means onCompleted was never called after the unsubscribe.
        assertEquals(1, recorder.completed.getCount());
        timer.cancel();
    }
}
