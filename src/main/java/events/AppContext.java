package events;

/**
 * The application's error bus. Repositories post an {@link ErrorEvent} here when a sync fails;
 * presenters subscribe through {@link #load()} and receive the events posted after they subscribe.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private final rx.subjects.Subject<Object, Object> bus =
            new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public rx.Observable<Object> load() {
        return bus;
    }
}
