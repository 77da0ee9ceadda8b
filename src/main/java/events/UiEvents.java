package events;

import app.support.MenuType;

/**
 * Bus for what the screens tell each other (RxJava 2): which list screen is showing, that the
 * session list is empty, that the first session should be selected, that the filter toggle was
 * switched off. Events reach the subscribers subscribed when they are posted.
 */
public final class UiEvents {

    private static final io.reactivex.subjects.Subject<Object> BUS =
            io.reactivex.subjects.PublishSubject.create().toSerialized();

    private UiEvents() {
    }

    public static void post(Object event) {
        BUS.onNext(event);
    }

    public static io.reactivex.disposables.Disposable subscribe(
            io.reactivex.functions.Consumer<Object> consumer) {
        return BUS.subscribe(consumer);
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

    /** The filter toggle was switched off. */
    public static class UnfilterToggleEvent {
    }
}
