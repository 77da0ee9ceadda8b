/*
 * A subclass can override only the callbacks it needs, since all three do nothing here.
 */
package app.tasks;

// Subscriber that ignores every notification.
public class SimpleSubscriber<T> extends rx.Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

}
