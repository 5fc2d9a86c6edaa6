/*
 * Converts objects to and from JSON through one shared Gson instance; a text that fails to parse
 * is logged and turned into null instead of an exception.
 */
package com.cheers.okhttplibrary.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson conversions.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * null for a null, empty or malformed text.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            // Gson returns null for an empty text, so "" also gives null here.
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught; any other exception Gson throws reaches the
            // caller.
            LogUtils.e("JsonUtils", "malformed json for " + clazz.getName() + ": " + e.getMessage());
            return null;
        }
    }
}
