/*
 * Wraps an upstream subject: subscribers attach to it directly through unsafeSubscribe, while
 * onNext, onError and onCompleted pass through a SerializedObserver, so calls from several threads
 * reach upstream one at a time.
 */
package subject;

import rx.Subscriber;
import rx.observers.SerializedObserver;

public class OperatorSubject<T, R> extends AbstractSubject<T, R> {

    private final SerializedObserver<T> subjectDelegate;

    public OperatorSubject(final AbstractSubject<T, R> upstream) {
        super(new OnSubscribe<R>() {
            @Override
            public void call(Subscriber<? super R> s) {
                upstream.unsafeSubscribe(s);
            }
        });
        this.subjectDelegate = new SerializedObserver<T>(upstream);
    }

    @Override
    public void onCompleted() {
        subjectDelegate.onCompleted();
    }

    @Override
    public void onNext(T v) {
        subjectDelegate.onNext(v);
    }

    @Override
    public void onError(Throwable e) {
        subjectDelegate.onError(e);
    }

}
