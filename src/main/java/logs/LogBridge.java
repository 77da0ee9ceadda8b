package logs;

/**
 * Lets code that cannot see the app's logger write to it: the Application sets the logger at
 * start, and messages written before that are dropped.
 */
public final class LogBridge {

    public interface Sink {
        void log(String message);
    }

    private static volatile Sink logger;

    private LogBridge() {
    }

    public static void setLogger(Sink sink) {
        logger = sink;
    }

    public static void log(String message) {
        Sink sink = logger;
        if (sink != null) {
            sink.log(message);
        }
    }
}
