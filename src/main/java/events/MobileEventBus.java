package events;

import app.support.MenuType;

/**
 * The app's bus for what screens and services tell each other (RxJava 2): server configuration
 * or managed user details changed, a task of a session was sent, a session was closed, memory is
 * low, a list should refresh, the filter toggle was switched off, which list screen is showing.
 * Events reach the subscribers subscribed when they are posted.
 */
public final class MobileEventBus {

    private static final io.reactivex.subjects.Subject<Object> BUS =
            io.reactivex.subjects.PublishSubject.create().toSerialized();

    private MobileEventBus() {
    }

    public static void post(Object event) {
        BUS.onNext(event);
    }

    public static io.reactivex.disposables.Disposable subscribe(
            io.reactivex.functions.Consumer<Object> consumer) {
        return BUS.subscribe(consumer);
    }

    /** The server address or settings stored for sign-in changed. */
    public static class ServerConfigurationChangeEvent {
    }

    /** The user details given by the device management (managed configuration) changed. */
    public static class MDMUserDetailsChangeEvent {
    }

    /** Lists should reload. */
    public static class RefreshEvent {
    }

    /** The filter toggle was switched off. */
    public static class UnfilterToggleEvent {
    }

    /** The session shown was closed. */
    public static class SessionClosedEvent {
    }

    /** The app runs low on memory. */
    public static class OnLowMemoryEvent {
    }

    /** A task recorded for a session item was sent. */
    public static class SendTaskEvent {
        private final String sessionCode;
        private final String itemId;

        public SendTaskEvent(String sessionCode, String itemId) {
            this.sessionCode = sessionCode;
            this.itemId = itemId;
        }

        public String getSessionCode() {
            return sessionCode;
        }

        public String getItemId() {
            return itemId;
        }
    }

    /** A list screen is showing. */
    public static class TrackScreenEvent {
        private final MenuType screen;

        public TrackScreenEvent(MenuType screen) {
            this.screen = screen;
        }

        public MenuType getScreen() {
            return screen;
        }
    }

    /** The session list has no sessions to show. */
    public static class EmptyScreenEvent {
    }

    /** The first session of the list should be selected. */
    public static class AutoSelectFirstSessionEvent {
    }
}
