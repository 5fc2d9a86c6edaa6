package com.ralnero.cheers.ui.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of searchPage: the hot search list shown before anything is typed.
 */
public class SearchData implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<SearchBean> list;

        public List<SearchBean> getList() {
            return list;
        }

        public static class SearchBean implements Serializable {
            private String content;
            /**
             * "duoshou", "game", "kanjia" or empty: which mark the row shows.
             */
            private String type;
            /**
             * 0 same, 1 rising, 2 falling.
             */
            private int state;

            public String getContent() {
                return content;
            }

            public String getType() {
                return type;
            }

            public int getState() {
                return state;
            }
        }
    }
}
