/*
 * Keeps a static registry that ties callbacks to an operation: a key made from a target id, a
 * callback type and a kind maps to an integer id, and that id maps to a three-slot array holding
 * an upload progress callback, a second progress callback and a basic callback. register fills the
 * slots, the getters read one slot either by id or by key, and unregister drops both mappings. The
 * key-based getters only work after register has stored that key, and they treat a missing key or
 * a stored id of 0 as no callback.
 */
package cn.jpush.im.android.util;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.Map;

public final class CallbackRegistry {
    private static final String[] lookupStrings;
    /**
     * Key to callback id; several keys may point to the same id, and so share one slot array.
     */
    private static Map<String, Integer> callbackIds;
    /**
     * Callback id to slot array: slot 0 upload progress, slot 1 second progress, slot 2 basic
     * callback.
     */
    private static SparseArray<Object[]> callbacksById;

    public static void register(String targetId, String callbackType, int callbackKind, int callbackId, ProgressUpdateCallback upload_callback, ProgressUpdateCallback ext_callback, BasicCallback basic_callback) {
        boolean noCallbacks;
        ImLogger.debug(lookupStrings[2], lookupStrings[9] + targetId + lookupStrings[4] + callbackKind + lookupStrings[10] + callbackId + lookupStrings[1] + upload_callback + ext_callback + basic_callback);
        String keyAndType = buildKey(targetId, callbackType, callbackKind);
        // A later register with the same key replaces the id. If buildKey returned null, the
        // mapping is still stored under the null key, which HashMap allows once.
        callbackIds.put(keyAndType, callbackId);
        // An existing array is changed in place, so registering again with the same id merges
        // callbacks instead of replacing the whole set.
        Object[] callbacks = callbacksById.get(callbackId);
        if (callbacks == null) {
            callbacks = new Object[3];
            noCallbacks = true;
        } else {
            noCallbacks = false;
        }
        // Null arguments leave the slot as it was, so a callback passed earlier survives a later
        // call that passes null for it.
        if (upload_callback != null) {
            callbacks[0] = upload_callback;
        }
        if (ext_callback != null) {
            callbacks[1] = ext_callback;
        }
        if (basic_callback != null) {
            callbacks[2] = basic_callback;
        }
        // Only a newly made array needs storing; an existing one is already in the SparseArray.
        if (noCallbacks) {
            callbacksById.put(callbackId, callbacks);
        }
    }

    public static ProgressUpdateCallback getProgressCallback(int callbackId) {
        Object[] callbacks = callbacksById.get(callbackId);
        // The instanceof test also rejects an empty slot, because null is never an instance of a
        // type.
        if (callbacks != null && (callbacks[0] instanceof ProgressUpdateCallback)) {
            ImLogger.debug(lookupStrings[2], lookupStrings[0] + callbackId + lookupStrings[1] + callbacks[0].toString());
            return (ProgressUpdateCallback) callbacks[0];
        }
        return null;
    }

    public static ProgressUpdateCallback getProgressCallback(String targetId, String callbackType, int callbackKind) {
        String keyAndType = buildKey(targetId, callbackType, callbackKind);
        // An id of 0 counts as unregistered, so the key returns null without looking at
        // callbacksById.
        if (callbackIds.get(keyAndType) == null || callbackIds.get(keyAndType).intValue() == 0) {
            return null;
        }
        return getProgressCallback(callbackIds.get(keyAndType).intValue());
    }

    public static BasicCallback getBasicCallback(int callbackId) {
        Object[] callbacks = callbacksById.get(callbackId);
        if (callbacks != null && (callbacks[2] instanceof BasicCallback)) {
            ImLogger.debug(lookupStrings[2], lookupStrings[3] + callbackId + lookupStrings[1] + callbacks[2].toString());
            return (BasicCallback) callbacks[2];
        }
        return null;
    }

    public static BasicCallback getBasicCallback(String targetId, String callbackType, int callbackKind) {
        String keyAndType = buildKey(targetId, callbackType, callbackKind);
        if (callbackIds.get(keyAndType) == null || callbackIds.get(keyAndType).intValue() == 0) {
            return null;
        }
        return getBasicCallback(callbackIds.get(keyAndType).intValue());
    }

    public static ProgressUpdateCallback getSecondProgressCallback(int callbackId) {
        Object[] callbacks = callbacksById.get(callbackId);
        if (callbacks == null || !(callbacks[1] instanceof ProgressUpdateCallback)) {
            return null;
        }
        return (ProgressUpdateCallback) callbacks[1];
    }

    public static ProgressUpdateCallback getSecondProgressCallback(String targetId, String callbackType, int callbackKind) {
        String keyAndType = buildKey(targetId, callbackType, callbackKind);
        if (callbackIds.get(keyAndType) == null || callbackIds.get(keyAndType).intValue() == 0) {
            return null;
        }
        return getSecondProgressCallback(callbackIds.get(keyAndType).intValue());
    }

    public static void unregister(String targetId, String callbackType, int callbackKind) {
        ImLogger.debug(lookupStrings[2], lookupStrings[6] + targetId + lookupStrings[4] + callbackKind);
        String keyAndType = buildKey(targetId, callbackType, callbackKind);
        // The whole slot array for the id is removed, so any other key still mapped to that id now
        // resolves to null in every getter.
        if (callbackIds.get(keyAndType) != null) {
            int callbackId = callbackIds.get(keyAndType).intValue();
            callbackIds.remove(keyAndType);
            callbacksById.remove(callbackId);
            return;
        }
        ImLogger.warn(lookupStrings[2], lookupStrings[5]);
    }

    private static String buildKey(String targetId, String callbackType, int callbackKind) {
        // A null type or a null or empty target gives a null key. Lookups then use the null key,
        // which only matches an entry that register stored with an invalid key.
        if (callbackType == null || TextUtils.isEmpty(targetId)) {
            ImLogger.debug(lookupStrings[2], lookupStrings[8] + callbackType + lookupStrings[7] + targetId + lookupStrings[4] + callbackKind);
            return null;
        }
        return targetId + "" + callbackType + "" + callbackKind;
    }

    // Decodes the obfuscated lookup strings with a repeating five-value XOR mask.
    static {
        String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", ""};
        String[] strArr = new String[11];
        for (int index = 0; index < encoded.length; index++) {
            char[] charArray = encoded[index].toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                int mask;
                switch (i % 5) {
                    case 0:
                        mask = 71;
                        break;
                    case 1:
                        mask = 57;
                        break;
                    case 2:
                        mask = 105;
                        break;
                    case 3:
                        mask = 126;
                        break;
                    default:
                        mask = 107;
                        break;
                }
                charArray[i] = (char) (charArray[i] ^ mask);
            }
            strArr[index] = new String(charArray).intern();
        }
        lookupStrings = strArr;
        // Both maps are plain static collections with no locking, shared by every caller of this
        // class.
        callbackIds = new HashMap<>();
        callbacksById = new SparseArray<>();
    }
}
