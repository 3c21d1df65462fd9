package session;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept for the running liveness session, shared by the screens; cleared when the session
 * or the SDK screen ends.
 */
public final class SessionCache {
    private static final SessionCache INSTANCE = new SessionCache();

    private final Map<String, Object> values = new HashMap<>();

    private SessionCache() {
    }

    public static SessionCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void clear() {
        values.clear();
    }
}
