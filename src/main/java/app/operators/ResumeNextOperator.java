package app.operators;

/**
 * 当上游发生错误时由备选的Observable继续事件提交
 */
public final class ResumeNextOperator<T> implements ha.e_2.b<T, T> {

    final la.e_2<? super Throwable, ? extends ha.e_2<? extends T>> resumeFunction;

    public ResumeNextOperator(la.e_2<? super Throwable, ? extends ha.e_2<? extends T>> resumeFunction) {
        this.resumeFunction = resumeFunction;
    }

    /**
     * 当上游发生错误时，由另一个确定的Observable继续事件提交
     */
    public static <T> ResumeNextOperator<T> just(final ha.e_2<? extends T> next) {
        // The function ignores the error and always returns next, so every failure switches to the
        // same source.
        return new ResumeNextOperator<T>(new la.e_2<Throwable, ha.e_2<? extends T>>() {
            @Override
            public ha.e_2<? extends T> d(Throwable throwable) {
                return next;
            }
        });
    }

    @Override
    public ha.k_2<? super T> d(ha.k_2<? super T> child) {
        final na.a_2 serialProducer = new na.a_2();
        final xa.d subscriptions = new xa.d();

        ha.k_2<T> parent = new ha.k_2<T>() {

            private boolean done;

            // produced counts the items the first source has already delivered to child.
            long produced;

            @Override
            public void c(T t) {
                if (done) {
                    return;
                }
                produced++;
                child.c(t);
            }

            @Override
            public void onError(Throwable e) {
                // After done is set, a later error is not passed to child.
                if (done) {
                    ka.a_2.e(e);
                    ua.c.h(e);
                    return;
                }
                // done is set before switching, so any further c() or b() from the failed source
                // is dropped.
                done = true;
                try {
                    f();

                    ha.k_2<T> secondSubscriber = new ha.k_2<T>() {
                        @Override
                        public void c(T t) {
                            child.c(t);
                        }

                        @Override
                        public void onError(Throwable e) {
                            child.onError(e);
                        }

                        @Override
                        public void b() {
                            child.b();
                        }

                        @Override
                        public void k(ha.g_2 producer) {
                            serialProducer.d(producer);
                        }
                    };

                    subscriptions.a(secondSubscriber);

                    // The count is handed over only when nonzero. For example, after 3 delivered
                    // items, serialProducer.c(3) runs before the fallback is subscribed.
                    long p = produced;
                    if (p != 0) {
                        serialProducer.c(p);
                    }

                    // If resumeFunction throws or returns null, calling i0 fails, and the catch
                    // below routes that failure with child to ka.a_2.f.
                    resumeFunction.d(e).i0(secondSubscriber);
                } catch (Throwable e2) {
                    ka.a_2.f(e2, child);
                }
            }

            @Override
            public void b() {
                // If the stream has already switched to the fallback, a completion from the first
                // source is ignored.
                if (done) {
                    return;
                }
                done = true;
                child.b();
            }

            @Override
            public void k(ha.g_2 producer) {
                serialProducer.d(producer);
            }
        };

        subscriptions.a(parent);
        child.g(subscriptions);
        child.k(serialProducer);

        return parent;
    }
}
