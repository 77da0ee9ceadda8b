package app.operators;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import rx.exceptions.MissingBackpressureException;

/**
 * 通过一个无界缓存队列对下行游进行缓存，有界队列则在上游超出下游总容量后丢弃事件并执行回调
 */
public class BackpressureBufferOperator<T> implements ha.e_2.b<T, T> {

    /**
     * Holder class idiom: INSTANCE is created on the first call to instance(), and JVM class
     * initialization makes that creation thread-safe.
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
        // The unchecked cast works because the operator keeps no state that depends on T, so one
        // instance serves every value type.
        return (BackpressureBufferOperator<T>) Holder.INSTANCE;
    }

    /**
     * capacity is always null, so every BufferSubscriber built here gets requested == null and
     * canEmit() always returns true.
     */
    private final Long capacity = null;
    private final la.a_2 onOverflow = null;
    private final ha.a_2.d mode = ha.a_2.b_3;

    /**
     * Constructor with unlimited queue size.
     */
    BackpressureBufferOperator() {
    }

    @Override
    public ha.k_2<? super T> d(ha.k_2<? super T> child) {
        // Each subscription gets its own BufferSubscriber, so the queue and the capacity count are
        // never shared between children.
        BufferSubscriber<T> bs = new BufferSubscriber<T>(child, capacity, onOverflow, mode);
        child.g(bs);
        child.k(bs.producer());
        return bs;
    }

    static final class BufferSubscriber<T> extends ha.k_2<T> implements qa.c.a_2 {

        private final ha.k_2<? super T> child;
        private final qa.c arbiter;
        // remaining buffer capacity, null when unbounded
        private final AtomicLong requested;
        private final ConcurrentLinkedQueue<Object> queue;
        private final la.a_2 onOverflow;
        private final ha.a_2.d mode;
        private final AtomicBoolean terminated = new AtomicBoolean();

        public BufferSubscriber(final ha.k_2<? super T> child, Long capacity, final la.a_2 onOverflow, ha.a_2.d mode) {
            this.queue = new ConcurrentLinkedQueue<Object>();
            this.child = child;
            this.requested = capacity != null ? new AtomicLong(capacity) : null;
            this.onOverflow = onOverflow;
            this.arbiter = new qa.c(this);
            this.mode = mode;
        }

        /**
         * With a bound, this takes one slot from requested. When r <= 0 and mode.a() holds, it
         * polls one queued item, and poll() gives that slot back. For example, r = 0, an item is
         * polled, requested becomes 1, and the loop rereads 1 and sets it to 0.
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
                            if (mode.a()) {
                                Object o = poll();
                                dropItem = o != null;
                            }
                        } catch (MissingBackpressureException e) {
                            // The compareAndSet lets the child receive this error at most once,
                            // even when several emitters overflow at the same time.
                            if (terminated.compareAndSet(false, true)) {
                                f();
                                child.onError(e);
                            }
                            dropItem = false;
                        }
                        if (onOverflow != null) {
                            try {
                                onOverflow.call();
                            } catch (Throwable e) {
                                ka.a_2.e(e);
                                arbiter.d(e);
                                // If the overflow action throws, the incoming item is refused and
                                // the stream ends with that error.
                                return false;
                            }
                        }
                        if (!dropItem) {
                            return false;
                        }
                    }
                } while (!requested.compareAndSet(r, r - 1));
            }
            return true;
        }

        @Override
        public void c(T t) {
            if (canEmit()) {
                // Only items that canEmit() has reserved room for are queued.
                queue.offer(ma.d.f(t));
                arbiter.b();
            }
        }

        @Override
        public void b() {
            // After an overflow error has reached the child, a later upstream completion is
            // ignored.
            if (!terminated.get()) {
                arbiter.c();
            }
        }

        @Override
        public void a(Throwable e) {
            if (e != null) {
                child.onError(e);
            } else {
                child.b();
            }
        }

        @Override
        public boolean accept(Object t) {
            return ma.d.a(child, t);
        }

        @Override
        public void i() {
            j(Long.MAX_VALUE);
        }

        protected ha.g_2 producer() {
            return arbiter;
        }

        @Override
        public void onError(Throwable e) {
            // Upstream errors after an overflow termination are dropped, so the child never sees a
            // second terminal event.
            if (!terminated.get()) {
                arbiter.d(e);
            }
        }

        @Override
        public Object peek() {
            return queue.peek();
        }

        @Override
        public Object poll() {
            // Removing an item returns one unit of capacity when a bound exists. An empty queue
            // returns null and leaves the count unchanged.
            Object o = queue.poll();
            AtomicLong r = requested;
            if (r != null && o != null) {
                r.incrementAndGet();
            }
            return o;
        }
    }
}
