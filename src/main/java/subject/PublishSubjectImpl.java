/*
 * Pushes each incoming value to the subscribers registered at that moment without replaying
 * anything to later ones, and gives a subscriber that arrives after termination only the terminal
 * event. SubscriberState keeps the subscribers as an array in an AtomicReference, replaced by
 * copy-on-write compare-and-set loops, with a TERMINATED sentinel marking the end. Each subscriber
 * gets a SubscriptionProducer that weighs its requests against values emitted and fails it with
 * MissingBackpressureException when a value arrives without demand. Callers must not overlap
 * onNext, onError and onCompleted, as the Observer contract requires, because the emitted counters
 * are plain fields.
 */
package subject;

import rx.internal.operators.BackpressureUtils;
import rx.Subscriber;
import rx.Observable;
import rx.Observer;
import rx.Producer;
import rx.Subscription;
import rx.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import rx.exceptions.MissingBackpressureException;

public final class PublishSubjectImpl<T> extends AbstractSubject<T, T> {

    final SubscriberState<T> state;

    /**
     * The same state object is the OnSubscribe handed to Observable, so each subscribe call runs
     * SubscriberState.call.
     */
    protected PublishSubjectImpl(SubscriberState<T> state) {
        super(state);
        this.state = state;
    }

    @Override
    public void onCompleted() {
        state.onCompleted();
    }

    @Override
    public void onNext(T t) {
        state.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        state.onError(e);
    }

    /**
     * Creates and returns a new {@code PublishSubjectImpl}.
     *
     * @param <T> the value type
     * @return the new {@code PublishSubjectImpl}
     */
    @SuppressWarnings("unchecked")
    public static <T> PublishSubjectImpl<T> create() {
        SubscriberState<T> state = new SubscriberState<T>();

        return new PublishSubjectImpl<T>(state);
    }

    /**
     * The state storing the active subscribers and the terminal error.
     *
     * @param <T> the type of the value emitted
     */
    static final class SubscriberState<T> extends AtomicReference<SubscriptionProducer<T>[]> implements Observable.OnSubscribe<T>, Observer<T> {
        /** Indicates this state has been terminated. */
        @SuppressWarnings("rawtypes")
        static final SubscriptionProducer[] TERMINATED = new SubscriptionProducer[0];
        /** Contains an empty array of subscribers. */
        @SuppressWarnings("rawtypes")
        static final SubscriptionProducer[] EMPTY = new SubscriptionProducer[0];
        /** The terminal error if not null. */
        Throwable error;

        /**
         * Starts on EMPTY; EMPTY and TERMINATED are distinct zero-length arrays compared by
         * identity, so a live subject with no subscribers is never taken for a terminated one.
         */
        @SuppressWarnings({ "rawtypes", "unchecked" })
        public SubscriberState() {
            lazySet(EMPTY);
        }

        /**
         * Copies the current array into one a slot longer, appends ps and publishes it by
         * compare-and-set, retrying if another thread swapped the array first; with two
         * subscribers the new array holds three. Returns false once terminated.
         */
        boolean add(SubscriptionProducer<T> ps) {
            for (;;) {
                SubscriptionProducer<T>[] a = get();
                if (a == TERMINATED) {
                    return false;
                }
                int n = a.length;

                @SuppressWarnings("unchecked")
                SubscriptionProducer<T>[] b = new SubscriptionProducer[n + 1];
                System.arraycopy(a, 0, b, 0, n);
                b[n] = ps;

                if (compareAndSet(a, b)) {
                    return true;
                }
            }
        }

        /**
         * Swapping in TERMINATED before notifying makes later subscribers fail add and receive
         * onCompleted directly, since error stays null.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onCompleted() {
            // automatically terminates the subscribers
            SubscriptionProducer<T>[] a = getAndSet(TERMINATED);
            for (SubscriptionProducer<T> pp : a) {
                pp.onCompleted();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onNext(T value) {
            // Iterates a snapshot; once terminated the array is empty, so later values go nowhere.
            for (SubscriptionProducer<T> pp : get()) {
                pp.onNext(value);
            }
        }

        @Override
        public void call(Subscriber<? super T> s) {
            // setProducer routes the subscriber's requests to pp, and s.add(pp) makes
            // unsubscribing s remove pp from the array.
            SubscriptionProducer<T> pp = new SubscriptionProducer<T>(this, s);
            s.setProducer(pp);
            s.add(pp);

            if (add(pp)) {
                // The subscriber may have unsubscribed before add finished, when remove could not
                // yet find pp, so it is removed again here.
                if (pp.isUnsubscribed()) {
                    remove(pp);
                }
            } else {
                // error is written before the swap to TERMINATED that made add fail, so after an
                // error termination the error is passed on here instead of completion.
                Throwable ex = error;
                if (ex != null) {
                    s.onError(ex);
                } else {
                    s.onCompleted();
                }
            }
        }

        /**
         * Atomically removes the given producer from the current subscriber array.
         * @param pp the producer to remove atomically
         */
        @SuppressWarnings("unchecked")
        void remove(SubscriptionProducer<T> pp) {
            for (;;) {
                SubscriptionProducer<T>[] a = get();
                // Nothing to do when terminated, when empty, or, below, when pp is not in the
                // array.
                if (a == TERMINATED || a == EMPTY) {
                    return;
                }
                int n = a.length;
                int j = -1;

                for (int i = 0; i < n; i++) {
                    if (a[i] == pp) {
                        j = i;
                        break;
                    }
                }

                if (j < 0) {
                    return;
                }

                SubscriptionProducer<T>[] b;
                // Removing the last subscriber reuses EMPTY; otherwise the elements before and
                // after j are copied around it, so [p0, p1, p2] without p1 becomes [p0, p2].
                if (n == 1) {
                    b = EMPTY;
                } else {
                    b = new SubscriptionProducer[n - 1];
                    System.arraycopy(a, 0, b, 0, j);
                    System.arraycopy(a, j + 1, b, j, n - j - 1);
                }
                if (compareAndSet(a, b)) {
                    return;
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onError(Throwable e) {
            error = e;
            List<Throwable> errors = null;
            // Failures thrown by subscribers are collected so each remaining subscriber still gets
            // the error; Exceptions.throwIfAny rethrows them after the loop.
            for (SubscriptionProducer<T> pp : getAndSet(TERMINATED)) {
                try {
                    pp.onError(e);
                } catch (Throwable ex) {
                    if (errors == null) {
                        errors = new ArrayList<Throwable>(1);
                    }
                    errors.add(ex);
                }
            }
            Exceptions.throwIfAny(errors);
        }
    }

    /**
     * Manages the subscription of a particular subscriber with the parent {@link SubscriberState}.
     * The atomic value holds the requested amount; Long.MIN_VALUE marks it as unsubscribed.
     *
     * @param <T> the value type emitted
     */
    static final class SubscriptionProducer<T> extends AtomicLong implements Producer, Subscription, Observer<T> {
        /** The actual subscriber. */
        final Subscriber<? super T> subscriber;
        /** The parent subject state. */
        final SubscriberState<T> parent;
        /** Indicates how many values were emitted so far. */
        long emitted;

        /**
         * The requested amount starts at zero, so no value may be delivered until the subscriber
         * requests some.
         */
        public SubscriptionProducer(SubscriberState<T> parent, Subscriber<? super T> subscriber) {
            this.parent = parent;
            this.subscriber = subscriber;
        }

        @Override
        public void onCompleted() {
            if (get() != Long.MIN_VALUE) {
                subscriber.onCompleted();
            }
        }

        @Override
        public void onNext(T value) {
            long r = get();
            if (r != Long.MIN_VALUE) {
                long e = emitted;
                // r is the total ever requested and emitted the total ever sent, so equality means
                // no outstanding demand: after request(2) and two values, a third fails the
                // subscriber.
                if (r != e) {
                    emitted = e + 1;
                    subscriber.onNext(value);
                } else {
                    // Unsubscribing first sets Long.MIN_VALUE and drops pp from the array, so
                    // nothing more reaches it after this error.
                    unsubscribe();
                    subscriber.onError(new MissingBackpressureException("PublishSubject: could not emit value due to lack of requests"));
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (get() != Long.MIN_VALUE) {
                subscriber.onError(e);
            }
        }

        @Override
        public boolean isUnsubscribed() {
            return get() == Long.MIN_VALUE;
        }

        @Override
        public void unsubscribe() {
            // getAndSet lets only the first call reach parent.remove, so repeated unsubscribes
            // remove it once.
            if (getAndSet(Long.MIN_VALUE) != Long.MIN_VALUE) {
                parent.remove(this);
            }
        }

        @Override
        public void request(long n) {
            // A zero request changes nothing, and once unsubscribed the Long.MIN_VALUE marker is
            // left in place.
            if (BackpressureUtils.validate(n)) {
                for (;;) {
                    long r = get();
                    if (r == Long.MIN_VALUE) {
                        return;
                    }
                    // Adds to the running total, capped at Long.MAX_VALUE, so 5 plus 3 gives 8 and
                    // an unbounded request stays unbounded.
                    long u = BackpressureUtils.addCap(r, n);
                    if (compareAndSet(r, u)) {
                        return;
                    }
                }
            }
        }
    }
}
