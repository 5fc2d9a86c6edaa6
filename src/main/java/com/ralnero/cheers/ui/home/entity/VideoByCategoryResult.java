package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of listVideoByCategory: one page of the videos of a category.
 */
public class VideoByCategoryResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<VideoResult> content;

        public List<VideoResult> getContent() {
            return content;
        }
    }
}
