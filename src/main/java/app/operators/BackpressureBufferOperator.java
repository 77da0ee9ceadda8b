/*
 * Lets an upstream emit as fast as it likes by requesting Long.MAX_VALUE and queueing each value
 * for a child that may request slowly. BufferSubscriber stores values as NotificationLite in a
 * concurrent queue and hands delivery, terminal events and child requests to an rx
 * BackpressureDrainManager, which calls back through peek, poll, accept and complete. When a
 * capacity is set, canEmit counts free slots down per value and poll gives one back. The shared
 * instance leaves capacity null, so every value is queued.
 */
package app.operators;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import rx.exceptions.MissingBackpressureException;

/**
 * 通过一个无界缓存队列对下行游进行缓存，有界队列则在上游超出下游总容量后丢弃事件并执行回调
 */
public class BackpressureBufferOperator<T> implements rx.Observable.Operator<T, T> {

    /**
     * Lazy-holder idiom: the instance is created on first access to Holder, under the JVM's
     * class-initialisation locking.
     */
    static final class Holder {
        static final BackpressureBufferOperator<?> INSTANCE = new BackpressureBufferOperator<Object>();
    }

    /**
     * Returns a shared instance of the operator that has no usable capacity bound or overflow action.
     *
     * @param <T> the value type
     * @return an operator which applies unbounded buffering
     */
    @SuppressWarnings("unchecked")
    public static <T> BackpressureBufferOperator<T> instance() {
        // One instance serves every T, since the operator itself stores no value of type T.
        return (BackpressureBufferOperator<T>) Holder.INSTANCE;
    }

    /**
     * All three settings are fixed constants, so every instance behaves the same as the shared
     * one.
     */
    private final Long capacity = null;
    private final rx.functions.Action0 onOverflow = null;
    private final rx.BackpressureOverflow.Strategy mode = rx.BackpressureOverflow.ON_OVERFLOW_DEFAULT;

    /**
     * Constructor with unlimited queue size.
     */
    BackpressureBufferOperator() {
    }

    @Override
    public rx.Subscriber<? super T> call(rx.Subscriber<? super T> child) {
        // The buffer subscriber is added to the child so unsubscribing the child also unsubscribes
        // upstream, and the drain manager becomes the child's producer so the child's requests
        // drive draining.
        BufferSubscriber<T> bs = new BufferSubscriber<T>(child, capacity, onOverflow, mode);
        child.add(bs);
        child.setProducer(bs.producer());
        return bs;
    }

    static final class BufferSubscriber<T> extends rx.Subscriber<T> implements rx.internal.util.BackpressureDrainManager.BackpressureQueueCallback {

        private final rx.Subscriber<? super T> child;
        /**
         * Serialises draining: it emits queued values through accept while the child has
         * outstanding requests and delivers the terminal event through complete.
         */
        private final rx.internal.util.BackpressureDrainManager arbiter;
        // remaining buffer capacity, null when unbounded
        private final AtomicLong requested;
        private final ConcurrentLinkedQueue<Object> queue;
        private final rx.functions.Action0 onOverflow;
        private final rx.BackpressureOverflow.Strategy mode;
        /**
         * Set only when the overflow strategy throws MissingBackpressureException, so that error
         * reaches the child once and later onCompleted or onError calls are ignored.
         */
        private final AtomicBoolean terminated = new AtomicBoolean();

        public BufferSubscriber(final rx.Subscriber<? super T> child, Long capacity, final rx.functions.Action0 onOverflow, rx.BackpressureOverflow.Strategy mode) {
            this.queue = new ConcurrentLinkedQueue<Object>();
            this.child = child;
            this.requested = capacity != null ? new AtomicLong(capacity) : null;
            this.onOverflow = onOverflow;
            this.arbiter = new rx.internal.util.BackpressureDrainManager(this);
            this.mode = mode;
        }

        /**
         * Claims one buffer slot with a compare-and-set loop. Example with capacity 2: the first
         * two values take requested from 2 to 1 to 0; the third sees 0 and goes to the overflow
         * branch, where it is accepted only if a drop frees a slot.
         */
        private boolean canEmit() {
            if (requested == null) {
                return true;
            } else {
                long r;
                do {
                    boolean dropItem = false;
                    r = requested.get();
                    if (r <= 0) {
                        // out of capacity: the overflow strategy may free a slot, then the overflow action runs
                        try {
                            if (mode.mayAttemptDrop()) {
                                // poll both removes the oldest queued value and increments
                                // requested, so the next loop pass sees the freed slot and claims
                                // it.
                                Object o = poll();
                                dropItem = o != null;
                            }
                        } catch (MissingBackpressureException e) {
                            if (terminated.compareAndSet(false, true)) {
                                unsubscribe();
                                child.onError(e);
                            }
                            // After an overflow error the incoming value is rejected; the
                            // onOverflow action below still runs.
                            dropItem = false;
                        }
                        if (onOverflow != null) {
                            try {
                                onOverflow.call();
                            } catch (Throwable e) {
                                rx.exceptions.Exceptions.throwIfFatal(e);
                                // A failing overflow action ends the stream with that error
                                // through the drain manager, and the incoming value is discarded.
                                arbiter.terminateAndDrain(e);
                                return false;
                            }
                        }
                        // Without a drop the incoming value is discarded, which keeps the queue
                        // within capacity.
                        if (!dropItem) {
                            return false;
                        }
                    }
                } while (!requested.compareAndSet(r, r - 1));
            }
            return true;
        }

        @Override
        public void onNext(T t) {
            // Values rejected by canEmit never reach the queue; accepted ones are drained at once
            // if the child has outstanding requests.
            if (canEmit()) {
                queue.offer(rx.internal.operators.NotificationLite.next(t));
                arbiter.drain();
            }
        }

        @Override
        public void onCompleted() {
            // Skipped after an overflow error so the child receives only one terminal event.
            if (!terminated.get()) {
                arbiter.terminateAndDrain();
            }
        }

        @Override
        public void complete(Throwable e) {
            if (e != null) {
                child.onError(e);
            } else {
                child.onCompleted();
            }
        }

        @Override
        public boolean accept(Object t) {
            // Unwraps the queued NotificationLite and emits it to the child; the result tells the
            // drain manager whether the notification was terminal, and the queue here only ever
            // holds next values.
            return rx.internal.operators.NotificationLite.accept(child, t);
        }

        @Override
        public void onStart() {
            // Requests without limit so upstream never waits; any bounding happens in canEmit
            // instead.
            request(Long.MAX_VALUE);
        }

        protected rx.Producer producer() {
            return arbiter;
        }

        @Override
        public void onError(Throwable e) {
            if (!terminated.get()) {
                arbiter.terminateAndDrain(e);
            }
        }

        @Override
        public Object peek() {
            return queue.peek();
        }

        @Override
        public Object poll() {
            // Only a value actually removed frees a slot, so an empty poll leaves requested
            // unchanged and it stays in step with the queued values.
            Object o = queue.poll();
            AtomicLong r = requested;
            if (r != null && o != null) {
                r.incrementAndGet();
            }
            return o;
        }
    }
}
