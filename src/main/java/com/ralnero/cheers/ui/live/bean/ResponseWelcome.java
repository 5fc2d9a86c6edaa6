/*
 * Public-field holder for the welcome settings that WelcomeData rebuilds from stored JSON with
 * Gson, which fills these fields by matching their names. Each of the five ad show flags is
 * followed by its AdDetail, and every field has a same-named twin in WelcomeData.
 */
package com.ralnero.cheers.ui.live.bean;

import java.util.List;

public class ResponseWelcome {
    public List<Tag> tags;
    public List<Tag> shelfTags;
    public List<Tag> categoryTags;

    public boolean showVideoAd;
    public AdDetail videoAd;

    public boolean showContentAd;
    public AdDetail contentAd;

    public boolean showAd;
    public AdDetail ad;

    public boolean androidShowAd;
    public AdDetail androidAd;


    public boolean showScrollAd;
    public AdDetail scrollAd;
    /**
     * hasNewVersion, mustUpdate and showPicturesPerDay are strings, so callers test their text
     * rather than a boolean.
     */
    public String hasNewVersion;
    public String updateUrl;
    public String mustUpdate;

    public String showPicturesPerDay;
    public List<Picture> pictures;

    public String viewNoticeUrl;
    public String clickNoticeUrl;
    public boolean showLiveAnswer;
    public String liveAnswerUrl;
    public String shopUrl;
    public boolean showPlatformLogin;


    public class Tag {
        public int id;
        public String name;
    }

    public class AdDetail {
        public String title;
        public String image;
        public String image1;
        public String url;
        public String flag;
        public String videoId;

        public String viewNoticeUrl;

        public String clickNoticeUrl;

        public String createDate;
    }

    public class Picture {
        public String id;

        public String url;

        public String image;
    }
}
