/*
 * Keeps one shared, mutable copy of the welcome settings. getInstance lazily creates the single
 * instance; initWelcomeData fills its public fields from a given ResponseWelcome or, when given
 * null, from JSON stored under the key welcome_data, which Gson turns back into a ResponseWelcome.
 * setAdClose then switches off the ad flags, and hasInit records whether the last fill succeeded.
 */
package com.ralnero.cheers.ui.live.bean;

import android.content.Context;
import android.text.TextUtils;

import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.google.gson.Gson;

import java.util.List;

public class WelcomeData {

    private static WelcomeData mWelcomeData;
    public boolean hasInit;
    public List<ResponseWelcome.Tag> tags;
    public List<ResponseWelcome.Tag> shelfTags;
    public List<ResponseWelcome.Tag> categoryTags;

    public boolean showVideoAd;
    public ResponseWelcome.AdDetail videoAd;

    public boolean showContentAd;
    public ResponseWelcome.AdDetail contentAd;

    public boolean showAd;
    public ResponseWelcome.AdDetail ad;

    public boolean androidShowAd;
    public ResponseWelcome.AdDetail androidAd;
    public boolean showScrollAd;
    public ResponseWelcome.AdDetail scrollAd;
    public String hasNewVersion;
    public String updateUrl;
    public String mustUpdate;
    public String showPicturesPerDay;
    public List<ResponseWelcome.Picture> pictures;

    public String clickNoticeUrl;
    public String viewNoticeUrl;
    public boolean showLiveAnswer;
    public String liveAnswerUrl;
    public String shopUrl;
    public boolean showPlatformLogin;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller reads and changes the same public fields.
     */
    public static WelcomeData getInstance() {
        if (mWelcomeData == null) {
            mWelcomeData = new WelcomeData();
        }
        return mWelcomeData;
    }

    /**
     * 初始化欢迎页数据
     *
     * @param context Context
     * @param responseWelcome 为空时读取本地保存的数据
     * @return 是否成功
     */
    public boolean initWelcomeData(Context context, ResponseWelcome responseWelcome) {
        // With null input, falls back to the stored JSON; a null or empty string sets hasInit to
        // false and returns early, leaving every other field as it was before the call.
        if (responseWelcome == null) {
            ResponseWelcome responseWelcome2;
            Gson gson = new Gson();
            String jsonDataken = PrefsCache.getInstance().getString("welcome_data");
            if (TextUtils.isEmpty(jsonDataken)) {
                hasInit = false;
                return hasInit;
            } else {
                // A malformed stored string makes Gson throw, and nothing here catches it.
                responseWelcome2 = gson.fromJson(jsonDataken, ResponseWelcome.class);
            }
            responseWelcome = responseWelcome2;
        }
        // Fields are copied by reference, so the lists and AdDetail objects stay shared with the
        // response they came from.
        tags = responseWelcome.tags;
        shelfTags = responseWelcome.shelfTags;
        categoryTags = responseWelcome.categoryTags;
        showVideoAd = responseWelcome.showVideoAd;
        showContentAd = responseWelcome.showContentAd;
        showAd = responseWelcome.showAd;
        androidShowAd = responseWelcome.androidShowAd;
        showScrollAd = responseWelcome.showScrollAd;
        contentAd = responseWelcome.contentAd;
        scrollAd = responseWelcome.scrollAd;
        videoAd = responseWelcome.videoAd;
        ad = responseWelcome.ad;
        androidAd = responseWelcome.androidAd;
        hasNewVersion = responseWelcome.hasNewVersion;
        updateUrl = responseWelcome.updateUrl;
        mustUpdate = responseWelcome.mustUpdate;
        showPicturesPerDay = responseWelcome.showPicturesPerDay;
        pictures = responseWelcome.pictures;
        clickNoticeUrl = responseWelcome.clickNoticeUrl;
        viewNoticeUrl = responseWelcome.viewNoticeUrl;
        showLiveAnswer = responseWelcome.showLiveAnswer;
        liveAnswerUrl = responseWelcome.liveAnswerUrl;
        shopUrl = responseWelcome.shopUrl;
        showPlatformLogin = responseWelcome.showPlatformLogin;
        hasInit = true;
        return hasInit;
    }

    /**
     * Turns off the five ad show flags but keeps the AdDetail objects and hasInit; a later
     * initWelcomeData call restores the flags from its source.
     */
    public void setAdClose() {
        showVideoAd = false;
        showContentAd = false;
        showAd = false;
        androidShowAd = false;
        showScrollAd = false;
    }
}
