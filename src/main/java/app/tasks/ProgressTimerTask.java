/*
 * Produces a two-second progress counter. createObservable resets the shared cancelled flag and
 * the start time, then returns an observable whose subscribe call runs a blocking loop on
 * whichever thread subscribes: emit, sleep 100 ms, repeat.
 */
package app.tasks;

import app.task.Provider;
import app.task.TaskExecutor;
import rx.Observable;
import rx.Subscriber;

public class ProgressTimerTask extends UseCase {

    private long startTimeMillis;
    /**
     * The field is volatile so that a cancel call from another thread is seen by the running loop.
     */
    volatile boolean cancelled = false;


    public ProgressTimerTask(final TaskExecutor scheduler, final Provider executor) {
        super(scheduler, executor);
    }


    /**
     * Emits the progress in percent every 100 ms until two seconds have passed
     * or {@link #cancel()} is called.
     */
    @Override protected Observable createObservable() {
        cancelled = false;
        // The clock starts here, not at subscription, so any delay before subscribing counts
        // toward the two seconds.
        startTimeMillis = System.currentTimeMillis();
        return Observable.unsafeCreate(new Observable.OnSubscribe<Integer>() {
            @Override public void call(final Subscriber<? super Integer> integerDoneEmitter) {
                while (!cancelled && !integerDoneEmitter.isUnsubscribed()) {
                    final long millisCost = System.currentTimeMillis() - startTimeMillis;
                    if (millisCost >= 2000) {
                        integerDoneEmitter.onNext(100);
                        cancelled = true;
                    } else {
                        // Emits the elapsed-time percentage truncated to an integer: 1234 ms gives
                        // 1234 / 2000 * 100 = 61.7, emitted as 61.
                        integerDoneEmitter.onNext((int)(millisCost / 2000f * 100));
                    }

                    if (!cancelled) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                            // An interrupt or other failure during sleep ends the loop with an
                            // error and no final 100.
                            cancelled = true;
                            integerDoneEmitter.onError(e);
                            return;
                        }
                    }
                }
                // This point is reached after 100 is emitted, after cancel, or after unsubscribe.
                // A cancel ends with onCompleted but no final 100, and an unsubscribed subscriber
                // gets no completion.
                cancelled = true;
                if (!integerDoneEmitter.isUnsubscribed()) {
                    integerDoneEmitter.onCompleted();
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
