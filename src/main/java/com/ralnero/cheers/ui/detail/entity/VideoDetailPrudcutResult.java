package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of relatedProductOfVideo: one page of the products related to a video.
 */
public class VideoDetailPrudcutResult implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<RelatedProducts> content;

        public List<RelatedProducts> getContent() {
            return content;
        }
    }
}
