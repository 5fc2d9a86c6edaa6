package com.ralnero.cheers.ui.trip.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the user-publish-video page: one page of the videos an author published.
 */
public class MediaInfo implements Serializable {
    private ResultData data;

    public ResultData getData() {
        return data;
    }

    public static class ResultData implements Serializable {
        private List<MediaData> content;

        public List<MediaData> getContent() {
            return content;
        }
    }
}
