package events;

import java.util.List;

import app.model2.SessionInfo;
import app.model2.Task;

/**
 * The application's task and session bus. Events posted here reach every subscriber of
 * {@link #toObservable()} that subscribed before the post.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final rx.subjects.Subject<Object, Object> bus =
            new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public rx.Observable<Object> toObservable() {
        return bus;
    }

    /**
     * A task was created.
     */
    public static class TaskAddedEvent {
        private final Task task;

        public TaskAddedEvent(Task task) {
            this.task = task;
        }

        public Task getTask() {
            return task;
        }
    }

    /**
     * A task was opened or changed and should be shown.
     */
    public static class TaskSelectedEvent {
        private final Task task;

        public TaskSelectedEvent(Task task) {
            this.task = task;
        }

        public Task getTask() {
            return task;
        }
    }

    /**
     * The sessions of the user were loaded.
     */
    public static class SessionsEvent {
        private final List<SessionInfo> sessions;

        public SessionsEvent(List<SessionInfo> sessions) {
            this.sessions = sessions;
        }

        public List<SessionInfo> getSessions() {
            return sessions;
        }
    }
}
