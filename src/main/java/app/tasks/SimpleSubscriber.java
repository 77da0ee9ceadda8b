package app.tasks;

// Subscriber that ignores every notification.
public class SimpleSubscriber<T> extends ha.k_2<T> {

    @Override
    public void b() {

    }

    @Override
    public void c(T t) {

    }

    /**
     * Errors are dropped silently. Nothing is logged or rethrown.
     */
    @Override
    public void onError(Throwable throwable) {

    }

}
