/*
 * Passes upstream values to the child until the first error, then subscribes the child to an
 * Observable chosen from that error. A single ProducerArbiter stands in front of both sources, so
 * the child's outstanding request carries across the switch: the count of values already delivered
 * is reported to it before the fallback subscribes. The CompositeSubscription ties both inner
 * subscribers to the child's unsubscription.
 */
package app.operators;

/**
 * 当上游发生错误时由备选的Observable继续事件提交
 */
public final class ResumeNextOperator<T> implements rx.Observable.Operator<T, T> {

    final rx.functions.Func1<? super Throwable, ? extends rx.Observable<? extends T>> resumeFunction;

    public ResumeNextOperator(rx.functions.Func1<? super Throwable, ? extends rx.Observable<? extends T>> resumeFunction) {
        this.resumeFunction = resumeFunction;
    }

    /**
     * 当上游发生错误时，由另一个确定的Observable继续事件提交
     */
    public static <T> ResumeNextOperator<T> just(final rx.Observable<? extends T> next) {
        // The same Observable is returned for every error, whatever the error is.
        return new ResumeNextOperator<T>(new rx.functions.Func1<Throwable, rx.Observable<? extends T>>() {
            @Override
            public rx.Observable<? extends T> call(Throwable throwable) {
                return next;
            }
        });
    }

    @Override
    public rx.Subscriber<? super T> call(rx.Subscriber<? super T> child) {
        final rx.internal.producers.ProducerArbiter serialProducer = new rx.internal.producers.ProducerArbiter();
        final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

        rx.Subscriber<T> parent = new rx.Subscriber<T>() {

            // Guards against upstream events after a terminal one; accessed without locking,
            // relying on upstream calling these methods serially.
            private boolean done;

            // Counts values forwarded from the first source so the arbiter can subtract them from
            // the child's request.
            long produced;

            @Override
            public void onNext(T t) {
                if (done) {
                    return;
                }
                produced++;
                child.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                // A second error after termination goes to the global RxJavaHooks handler instead
                // of the child, unless it is fatal and rethrown.
                if (done) {
                    rx.exceptions.Exceptions.throwIfFatal(e);
                    rx.plugins.RxJavaHooks.onError(e);
                    return;
                }
                done = true;
                try {
                    // Cancels the failed source before the fallback is subscribed.
                    unsubscribe();

                    rx.Subscriber<T> secondSubscriber = new rx.Subscriber<T>() {
                        @Override
                        public void onNext(T t) {
                            child.onNext(t);
                        }

                        @Override
                        public void onError(Throwable e) {
                            child.onError(e);
                        }

                        @Override
                        public void onCompleted() {
                            child.onCompleted();
                        }

                        // Routes the fallback's producer into the same arbiter. Example: the child
                        // requested 10 and 4 arrived before the error; the arbiter was told 4 were
                        // produced, so it asks the fallback for the remaining 6.
                        @Override
                        public void setProducer(rx.Producer producer) {
                            serialProducer.setProducer(producer);
                        }
                    };

                    subscriptions.add(secondSubscriber);

                    // Must run before the fallback subscribes, or the fallback would be asked
                    // again for values already delivered.
                    long p = produced;
                    if (p != 0) {
                        serialProducer.produced(p);
                    }

                    // unsafeSubscribe skips the SafeSubscriber wrapper that subscribe would add,
                    // so the fallback talks to secondSubscriber directly.
                    resumeFunction.call(e).unsafeSubscribe(secondSubscriber);
                } catch (Throwable e2) {
                    // If the resume function or the subscription throws, a fatal error is rethrown
                    // and any other error is sent to the child.
                    rx.exceptions.Exceptions.throwOrReport(e2, child);
                }
            }

            @Override
            public void onCompleted() {
                if (done) {
                    return;
                }
                done = true;
                child.onCompleted();
            }

            @Override
            public void setProducer(rx.Producer producer) {
                serialProducer.setProducer(producer);
            }
        };

        // parent joins the composite so unsubscribing the child also cancels the first source.
        subscriptions.add(parent);
        child.add(subscriptions);
        child.setProducer(serialProducer);

        return parent;
    }
}
