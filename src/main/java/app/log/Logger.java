/*
 * Wraps Timber behind static methods and a tagged variant, mapping alias names onto Timber's
 * levels. d, log and debug go to debug; i and info go to info; verbose goes to verbose. w, warn,
 * warning, logWarning and warnThrowable go to warn; e, error, logError, logErrorMessage,
 * logException and exception go to error. Messages with args reach Timber as format strings.
 */
package app.log;

import timber.log.Timber;

/**
 * The app's one logger (every {@code Logger} import of the tree points here), backed by Timber.
 * Static members, so Java and Kotlin call it the same way.
 */
public final class Logger {

    /**
     * The private constructor means no instance is created outside this class, so callers use the
     * static members.
     */
    private Logger() {
    }

    /** Same members, logging under one tag. */
    public static final class Tagged {
        /**
         * The tag is applied afresh on every call, since a Timber tag holds only for the next log
         * call.
         */
        private final String tag;

        /**
         * Package-private, so code elsewhere gets an instance through Logger.tag.
         */
        Tagged(String tag) {
            this.tag = tag;
        }

        public void d(String message, Object... args) { Timber.tag(tag).d(message, args); }
        public void i(String message, Object... args) { Timber.tag(tag).i(message, args); }
        public void w(String message, Object... args) { Timber.tag(tag).w(message, args); }
        public void e(String message, Object... args) { Timber.tag(tag).e(message, args); }
        /**
         * Logs the exception with no message. Tagged has no warn(Throwable), unlike the outer
         * class.
         */
        public void e(Throwable t) { Timber.tag(tag).e(t); }
        public void log(String message, Object... args) { Timber.tag(tag).d(message, args); }
        public void debug(String message, Object... args) { Timber.tag(tag).d(message, args); }
        public void info(String message, Object... args) { Timber.tag(tag).i(message, args); }
        public void verbose(String message, Object... args) { Timber.tag(tag).v(message, args); }
        public void warn(String message, Object... args) { Timber.tag(tag).w(message, args); }
        public void warning(String message, Object... args) { Timber.tag(tag).w(message, args); }
        public void error(String message, Object... args) { Timber.tag(tag).e(message, args); }
        public void error(Throwable t, String message) { Timber.tag(tag).e(t, message); }
        public void exception(Throwable t) { Timber.tag(tag).e(t); }
        public void exception(Throwable t, String message) { Timber.tag(tag).e(t, message); }
    }

    /**
     * Each call builds a new Tagged holding the tag, and no instances are cached.
     */
    public static Tagged tag(String tag) { return new Tagged(tag); }

    public static void d(String message, Object... args) { Timber.d(message, args); }
    public static void i(String message, Object... args) { Timber.i(message, args); }
    public static void w(String message, Object... args) { Timber.w(message, args); }
    public static void e(String message, Object... args) { Timber.e(message, args); }
    public static void e(Throwable t) { Timber.e(t); }
    public static void log(String message, Object... args) { Timber.d(message, args); }
    public static void debug(String message, Object... args) { Timber.d(message, args); }
    public static void info(String message, Object... args) { Timber.i(message, args); }
    public static void verbose(String message, Object... args) { Timber.v(message, args); }
    public static void warn(String message, Object... args) { Timber.w(message, args); }
    /**
     * Logs the Throwable at warn level with no message, the same as warnThrowable.
     */
    public static void warn(Throwable t) { Timber.w(t); }
    public static void warning(String message, Object... args) { Timber.w(message, args); }
    public static void warnThrowable(Throwable t) { Timber.w(t); }
    /**
     * Has no args parameter, so the message is passed to Timber without format arguments.
     */
    public static void logWarning(String message) { Timber.w(message); }
    public static void error(String message, Object... args) { Timber.e(message, args); }
    public static void error(Throwable t, String message) { Timber.e(t, message); }
    public static void logError(Throwable t) { Timber.e(t); }
    public static void logErrorMessage(String message) { Timber.e(message); }
    public static void logException(Throwable t) { Timber.e(t); }
    public static void exception(Throwable t) { Timber.e(t); }
    public static void exception(Throwable t, String message) { Timber.e(t, message); }
}
