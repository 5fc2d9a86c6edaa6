/*
 * Paged list of topics, each holding a description, a publish timestamp and its own VideoDetail
 * list.
 */
package com.ralnero.cheers.entity;

import java.util.List;

public class ResponseTopicList {
    public int totalCount;
    public int totalPage;
    public boolean lastPage;
    public int nextPage;
    public int prePage;
    public boolean firstPage;
    public int pageIndex;
    public int pageSize;
    public List<Topic> list; // 主题列表

    /**
     * Inner, non-static class, so Java code needs a ResponseTopicList instance to create one.
     */
    public class Topic {
        public String description; // 话题描述
        public long publishDate; // 话题时间
        public List<VideoDetail> videolist; // 小视频列表

    }
}
