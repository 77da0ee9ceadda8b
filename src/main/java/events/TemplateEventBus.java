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

    /**
     * An attachment upload of the task shown; id is the guid its upload status is looked up by.
     */
    public static class UploadEvent {
        private final String id;

        public UploadEvent(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
