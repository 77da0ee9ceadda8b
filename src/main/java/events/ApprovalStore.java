package events;

/**
 * Bus for what a managed configuration asks of the login screen: reload (the server configuration
 * changed) or reset (the managed values were taken back).
 */
public class ApprovalStore {

    private static final rx.subjects.Subject<Object, Object> bus =
            new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    public static void post(Object event) {
        bus.onNext(event);
    }

    public static class ReloadEvent {
    }

    public static class ResetEvent {
    }
}
