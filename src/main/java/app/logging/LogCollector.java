/*
 * Keeps one shared in-memory text per tag, and each added line is appended to its tag's text.
 * Readers get a snapshot copy, with tags in the order they were first added.
 */
package app.logging;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the SDK's log lines in memory, one text per tag, so error reports can send them.
 */
public final class LogCollector {
    private static final LogCollector INSTANCE = new LogCollector();
    private static final String GENERAL_TAG = "General";

    private final Map<String, String> messagesByTag = new LinkedHashMap<>();

    private LogCollector() {
    }

    public static LogCollector getInstance() {
        return INSTANCE;
    }

    public static void log(String message) {
        INSTANCE.add(GENERAL_TAG, message);
    }

    public synchronized void add(String tag, String message) {
        String previous = messagesByTag.get(tag);
        // The first line for a tag is stored as is, and later lines follow after a newline, so
        // adding "a" then "b" gives "a", a newline, then "b".
        messagesByTag.put(tag, previous == null ? message : previous + "\n" + message);
    }

    public synchronized Map<String, String> getMessagesByTag() {
        return new LinkedHashMap<>(messagesByTag);
    }
}
