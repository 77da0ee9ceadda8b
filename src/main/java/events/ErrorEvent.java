package events;

/**
 * An error posted on the {@link AppContext} bus: a code such as "no_internet_connection" or
 * "unknown_host", and the throwable behind it when there is one.
 */
public class ErrorEvent {

    private final String code;
    private final Throwable throwable;

    public ErrorEvent(String code, Throwable throwable) {
        this.code = code;
        this.throwable = throwable;
    }

    public String getCode() {
        return code;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
