package com.cheers.okhttplibrary.cache.store;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory store of objects shared between screens (cached results, session data). Lost when the
 * process ends.
 */
public class ObjectCache {

    private static final ObjectCache instance = new ObjectCache();
    private final ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();

    private ObjectCache() {
    }

    public static ObjectCache getInstance() {
        return instance;
    }

    public Object get(String key) {
        return key == null ? null : map.get(key);
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    public void remove(String key) {
        map.remove(key);
    }
}
