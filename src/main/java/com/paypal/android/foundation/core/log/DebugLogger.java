package com.paypal.android.foundation.core.log;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.FoundationExtensions;
import com.paypal.android.foundation.core.util.HeadersProvider;
import com.paypal.android.foundation.core.util.UrlPathProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One logger per channel, linked by dotted prefix. A channel at UNK inherits the level of its
 * nearest registered ancestor, and failing that the root logger, which is at ERROR.
 */
public class DebugLogger {
    /**
     * logString splits longer messages across several Log.println calls.
     */
    private static final int ANDROID_MAX_LOG_STRLENGTH = 3000;
    public static final String REDACTED = "* redacted *";
    private static final LogLevel ROOT_LOGGER_LEVEL = LogLevel.ERROR;
    private static final ArrayList<IdentifierProvider> sProviders = new ArrayList<>();
    /**
     * The root has no channel name. lookupParent falls back to it when no prefix matches.
     */
    private static final DebugLogger sRootLogger = new DebugLogger();
    private static final Map<String, DebugLogger> sLoggers = new HashMap<>();
    private static HeadersProvider headersProvider;
    private static UrlPathProvider urlPathProvider;
    private LogLevel mLevel = ROOT_LOGGER_LEVEL;
    private DebugLogger mParentLogger;
    private String mChannelName;

    private DebugLogger() {
    }

    public static void setUrlPathProvider(UrlPathProvider provider) {
        CommonContracts.requireNonNull(provider);
        urlPathProvider = provider;
    }

    public static void setHeadersProvider(HeadersProvider provider) {
        CommonContracts.requireNonNull(provider);
        headersProvider = provider;
    }

    // Get the root logger

    /**
     * This method returns DebugLogger shared instance
     *
     * @return DebugLogger
     */

    public static DebugLogger getRootLogger() {
        return sRootLogger;
    }

    // Get a channel logger

    /**
     * This method returns a DebugLogger for a specific channel name
     *
     * @param channel
     * @return DebugLogger
     */
    public static DebugLogger getLogger(String channel) {
        // Repeated calls with the same name return the same instance.
        CommonContracts.requireNonEmptyString(channel);
        DebugLogger logger;

        synchronized (DebugLogger.class) {
            logger = sLoggers.get(channel);
            if (logger == null) {
                logger = new DebugLogger();
                logger.mChannelName = channel;
                // UNK makes the new logger inherit its parent's level until overrideLevel is
                // called.
                logger.mLevel = LogLevel.UNK;
                sLoggers.put(channel, logger);
                // Every parent is recomputed because the new channel may be a closer ancestor of
                // existing ones. For example, adding "a.b" re-parents "a.b.c" away from "a".
                updateLoggers();
            }
        }
        CommonContracts.ensureNonNull(logger);
        return logger;
    }

    // Get a channel logger

    /**
     * This method returns a DebugLogger for a specific channel name
     *
     * @param realm
     * @return DebugLogger
     */
    public static DebugLogger getLogger(Class realm) {
        String channel;
        Package asPackage = realm.getPackage();
        // All classes of one package share a channel. A class with no package uses its simple
        // name.
        channel = asPackage != null ? asPackage.getName() : realm.getSimpleName();
        return getLogger(channel);
    }

    // Get Logger Channel
    public String getChannelName() {
        return mChannelName;
    }

    // Log to channel at level with the format and args

    /**
     * This method attempts to log a message to the specific channel
     *
     * @param level
     * @param format
     * @param args   Parent channels and channels are token delimited with periods, as in a.b.c ...
     *               A channel without a level of its own uses the level of its nearest parent channel,
     *               or of the root logger if it has none.
     */
    public void log(LogLevel level, String format, Object... args) {
        CommonContracts.requireNonNull(level);
        // UNK and NONE are markers, not message levels. A channel set to NONE drops every message,
        // because no allowed level reaches its ordinal.
        DesignByContract.require(level != LogLevel.UNK && level != LogLevel.NONE, "don't log to level %s", level.toString());

        CommonContracts.requireNonNull(format);
        CommonContracts.requireAny(args);

        if (isLoggable(level)) {
            // With no args the format is logged as is, so a '%' in it is not interpreted.
            String  logMessage = (args != null && args.length > 0) ? String.format(format, args) : format;
            logInternal(level, logMessage);
        }
    }

    // Log to channel at level with the formatted string.
    // This is used internally
    private void logInternal(LogLevel level, String formattedString) {
        CommonContracts.requireNonNull(level);
        CommonContracts.requireNonNull(formattedString);

        if (isEnabledLevel(level)) {
            int androidLevel = toAndroidLogLevel(level);
            logString(androidLevel, formattedString);
        }
    }

    // Log string to the channel at the specified android log level
    private void logString(int androidLevel, String stringToLog) {
        if (stringToLog == null) {
            return;
        }
        // log in chunks of at most ANDROID_MAX_LOG_STRLENGTH characters
        int len = stringToLog.length();
        // A 7000-character string is printed as 3000, 3000 and 1000 characters. An empty string
        // prints nothing.
        int i = 0;
        while (i < len) {
            String segment = stringToLog.substring(i, Math.min(i + ANDROID_MAX_LOG_STRLENGTH, len));
            Log.println(androidLevel, mChannelName, segment);
            i += ANDROID_MAX_LOG_STRLENGTH;
        }
    }


    // Convenience methods

    /**
     * This method logs only if the given condition is true
     *
     * @param value
     * @param level
     * @param format
     * @param args
     */

    public void logIf(boolean value, LogLevel level, String format, Object... args) {
        if (value) {
            log(level, format, args);
        }
    }

    /**
     * This method logs an error method
     *
     * @param format
     * @param args
     */
    public void error(String format, Object... args) {
        log(LogLevel.ERROR, format, args);
    }

    /**
     * This method logs an warning method
     *
     * @param format
     * @param args
     */
    public void warning(String format, Object... args) {
        log(LogLevel.WARNING, format, args);
    }

    /**
     * This method logs an info method
     *
     * @param format
     * @param args
     */
    public void info(String format, Object... args) {
        log(LogLevel.INFO, format, args);
    }

    /**
     * This method logs in debug mode
     *
     * @param format
     * @param args
     */
    public void debug(String format, Object... args) {
        log(LogLevel.DEBUG, format, args);
    }

    /**
     * This method logs in verbose mode
     *
     * @param format
     * @param args
     */
    public void verbose(String format, Object... args) {
        log(LogLevel.VERBOSE, format, args);
    }

    // Log the current thread. Currently this adds:
    // 1.  Is the call on the main thread
    // 2.  The thread priority
    // 3.  Additional formatted arguments
    // Other metrics or characteristics can be included if desired

    /**
     * This method logs the current thread if the required protocol is met
     *
     * @param level
     * @param format
     * @param args
     */
    public void logThread(LogLevel level, String format, Object... args) {
        // format may be null. In that case only the thread prefix is logged.
        CommonContracts.requireAny(format);
        CommonContracts.requireAny(args);

        if (!isEnabledLevel(level)) {
            return;
        }

        // Formatting happens here and the result goes to log without args, so it is not formatted
        // a second time.
        String specifiedString = format != null ? String.format(format, args) : "";
        boolean isThreadMain = Looper.myLooper() == Looper.getMainLooper();
        // The prefix looks like "[main: NO; pri: 05 (worker-1)] ".
        String fullText = String.format(Locale.US, "[main: %s; pri: %02d (%s)] ",
                isThreadMain ? "YES" : "NO",
                Thread.currentThread().getPriority(),
                Thread.currentThread().getName())
                + specifiedString;
        log(level, fullText);
    }

    /**
     * This method logs the current thread if the required protocol is met
     *
     * @param level
     */
    public void logThread(LogLevel level) {
        logThread(level, null);
    }

    // Log an exception of with the preliminary notePreFormat style string

    /**
     * This method logs the current exception on the required protocol is met
     *
     * @param level
     * @param exception
     */
    public void logException(LogLevel level, Exception exception) {
        log(level, getVerboseExceptionString(exception));
    }

    /**
     * This method logs the current exception to the required protocol is met
     *
     * @param level
     * @param exception
     * @param notePreFormat
     */
    public void logException(LogLevel level, Exception exception, String notePreFormat, Object... args) {
        // notePreFormat is formatted with Locale.US before being joined to the exception dump.
        log(level, "%s, %s", String.format(Locale.US, notePreFormat, args), getVerboseExceptionString(exception));
    }

    // Helper to dump exception
    private static String getVerboseExceptionString(Exception exception) {
        return String.format(Locale.US, "exception: %s (%s)\n%s", exception.getMessage(), exception.toString(), FoundationExtensions.stackTrace(exception));
    }

    // Test if the channel is enabled for this level or not
    // This is primarily used to avoid expensive constructs when the level is not effective
    // For example, if (LOG.isLoggable(DebugLogger.LogLevel.DEBUG)) then create a large string ...

    /**
     * This method validates that the level is loggable
     *
     * @param level
     * @return boolean
     */
    public boolean isLoggable(LogLevel level) {
        CommonContracts.requireNonNull(level);
        return isEnabledLevel(level);
    }

    /**
     * This method validates that the level is loggable, it is equivalent to above method
     *
     * @param level
     * @return boolean
     */
    public boolean isEnabledLevel(LogLevel level) {
        CommonContracts.requireNonNull(level);
        // Enabled when the message level is at or above the effective level. A channel at INFO
        // passes WARNING and ERROR but drops DEBUG.
        return level.ordinal() >= getLevel().ordinal();
    }

    private static String getLoggerChannel(String channelName) {
        return TextUtils.isEmpty(channelName) ? "<root>" : channelName;
    }

    public void overrideLevel(LogLevel level) {
        CommonContracts.requireNonNull(level);
        // Announced at INFO before the change, so it only appears if the old level already allows
        // INFO.
        this.log(LogLevel.INFO, "~\n***\nexplicit override channel: %s level: %s\n***\n",
                getLoggerChannel(mChannelName), level.toString());
        mLevel = level;
    }

    public static String redactValue(String value) {
        // The real value is shown only when the logging config allows raw logs.
        return FoundationCore.loggingConfig().isShowRawLogs() ? value : REDACTED;
    }

    public DebugLogger getParentLogger() {
        return mParentLogger;
    }

    public LogLevel getLevel() {
        // UNK is allowed only where a parent exists. With neither a level nor a parent, the result
        // is ERROR.
        DesignByContract.require(mLevel != LogLevel.UNK || mParentLogger != null, "");
        return mLevel != null && mLevel != LogLevel.UNK
                ? mLevel : mParentLogger != null
                ? mParentLogger.getLevel() : LogLevel.ERROR;
    }

    private static void updateLoggers() {
        synchronized (DebugLogger.class) {
            // Callers already hold the class lock. The nested synchronized is reentrant.
            for (Map.Entry<String, DebugLogger> iter : sLoggers.entrySet()) {
                DebugLogger logger = iter.getValue();
                logger.mParentLogger = lookupParent(logger.mChannelName);
            }
        }
    }

    private static DebugLogger lookupParent(String channel) {
        DebugLogger parent = null;
        int lastDotIndex = channel.lastIndexOf(".");

        synchronized (DebugLogger.class) {
            // Tries prefixes from longest to shortest. For "a.b.c" it tries "a.b" and then "a",
            // and the first registered one wins.
            while (parent == null && lastDotIndex > -1) {
                parent = sLoggers.get(channel.substring(0, lastDotIndex));
                lastDotIndex = channel.lastIndexOf(".", --lastDotIndex);
            }
        }

        // if we never found a parent, default to the root logger
        return parent != null ? parent : sRootLogger;
    }

    private static int toAndroidLogLevel(LogLevel level) {
        CommonContracts.requireNonNull(level);

        switch (level) {
            case VERBOSE:
                return Log.VERBOSE;
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARNING:
                return Log.WARN;
            case ERROR:
            // UNK and NONE map to ERROR, although log rejects both.
            default:
                return Log.ERROR;
        }
    }

    protected void getLoggerMapReport(String topic) {
        StringBuilder sb = new StringBuilder("DebugLogger Map Report");
        sb.append("[").append(topic).append("] : {[");

        synchronized (DebugLogger.class) {
            for (Map.Entry<String, DebugLogger> iter : sLoggers.entrySet()) {
                sb.append("{ \"Key\":\"").append(iter.getKey()).append("\"");
                sb.append(", \"Value\":\"").append(iter.getValue().getChannelName()).append("\"");
                sb.append(", \"Level\":\"").append(iter.getValue().getLevel()).append("\"");

                if (iter.getValue() != null && iter.getValue().getParentLogger() != null) {
                    sb.append(", \"Parent\":\"").append(iter.getValue().getParentLogger().getChannelName()).append("\"");
                } else {
                    sb.append(", \"Parent\":\"INVALID\"");
                }
                sb.append("},");
            }
        }
        sb.append("]}");
        Log.println(Log.DEBUG, mChannelName, sb.toString());
    }

    private static String getPath() {
        return urlPathProvider.getUrlPath();
    }

    public static void addProvider(IdentifierProvider provider) {
        CommonContracts.requireNonNull(provider);
        // Plain list: duplicates are kept, and remove drops only one occurrence.
        sProviders.add(provider);
    }

    public static void removeProvider(IdentifierProvider provider) {
        CommonContracts.requireNonNull(provider);
        sProviders.remove(provider);
    }

    public static void removeAllProviders() {
        sProviders.clear();
    }

    /**
     * Declaration order defines severity. isEnabledLevel compares ordinals, so reordering changes
     * what gets filtered.
     */
    public enum LogLevel {
        UNK("U", "LogLevelUnk"),         // this shouldn't be used except as an id and is lowest
        VERBOSE("V", "LogLevelVerbose"),
        DEBUG("D", "LogLevelDebug"),
        INFO("I", "LogLevelInfo"),
        WARNING("W", "LogLevelWarning"),
        ERROR("E", "LogLevelError"),
        NONE("N", "LogLevelNone");                     // don't log to this level; it isn't used to log to

        private final String shortName;
        private final String longName;

        LogLevel(@NonNull String short_name, @NonNull String long_name) {
            shortName = short_name;
            longName = long_name;
        }

        public String getShortName() {
            return shortName;
        }

        @Override
        public String toString() {
            return longName;
        }
    }

    public enum IdentifierType {Unk, AccountId, Email, PhoneNumber, AppGuid, DeviceId}

    public static class Identifier {
        final IdentifierType type;
        final String value;

        public Identifier(IdentifierType type, String value) {
            this.type = type;
            this.value = value;
        }
    }

    public interface IdentifierProvider {
        List<Identifier> getIdentifiers();
    }
}
