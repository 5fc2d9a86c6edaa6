package com.ralnero.cheers.util;

import android.content.Context;
import android.text.TextUtils;

import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.utils.Utils;

/**
 * Account and settings of the older screens: the signed-in account is the app's sign-in (the uuid
 * ui/login keeps, which the server takes as hy_uuid; empty = signed out); the device user id, the
 * chosen interest tags, the daily shake chances, the cached welcome and home replies and a few
 * flags are kept in the app's {@link PrefsCache}.
 */
public class AccountUtils {

    private static final String KEY_USER_ID = "old_user_id";
    private static final String KEY_TAG_IDS = "old_tag_ids";
    private static final String KEY_TAGS_SAVED = "old_tags_saved";
    private static final String KEY_NEW_SCENE = "old_has_new_scene";
    private static final String KEY_SHAKE_DATE = "old_shake_date";
    private static final String KEY_SHAKE_COUNT = "old_shake_count";
    private static final String KEY_WELCOME = "old_welcome_json";
    private static final String KEY_HOME = "old_home_json";
    private static final String KEY_DENSITY = "old_density";
    private static final String KEY_NETWORK_TYPE = "old_network_type";

    private static PrefsCache prefs() {
        return PrefsCache.getInstance();
    }

    /**
     * "" signs the account out as the app's settings do; signing in is ui/login's.
     */
    public static void saveAccount(Context context, String account) {
        if (TextUtils.isEmpty(account)) {
            Utils.logoutApp(context);
        }
    }

    /**
     * The hy_uuid of the signed-in account, "" when signed out.
     */
    public static String getUuid(Context context) {
        return Utils.getUserToken();
    }

    public static String getUserUuid(Context context) {
        return getUuid(context);
    }

    public static String getHyUuid(Context context) {
        return getUuid(context);
    }

    /**
     * The id of this device's user (made from the MAC address at first start).
     */
    public static String getUserId(Context context) {
        return prefs().getString(KEY_USER_ID, "");
    }

    public static void saveUserId(Context context, String userId) {
        prefs().putString(KEY_USER_ID, userId);
    }

    /**
     * The chosen interest tag ids, e.g. "3,7,"; "" when none was chosen.
     */
    public static String getTagIds(Context context) {
        return prefs().getString(KEY_TAG_IDS, "");
    }

    public static void saveTagIds(Context context, String tagIds) {
        prefs().putString(KEY_TAG_IDS, tagIds);
    }

    public static boolean hasChosenInterest(Context context) {
        return !TextUtils.isEmpty(getTagIds(context));
    }

    /**
     * Whether the server has accepted the chosen tags.
     */
    public static void setTagsSaved(Context context, boolean saved) {
        prefs().putBoolean(KEY_TAGS_SAVED, saved);
    }

    public static boolean hasNewScene(Context context) {
        return prefs().getBoolean(KEY_NEW_SCENE, false);
    }

    public static void setHasNewScene(Context context, boolean hasNewScene) {
        prefs().putBoolean(KEY_NEW_SCENE, hasNewScene);
    }

    /**
     * The day ("yyyy-MM-dd") the shake count belongs to; null if never saved.
     */
    public static String getShakeDate(Context context) {
        return prefs().getString(KEY_SHAKE_DATE, null);
    }

    public static void saveShakeDate(Context context, String date) {
        prefs().putString(KEY_SHAKE_DATE, date);
    }

    public static int getShakeCount(Context context) {
        return prefs().getInt(KEY_SHAKE_COUNT, 0);
    }

    public static void saveShakeCount(Context context, int count) {
        prefs().putInt(KEY_SHAKE_COUNT, count);
    }

    /**
     * The last welcome reply (JSON), null if none.
     */
    public static void saveWelcomeData(Context context, String json) {
        prefs().putString(KEY_WELCOME, json);
    }

    public static String getWelcomeJson(Context context) {
        return prefs().getString(KEY_WELCOME, null);
    }

    /**
     * The last home reply (JSON), null if none.
     */
    public static void saveHomeData(Context context, String json) {
        prefs().putString(KEY_HOME, json);
    }

    public static String readCachedHomeData(Context context) {
        return prefs().getString(KEY_HOME, null);
    }

    /**
     * Screen density, 1.0 until saved.
     */
    public static void saveDensity(Context context, float density) {
        prefs().putString(KEY_DENSITY, String.valueOf(density));
    }

    public static float getDensity(Context context) {
        try {
            return Float.parseFloat(prefs().getString(KEY_DENSITY, "1"));
        } catch (NumberFormatException e) {
            return 1f;
        }
    }

    /**
     * The last network type seen (see NetworkUtils.getNetworkType).
     */
    public static void saveNetworkType(Context context, int type) {
        prefs().putInt(KEY_NETWORK_TYPE, type);
    }
}
