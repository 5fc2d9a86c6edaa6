/*
 * Models the reply that lists video-tab categories: the top object wraps a Data holder whose
 * content list has one Content per category, with its numeric id, name and cover. Every type has
 * getters only and is Serializable, so a parsed reply can be passed on whole.
 */
package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of videoCategorys: the categories of the video tab.
 */
public class VideoCategoryResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<Content> content;

        public List<Content> getContent() {
            return content;
        }

        public static class Content implements Serializable {
            private int id;
            private String name;
            private String cover;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
