package events;

/**
 * Bus for what happens to a task sent from a web form: saved, sent online or offline, discarded.
 */
public class TaskEventBus {

    private static final TaskEventBus INSTANCE = new TaskEventBus();

    private final rx.subjects.Subject<Object, Object> bus =
            new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    public static TaskEventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public rx.Observable<Object> toObservable() {
        return bus;
    }

    public static class TaskSavedEvent {
    }

    public static class TaskSentOnlineEvent {
    }

    public static class TaskSentOfflineEvent {
    }

    public static class TaskDiscardedEvent {
    }

    public static class TaskRefreshEvent {
    }
}
