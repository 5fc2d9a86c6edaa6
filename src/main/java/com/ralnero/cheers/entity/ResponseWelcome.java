/*
 * Startup configuration: launch pictures with a per-day display count, update and version flags as
 * strings, three tag lists, and several ad slots, most paired with a boolean display switch.
 */
package com.ralnero.cheers.entity;

import java.util.List;

public class ResponseWelcome {
    public List<Picture> pictures; // 图片列表
    public String showPicturesPerDay; // 一天展现几次
    public String updateUrl; // 更新链接
    public String mustUpdate; // 是否强制更新
    public String hasNewVersion; // 是否有最新版本
    public List<Tag> tags = null;
    public String clickNoticeUrl; // 点击监控链接
    public String viewNoticeUrl; // 显示监控链接
    public List<Tag> categoryTags = null;
    public List<Tag> shelfTags = null;
    public AdDetail videoAd; // 视频底部广告框
    /**
     * videoAd has two switches, this one and showAd.
     */
    public boolean showVideoAd;
    public boolean showAd; // 视频底部广告 是否显示广告
    public AdDetail scrollAd; // 列表底部广告
    public boolean showScrollAd; // 列表底部广告显示控制
    public AdDetail contentAd; // 内容页底部广告
    public boolean showContentAd; // 内容页底部广告显示控制
    public AdDetail ad;
    public boolean androidShowAd;
    public AdDetail androidAd;

    /**
     * AdDetail, Picture and Tag are non-static inner classes, so constructing one in Java code
     * needs a ResponseWelcome instance.
     */
    public class AdDetail {
        public String createDate; // 广告创建时间
        public String image; // 广告标题图片
        public String title; // 广告标题
        public String url; // 广告链接
        public String clickNoticeUrl; // 点击监控链接
        public String viewNoticeUrl; // 显示监控链接
    }

    public class Picture {
        public String id; // 图片id
        public String image; // 启动图片
        public String url; // 图片链接
    }

    public class Tag {
        public int id;
        public String name;
    }
}
