package com.ralnero.cheers.ui.search.entity;

import java.io.Serializable;

/**
 * Reply of randomSearchText: a word suggested as the hint of the search box.
 */
public class SearchKeyData implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
