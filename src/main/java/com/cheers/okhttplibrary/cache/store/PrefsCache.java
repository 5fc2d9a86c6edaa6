/*
 * Wraps one private SharedPreferences file in a process-wide singleton: init builds it and
 * getInstance hands it out, failing fast if init has not run. Reads pass their defaults straight
 * to the preferences. Every write uses apply, so the new value is readable at once but may reach
 * disk later.
 */
package com.cheers.okhttplibrary.cache.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The persistent key-value store of the app (one SharedPreferences file). Set up by
 * {@link com.cheers.okhttplibrary.utils.init.CacheInitializer#init(Context)}.
 */
public class PrefsCache {

    public static final String FILE_NAME = "cheers_prefs";

    private static PrefsCache instance;
    private final SharedPreferences prefs;

    private PrefsCache(Context context) {
        // Taking the application context keeps a short-lived context such as an activity from
        // being held by the singleton.
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // Each call replaces the instance; any earlier instance still points at the same file
        // name.
        instance = new PrefsCache(context);
    }

    public static synchronized PrefsCache getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PrefsCache used before CacheInitializer.init(context)");
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as 0, so a stored 0 and an absent key look alike; the two-argument form
     * tells them apart.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
