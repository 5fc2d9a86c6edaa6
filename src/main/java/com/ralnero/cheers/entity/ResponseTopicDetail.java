package com.ralnero.cheers.entity;

/**
 * Subset of ResponseHomeData.HomeTopic, without thumbnail, tag or notice URLs.
 */
public class ResponseTopicDetail {
    public String title; // 话题名称
    public String image; // 话题图片
    public String url; // 话题链接
    public long clicks; // 话题点击量
    public String color; // 话题颜色
}
