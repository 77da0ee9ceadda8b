/*
 * Offers many entry points over only five Timber levels. verbose and trace go to verbose; d and
 * debug go to debug; the log, info and message variants go to info; the warn variants go to warn;
 * the error, exception and logError variants go to error. Formatting the message with its
 * arguments is left to Timber, and any call made before a tree is planted is dropped.
 */
package logging;

import timber.log.Timber;

/**
 * The app's logging facade. Every call is handed to Timber, so what is written and where depends on the
 * trees planted at start (a debug tree, the log file, crash reporting).
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Each planted tree is kept alongside the earlier ones, so every call reaches all planted
     * trees.
     */
    public static void plant(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static void verbose(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void trace(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(String message, Object... args) {
        Timber.i(message, args);
    }

    /**
     * Unlike log(String), this overload writes at error level, not info.
     */
    public static void log(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logMessage(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void infoFormat(String format, Object... args) {
        Timber.i(format, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void warn(Throwable throwable, String message, Object... args) {
        Timber.w(throwable, message, args);
    }

    public static void warn(Throwable throwable) {
        Timber.w(throwable);
    }

    public static void warnWithMessage(Throwable throwable, String message, Object... args) {
        Timber.w(throwable, message, args);
    }

    public static void warnWithCause(Throwable throwable, String message, Object... args) {
        Timber.w(throwable, message, args);
    }

    /**
     * Writes the throwable at info level, not at warning or error level.
     */
    public static void i(Throwable throwable, String message, Object... args) {
        Timber.i(throwable, message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void error(Throwable throwable, String message, Object... args) {
        Timber.e(throwable, message, args);
    }

    public static void errorWithMessage(Throwable throwable, String message, Object... args) {
        Timber.e(throwable, message, args);
    }

    public static void errorWithCause(Throwable throwable, String message, Object... args) {
        Timber.e(throwable, message, args);
    }

    public static void exception(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    /** The facade as an object, for callers that log through {@code Logger.sink}. */
    public static final Sink sink = new Sink();

    /** Hands each call to Timber, like the static methods. */
    public static final class Sink {
        /**
         * Package-private, so code outside the logging package uses the shared sink field rather
         * than making its own.
         */
        Sink() {
        }

        /**
         * Writes at the same level as Logger.debug; the object form only gives callers something
         * to pass around.
         */
        public void debug(String message, Object... args) {
            Timber.d(message, args);
        }
    }

    /** Timber's debug tree, which writes to logcat with the calling class as tag. */
    public static class DebugTree extends Timber.DebugTree {
    }

    /** Logs under one tag. */
    public static final class Tagged {
        private final String tag;

        /**
         * Reached only through Logger.tag, and the tag is fixed for the life of the object.
         */
        Tagged(String tag) {
            this.tag = tag;
        }

        public void warn(String message, Object... args) {
            // Timber.tag sets the tag only for the next call on this thread, so the tag is set
            // again right before each call here.
            Timber.tag(tag).w(message, args);
        }

        public void error(Throwable throwable) {
            Timber.tag(tag).e(throwable);
        }
    }
}
