package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of relatedVideoOfVideo: one page of the videos related to a video.
 */
public class VideoDetailVideoResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<RelatedVideos> content;

        public List<RelatedVideos> getContent() {
            return content;
        }
    }
}
