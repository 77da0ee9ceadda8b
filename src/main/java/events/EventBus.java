package events;

import java.util.List;
import java.util.UUID;

import app.model2.SessionInfo;
import app.model2.AccountInfo;
import app.model2.Task;
import approval.ApprovalTaskKey;
import refresh.RefreshTrigger;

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
     * A background reload of the sessions kept the selection; these sessions were removed.
     */
    public static class PullSessionsEvent {
        private final List<SessionInfo> sessions;

        public PullSessionsEvent(List<SessionInfo> sessions) {
            this.sessions = sessions;
        }

        public List<SessionInfo> getSessions() {
            return sessions;
        }
    }

    /**
     * The session items screen asks for the session of this name to be refreshed; a cleared event
     * cancels the requests it made.
     */
    public static class Event {
        private String name;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void clear() {
            name = null;
        }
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
        private List<SessionInfo> right;
        private RefreshTrigger refreshTrigger;

        public SessionsEvent(List<SessionInfo> sessions) {
            this.sessions = sessions;
        }

        public List<SessionInfo> getSessions() {
            return sessions;
        }

        /** The other (deleted) sessions of the same reload. */
        public void setRight(List<SessionInfo> right) {
            this.right = right;
        }

        public List<SessionInfo> getOtherSessions() {
            return right;
        }

        /** What started the reload. */
        public void setRefreshTrigger(RefreshTrigger refreshTrigger) {
            this.refreshTrigger = refreshTrigger;
        }

        public RefreshTrigger getOrigin() {
            return refreshTrigger;
        }
    }

    /**
     * Tasks of a folder were saved. A subscriber that acted on them consumes the event.
     */
    public static class TasksLoadedEvent {
        private final UUID folderGuid;
        private final List<Task> tasks;
        private boolean consumed;

        public TasksLoadedEvent(UUID folderGuid, List<Task> tasks) {
            this.folderGuid = folderGuid;
            this.tasks = tasks;
        }

        public UUID getFolderGuid() {
            return folderGuid;
        }

        public List<Task> getTasks() {
            return tasks;
        }

        public void consume() {
            consumed = true;
        }
    }

    /**
     * A task was discarded.
     */
    public static class TaskDiscardedEvent {
        private final UUID taskGuid;

        public TaskDiscardedEvent(UUID taskGuid) {
            this.taskGuid = taskGuid;
        }

        public UUID getTaskGuid() {
            return taskGuid;
        }
    }

    /**
     * The content of a folder changed; the guid may be null.
     */
    public static class FolderChangedEvent {
        private final UUID guid;

        public FolderChangedEvent(UUID guid) {
            this.guid = guid;
        }

        public UUID getGuid() {
            return guid;
        }
    }

    /**
     * The folders of the accounts were reloaded: the folders the user may see. A subscriber that
     * acted on them consumes the event.
     */
    public static class FolderPermissionsEvent {
        private final List<AccountInfo> permissions;
        private boolean consumed;

        public FolderPermissionsEvent(List<AccountInfo> permissions) {
            this.permissions = permissions;
        }

        public List<AccountInfo> getPermissions() {
            return permissions;
        }

        public void consume() {
            consumed = true;
        }
    }

    /**
     * A task changed and lists showing it should reload.
     */
    public static class TaskChangedEvent {
    }

    /**
     * Lists should reload now.
     */
    public static class RefreshEvent {
    }

    /**
     * The folders should be synced with the server.
     */
    public static class SyncEvent {
    }

    /**
     * Approval tasks with these ids changed.
     */
    public static class TaskIdsChanged {
        private final List<String> taskIds;

        public TaskIdsChanged(List<String> taskIds) {
            this.taskIds = taskIds;
        }

        public List<String> getTaskIds() {
            return taskIds;
        }
    }

    /**
     * A list of approval tasks changed.
     */
    public static class TasksChanged {
        private final List<ApprovalTaskKey> keys;

        public TasksChanged(List<ApprovalTaskKey> keys) {
            this.keys = keys;
        }

        public List<ApprovalTaskKey> getTaskKeys() {
            return keys;
        }
    }

    /**
     * One approval task changed.
     */
    public static class TaskChanged {
        private final List<ApprovalTaskKey> keys;

        public TaskChanged(List<ApprovalTaskKey> keys) {
            this.keys = keys;
        }

        public List<ApprovalTaskKey> getTaskKeys() {
            return keys;
        }
    }
}
