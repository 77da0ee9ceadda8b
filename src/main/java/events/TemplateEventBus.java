package events;

/**
 * Bus for template changes made from a web form.
 */
public class TemplateEventBus {

    private static final TemplateEventBus INSTANCE = new TemplateEventBus();

    private final rx.subjects.Subject<Object, Object> bus =
            new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    public static TemplateEventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public rx.Observable<Object> toObservable() {
        return bus;
    }

    public static class TemplateSavedEvent {
    }
}
